/*
 * Routes a click to one of four screen-specific actions, chosen by the integer given at
 * construction. The stored activity is cast to that branch's screen type only when the click
 * arrives, so a mismatched pair fails at that moment with a ClassCastException. Action 0 opens the
 * gallery template screen for a result from the collage screen and then dismisses that screen's
 * add-image dialog. Action 1 opens the remove-watermark dialog. Action 2 checks connectivity and
 * the cached prices before showing the premium dialog. Any other value logs an analytics event and
 * shows an ad with SplashNavigationCallback as its callback.
 */
package app.listeners

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.ads.AdManager
import app.billing.BillingHelper
import app.util.ClickEnableRunnable

import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SplashActivity

class ActivityClickListener(activity: AppCompatActivity, action: Int) : View.OnClickListener {
    /**
     * Kept as Any; each branch casts it to the one activity type that branch works with.
     */
    val activity: Any
    /**
     * Values 0, 1 and 2 pick their own branches; every other value, negatives included, falls to
     * the splash branch.
     */
    val action: Int

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The cast accepts only a CollageActivity; any other activity type throws here.
                val mCollageClass: CollageActivity? = activity as CollageActivity?

                val finalI: Int = CollageActivity.INITIAL_INDEX
                try {
                    val intent1: Intent = Intent(
                        mCollageClass,
                        GalleryTemplateActivity::class.java
                    )
                    intent1.putExtra("collage_gallery", true)
                    // The result comes back to the collage activity tagged with request code 9980.
                    mCollageClass!!.startActivityForResult(intent1, 9980)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the first launch throws, the same intent is built and launched once more;
                    // a second failure only toasts the exception message.
                    try {
                        val intent: Intent = Intent(
                            mCollageClass,
                            GalleryTemplateActivity::class.java
                        )
                        intent.putExtra("collage_gallery", true)
                        mCollageClass!!.startActivityForResult(
                            intent,
                            9980
                        )
                    } catch (es: Exception) {
                        es.printStackTrace()
                        Toast.makeText(mCollageClass, es.message, Toast.LENGTH_SHORT).show()
                    }
                }
                // Runs after the launch attempts whether or not they succeeded; a null
                // addImageDialog throws here.
                val asda = mCollageClass!!.addImageDialog
                asda!!.dismiss()
            }

            1 -> {
                val mCollageImageEditActivity1: CollageImageEditActivity? =
                    activity as CollageImageEditActivity?
                val finalbtnPro: Float = CollageImageEditActivity.filterScaleRed
                // Opens the watermark-removal dialog on the edit screen, passing true.
                mCollageImageEditActivity1!!.showRemoveWatermarkDialog(true)
            }

            2 -> {
                val mainAct5: MainActivity? = activity as MainActivity?

                val finalI: Int = MainActivity.NO_ACTION
                val anim = AlphaAnimation(1f, 0.6f)
                // The view is disabled at once, and ClickEnableRunnable, posted on the view,
                // re-enables it after 1000 ms, so taps during that second are ignored.
                view.isClickable = false
                view.postDelayed(ClickEnableRunnable(view), 1000)
                val connectivityManager: ConnectivityManager =
                    mainAct5!!.getSystemService("connectivity") as ConnectivityManager
                var isNetworkConnected: Boolean
                val networkInfo: NetworkInfo?
                if (Build.VERSION.SDK_INT >= 23) {
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(network)
                        // Only Wi-Fi (1) or cellular (0) transports count as connected
                        isNetworkConnected =
                            networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(
                                0
                            ))
                    } else {
                        // No active network counts as offline.
                        isNetworkConnected = false
                    }
                } else {
                    networkInfo = connectivityManager.activeNetworkInfo
                    // A null NetworkInfo also counts as offline.
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                if (isNetworkConnected) {
                    val mBillingHelper: BillingHelper = BillingHelper(mainAct5, mainAct5)
                    val value1: String? = mainAct5.prefHelper.getWeeklyPrice()
                    val value2: String? = mainAct5.prefHelper.getMonthlyPrice()
                    val value3: String? = mainAct5.prefHelper.getYearlyPrice()
                    // Prices are compared with the empty string, so only three empty values delay
                    // the dialog. A null does not match: for example, a weekly price of "" with a
                    // null monthly price shows the dialog at once.
                    if (value1 == "" && value2 == "" && value3 == "") {
                        // Waits 1000 ms on the main thread, then hands the activity to
                        // MainActivityRunnable2.
                        Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable2(mainAct5), 1000)
                    } else {
                        mainAct5.premiumDialog.showPremiumDialog(mainAct5)
                    }
                } else {
                    // When offline, the dialog is shown straight away without consulting the
                    // cached prices.
                    mainAct5.premiumDialog.showPremiumDialog(mainAct5)
                }
            }

            else -> {
                // Non-null cast: anything other than a SplashActivity throws here.
                val mSplashAct: SplashActivity = activity as SplashActivity

                val finalI6: Int = SplashActivity.ZERO
                val bundle = Bundle()
                bundle.putString("btnStartSplaishAct", "btnStartSplaishAct")
                val mFirebaseAnalytics: FirebaseAnalytics =
                    FirebaseAnalytics.getInstance(mSplashAct)
                // The event name and its one parameter's key and value are the same string.
                mFirebaseAnalytics.logEvent("btnStartSplaishAct", bundle)
                // AdManager's shared instance shows the ad, with a SplashNavigationCallback built
                // around the same activity as its callback.
                AdManager.getInstance()
                    .showAd(mSplashAct, SplashNavigationCallback(mSplashAct))
            }
        }
    }

    init {
        // Copies the constructor arguments, so the listener keeps a strong reference to the
        // activity for as long as the view holds the listener.
        this.activity = activity
        this.action = action
    }
}
