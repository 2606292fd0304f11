/*
 * Handles clicks for several activities through one listener and picks the behaviour from the
 * action code given at construction. Code 0 goes back from the gallery, 1 deletes the selected
 * sticker in the editor, 2 handles the drawer's rate-us entry, and any other value reloads the
 * view-all templates. Each branch casts target to the activity it expects, so pairing a code with
 * a different activity throws ClassCastException on click. The branches that log to Firebase
 * Analytics use one string as the event name, the bundle key and the bundle value.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import app.billing.BillingHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity

class ActionClickListener6(private val target: AppCompatActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) { // for GalleryTemplateActivity
            0 -> {
                target as GalleryTemplateActivity
                val bundle = Bundle()
                bundle.putString("btnBackGalleryTemplateAct", "btnBackGalleryTemplateAct")
                FirebaseAnalytics.getInstance(target).logEvent("btnBackGalleryTemplateAct", bundle)
                // The analytics event is logged before going back, so it is recorded even when the
                // activity is left right after.
                target.onBackPressed()
            }
            // for ImageEditActivity
            1 -> {
                target as ImageEditActivity
                // With a null stickerView the list below is null, and isNullOrEmpty treats that as
                // empty, so the toolbar is still switched back.
                target.stickerView?.removeSticker(target.currentSticker)
                target.stickerView?.invalidate()
                val stickers = target.stickerView?.getAllSticker()
                if (stickers.isNullOrEmpty()) {
                    target.lyLayersToolbarItems.visibility = View.GONE
                    target.lyToolbarMainItems.visibility = View.VISIBLE
                    // The layer panel is cleared only while it is shown, and the adapter is
                    // refreshed either way.
                    if (target.layerContainer.isShown) {
                        target.layerContainer.removeAllViewsInLayout()
                        target.layerContainer.removeAllViews()
                        target.layerContainer.visibility = View.GONE
                    }
                }
                target.layersAdapter.notifyDataSetChanged()
            }
            // for MainActivity
            2 -> {
                target as MainActivity
                val bundle = Bundle()
                bundle.putString("tvNavRateUs", "tvNavRateUs")
                FirebaseAnalytics.getInstance(target).logEvent("tvNavRateUs", bundle)

                target.drawerLayout.closeDrawer(GravityCompat.START)

                val connMgr = target.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // result stays false unless a network is found. On API 23 and later it is true
                // only when the active network reports a Wi-Fi or cellular transport, so an
                // Ethernet-only link counts as offline. Older versions use
                // NetworkInfo.isConnected.
                var result = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connMgr.run {
                        connMgr.activeNetwork?.let { connMgr.getNetworkCapabilities(it) }?.apply {
                            result = when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                else -> false
                            }
                        }
                    }
                } else {
                    connMgr.run {
                        connMgr.activeNetworkInfo?.run {
                            result = isConnected
                        }
                    }
                }
                if (result) {
                    BillingHelper(target, target)

                    val subsId = target.prefHelper.getWeeklyPrice()
                    val inAppId = target.prefHelper.getMonthlyPrice()
                    val accessToken = target.prefHelper.getYearlyPrice()

                    // When subscription id, in-app id and access token are all empty,
                    // MainActivityRunnable runs 1 s later on the main thread. Any stored value, or no
                    // connection, shows premiumDialog instead.
                    if (subsId == "" && inAppId == "" && accessToken == "") {
                        // The Handler is created here and not kept, so nothing cancels this post,
                        // and MainActivityRunnable runs even if the activity is left within that
                        // second.
                        Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(target), 1000)
                    } else {
                        target.premiumDialog.showPremiumDialog(target)
                    }
                } else {
                    target.premiumDialog.showPremiumDialog(target)
                }
            }
            // for ViewAllTemplatesActivity
            else -> {
                // Every action code other than 0, 1 and 2 lands here, so 5, for example, also
                // reloads the templates.
                target as ViewAllTemplatesActivity
                val bundle = Bundle()
                bundle.putString("btnRefreshViewAllAct", "btnRefreshViewAllAct")
                FirebaseAnalytics.getInstance(target).logEvent("btnRefreshViewAllAct", bundle)
                target.loadTemplates()
            }
        }
    }

}
