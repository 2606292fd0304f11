/*
 * Handles a tap on a template thumbnail: it drops repeat taps, checks for a network, then either
 * shows the reward dialog for a locked template or opens the editor. Opening builds the thumbnail
 * URL and launches GoToActivityCoroutine, which starts the editor and clears the adapter's
 * isNavigating flag and loading dialog. The reward dialog, its cached layout and the PremiumDialog
 * helper are stored on the adapter, so the listeners on its buttons can reach them.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.billing.PremiumDialog
import app.listeners.ActionClickListener8
import app.listeners.ToolClickListener3
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TemplateClickListener2(
    private val adapter: TemplatesAdapter,
    private val holder: TemplatesAdapter.TemplateViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps are ignored while a previous one is still being handled; ResetAdapterFlagRunnable
        // is posted with the adapter to run 500 ms later.
        if (adapter.isNavigating == 0) {
            adapter.isNavigating = 1
            Handler(Looper.getMainLooper()).postDelayed(
                ResetAdapterFlagRunnable(adapter),
                500
            )
            val conMgr = adapter.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 29 and up, a network counts only if it has a cellular, Wi-Fi or Ethernet
            // transport, so a network that reports only a VPN or Bluetooth transport is treated as
            // no connection.
            val noConnection: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networkCapabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
                networkCapabilities == null ||
                        !(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_ETHERNET
                                ))
            } else {
                // Older releases use the NetworkInfo connected state instead.
                val mNetworkInfo = conMgr.activeNetworkInfo
                mNetworkInfo == null || !mNetworkInfo.isConnected
            }

            if (!noConnection) {
                // Templates after the fourth are locked for non-premium users
                if (holder.adapterPosition > 3) {
                    // For example, position 4 for a non-premium user shows the reward dialog and
                    // returns without opening, while position 3 opens directly.
                    if (!adapter.premiumHelper!!.isPremium) {
                        showTemplateRewardDialog(view = holder.thumbnail, adapterPosition = holder.adapterPosition)
                        return
                    }
                }
                openTemplateActivity(
                    view = holder.thumbnail,
                    adapterPosition = holder.adapterPosition
                )
            } else {
                // The flag is reset here because nothing is opened on this path.
                adapter.isNavigating = 0
                Toast.makeText(
                    adapter.activity,
                    "Please Check your Internet Connection...!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Builds and shows the dialog for a locked template and wires its three buttons to listeners
     * that all receive the adapter; the rewarded-ad button's listener also gets the thumbnail and
     * position.
     */
    private fun showTemplateRewardDialog(view: ImageView, adapterPosition: Int) {
        // Returning early means repeated taps never stack a second dialog over one that is already
        // showing.
        if (adapter.rewardDialog != null && adapter.rewardDialog!!.isShowing) {
            return
        }
        try {
            val builder = AlertDialog.Builder(adapter.activity)
            // The layout is inflated once and reused by every later dialog.
            if (adapter.dialogView == null) {
                adapter.dialogView = LayoutInflater.from(adapter.activity).inflate(R.layout.reward_ad_dialog, null)
            }
            // The cached dialog view may still be attached to a previous dialog
            if (adapter.dialogView!!.parent != null) {
                (adapter.dialogView!!.parent as ViewGroup).removeAllViews()
            }
            val buttonNo = adapter.dialogView!!.findViewById<Button>(R.id.buttonNo)
            val showRewardedButton = adapter.dialogView!!.findViewById<Button>(R.id.show_rewarded_btn_id)
            val buyProButton = adapter.dialogView!!.findViewById<Button>(R.id.buy_pro_btn_id)
            val titleView = adapter.dialogView!!.findViewById<TextView>(R.id.title_dg_id)
            val descriptionView = adapter.dialogView!!.findViewById<TextView>(R.id.desc_dg_id)
            // A new PremiumDialog is created for each dialog and kept on the adapter.
            adapter.adsHelper = PremiumDialog(adapter.activity as AppCompatActivity)
            buttonNo.setOnClickListener(ToolClickListener3(adapter, 2))
            showRewardedButton.setOnClickListener(AdThenOpenClickListener(adapter, view, adapterPosition))
            buyProButton.setOnClickListener(ActionClickListener8(adapter, 2))
            builder.setView(adapter.dialogView)
            adapter.rewardDialog = builder.create()
            // Back presses and outside taps cannot close the dialog.
            adapter.rewardDialog!!.setCancelable(false)
            adapter.rewardDialog!!.setCanceledOnTouchOutside(false)
            if (adapter.rewardDialog!!.window != null) {
                // A color of 0 is fully transparent, so only the layout's own background shows.
                adapter.rewardDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            }
            adapter.rewardDialog!!.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the thumbnail URL: category music and image name a.png give baseUrl followed by
     * images/thumbnail/im_music/a.png. It opens the editor only when the item has details, and
     * otherwise shows the connection toast.
     */
    private fun openTemplateActivity(view: ImageView, adapterPosition: Int) {
        val picPath = "${ServerSettings.baseUrl}images/thumbnail/im_" + adapter.category + "/" +
                adapter.images[adapterPosition].getImageName()
        val templateItems = adapter.images[adapterPosition].details
        if (!templateItems.isNullOrEmpty() && picPath.isNotEmpty()) {
            for (item in adapter.images[adapterPosition].details!!) {
                Log.e("datas", ": " + item.type)
            }
            try {
                // This is launched on IO, but GoToActivityCoroutine switches to the main thread
                // before it touches views.
                CoroutineScope(Dispatchers.IO).launch {
                    GoToActivityCoroutine(adapter, adapterPosition, picPath, view)
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        } else {
            Toast.makeText(
                adapter.activity,
                "Please Check your Internet Connection...!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
