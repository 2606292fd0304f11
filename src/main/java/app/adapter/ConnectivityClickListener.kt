/*
 * Handles a tap on a ViewAllAdapter item by first checking that the device has a usable network,
 * then opening the item. It uses the adapter's clickedPosition as a shared flag, so repeated taps
 * are ignored while one attempt is in progress. When a network is available, the item is opened
 * either through the adapter's reward dialog or through goToNextActivity, depending on its
 * position and premium status. When there is no network, a toast is shown and the flag is cleared
 * at once.
 */
package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

class ConnectivityClickListener(
    private val onlineAdapter: ViewAllAdapter,
    private val holder: ViewAllAdapter.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {


        // clickedPosition works as a gate. The body runs only when it is 0 and sets it to 1
        // straight away.
        if (onlineAdapter.clickedPosition == 0) {
            var isConnected = false
            try {
                onlineAdapter.clickedPosition = 1
                val cm: ConnectivityManager = onlineAdapter.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 29 and later, only an active network with a cellular, Wi-Fi or Ethernet
                // transport counts as connected, so a network with only other transports is
                // treated as offline. Older versions rely on NetworkInfo.isConnected instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network = cm.activeNetwork
                    val capabilities = cm.getNetworkCapabilities(network)
                    isConnected = capabilities != null && (capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ))
                } else {
                    val activeNetwork = cm.activeNetworkInfo
                    isConnected = activeNetwork != null && activeNetwork.isConnected
                }
                if (isConnected) {

                    // clickedPosition is put back to 0 on the main thread 500 ms after a connected
                    // click.
                    Handler(Looper.getMainLooper()).postDelayed(ResetDialogFlagRunnable(onlineAdapter), 500)

                    // Positions 0 to 3 open directly for everyone. From position 4 on, users who
                    // are not premium get the reward dialog first.
                    if (holder.adapterPosition > 3 && !onlineAdapter.prefs!!.isPremium) {
                        onlineAdapter.showRewardDialog(holder.thumbnail, holder.adapterPosition)
                    } else {
                        onlineAdapter.goToNextActivity(holder.adapterPosition)
                    }


                } else {
                    Toast.makeText(
                        onlineAdapter.context,
                        "Please Check your Internet Connection...!",
                        Toast.LENGTH_SHORT
                    ).show()
                    onlineAdapter.clickedPosition = 0

                }
            } catch (e: Exception) {
                // Any exception, for example a null prefs hitting the !! above, clears the flag so
                // the item can be tapped again.
                onlineAdapter.clickedPosition = 0
            }
        }
    }
}
