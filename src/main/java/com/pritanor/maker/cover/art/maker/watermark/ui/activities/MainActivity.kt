/*
 * Sets up the app's home screen: a navigation drawer, the dashboard buttons, a banner ad, an
 * in-app update check and an exit confirmation dialog. onCreate finds every view and hands each
 * click to a separate listener object. It also builds the exit dialog once, which onBackPressed
 * later shows. The update check runs in onCreate and runs again in every onResume, using the
 * manager that onCreate stores. The billing callbacks write prices, a country code and the premium
 * flag into the shared preferences held by PrefHelper. createShareChooser builds a chooser limited
 * to apps that handle mailto links.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ads.BannerAdLoader
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.billing.BillingHelper
import app.billing.CallbackAdapter
import app.billing.PremiumDialog
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.pritanor.maker.cover.art.maker.watermark.R
import java.util.Stack
import app.listeners.ActionClickListener6
import app.listeners.ActionClickListener7
import app.listeners.ActionClickListener9
import app.listeners.ActivityClickListener
import app.listeners.ActivityNavClickListener
import app.listeners.BackNavClickListener
import app.listeners.DialogClickListener
import app.listeners.HamburgerStickerClickListener
import app.listeners.MenuClickListener
import app.listeners.MultiActionClickListener2
import app.listeners.NavigationActionClickListener
import app.listeners.NavigationClickListener2
import app.listeners.ScreenActionClickListener
import app.listeners.ShapeOrShareClickListener
import app.listeners.ShapeRectangleClickListener
import app.listeners.StickerOpacityClickListener
import app.listeners.ThumbnailClickListener
import app.core3.PrefHelper
import com.google.android.gms.tasks.TaskExecutors
import updater.AppUpdateInfoListener

class MainActivity : AppCompatActivity() , BillingHelper.BillingListener{

    @JvmField
    val requestCode = 101

    companion object {
        const val NO_ACTION = 0
    }

    lateinit var drawerLayout: DrawerLayout
    lateinit var dashboardLayout: View
    lateinit var ivHamBurger: ImageView
    lateinit var ivTutorial: ImageView
    lateinit var btnFreeCrop: RelativeLayout
    lateinit var btnDraft: RelativeLayout
    lateinit var btnCollage: RelativeLayout
    lateinit var ivReadyMade: ImageView
    lateinit var tvNavRateUs: TextView
    lateinit var premium_btn: TextView
    lateinit var premiumLottieId: LottieAnimationView
    lateinit var tvNavShareApp: TextView
    lateinit var tvNavMoreApps: TextView
    lateinit var tvNavCloseApp: TextView
    lateinit var tvNavPrivacyPolicy: TextView
    lateinit var tvNavRemoveAds: TextView
    /**
     * Stays null until the end of onCreate; onBackPressed uses a safe call, so a back press before
     * then shows nothing.
     */
    @JvmField
    var exitDialog: Dialog? = null

    lateinit var prefHelper: PrefHelper
    lateinit var premiumDialog: PremiumDialog


    /**
     * Created in onCreate and dereferenced with !! in onResume, which is safe only because
     * onResume always follows onCreate.
     */
    @JvmField
    var appUpdateManager: AppUpdateManager? = null

    /**
     * An open drawer takes the first back press. Otherwise the exit dialog opens instead of the
     * activity finishing, and because that dialog is not cancelable, only its buttons can close
     * it.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            exitDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this, R.color.red_100)

        setContentView(R.layout.activity_main)

        // Looked up before the premium check because a premium user's animation is hidden a few
        // lines below.
        premiumLottieId = findViewById(R.id.premium_lottie_id)

        prefHelper = PrefHelper.getInstance(this@MainActivity)
        premiumDialog = PremiumDialog(this@MainActivity)

        // The dialog opens only when the stored flag exists and is false and the user is not
        // premium. A missing key reads as true, so on a fresh install nothing is shown here.
        if (!PrefHelper.prefs.getBoolean("IsFirstTimeOpenPremium", true) && !prefHelper.isPremium()) {
            prefHelper.setFirstTimeOpenPremium(true)
            premiumDialog.showPremiumDialog(this@MainActivity)

        }

        if (prefHelper.isPremium()){
            premiumLottieId.visibility = View.GONE
        }

        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // The update info comes back as a task. Its success listener runs on the main thread
        // executor, so the listener can touch views.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppUpdateInfoListener(this))

        // Must be assigned before any back press, since onBackPressed reads this lateinit field
        // without a check.
        drawerLayout = findViewById(R.id.drawer_layout)
        dashboardLayout = findViewById(R.id.dashboard_layout)
        // The hamburger icon is searched inside the dashboard view rather than the whole window.
        ivHamBurger = dashboardLayout.findViewById(R.id.iv_hamburger)
        btnCollage = findViewById(R.id.ly_btn_collage)
        btnFreeCrop = findViewById(R.id.ly_btn_free_crop)
        btnDraft = findViewById(R.id.ly_btn_draft)
        ivReadyMade = findViewById(R.id.iv_ready_made_thumbnail)
        tvNavRateUs = findViewById(R.id.tv_nav_rate_us)
        premium_btn = findViewById(R.id.premium_btn)
        tvNavShareApp = findViewById(R.id.tv_nav_share_app)
        tvNavMoreApps = findViewById(R.id.tv_nav_more_apps)
        tvNavCloseApp = findViewById(R.id.tv_nav_close_app)
        tvNavPrivacyPolicy = findViewById(R.id.tv_nav_privacy_policy)
        tvNavRemoveAds = findViewById(R.id.tv_nav_remove_ads)
        ivTutorial = findViewById(R.id.iv_tutorial)
        ivReadyMade.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wobble))
        ivReadyMade.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wobble))

        val adLoader = BannerAdLoader(this@MainActivity)
        val bannerContainer = findViewById<LinearLayout>(R.id.banner_container_id)
        adLoader.loadBanner(bannerContainer)

        // Click handling lives in separate listener objects, each built with this activity and an
        // integer argument.
        findViewById<ImageView>(R.id.side_nav_back).setOnClickListener(ShapeOrShareClickListener(this@MainActivity, 2))


        ivTutorial.setOnClickListener(ActivityNavClickListener(this@MainActivity, 2))

        premiumLottieId.setOnClickListener(ActivityClickListener(this@MainActivity, 2))

        ivHamBurger.setOnClickListener(HamburgerStickerClickListener(this@MainActivity, 1))

        btnFreeCrop.setOnClickListener(ThumbnailClickListener(this@MainActivity, 1))

        btnCollage.setOnClickListener(ScreenActionClickListener(this@MainActivity, 1))

        ivReadyMade.setOnClickListener(DialogClickListener(this@MainActivity, 2))

        btnDraft.setOnClickListener(NavigationActionClickListener(this@MainActivity, 3))

        tvNavRateUs.setOnClickListener(ActionClickListener7(this@MainActivity, 2))

        premium_btn.setOnClickListener(ActionClickListener6(this@MainActivity, 2))

        tvNavPrivacyPolicy.setOnClickListener(NavigationClickListener2(this@MainActivity, 2))

        tvNavRemoveAds.setOnClickListener(ShapeRectangleClickListener(this@MainActivity, 2))

        tvNavShareApp.setOnClickListener(ActionClickListener9(this@MainActivity, 3))

        tvNavMoreApps.setOnClickListener(MenuClickListener(this@MainActivity, 1))

        tvNavCloseApp.setOnClickListener(BackNavClickListener(this@MainActivity, 3))

        // The exit dialog is built once with a custom layout, and its two buttons are wired here.
        // Cancel gets only the dialog, while OK also gets the activity.
        val dialog = AlertDialog.Builder(this@MainActivity, R.style.CustomAlertDialog)
        val view = layoutInflater.inflate(R.layout.exit_app_dialog, null)
        dialog.setView(view)
        dialog.setCancelable(false)

        val btnCancel = view.findViewById<Button>(R.id.btn_cancel_close)
        val btnOk = view.findViewById<Button>(R.id.btn_yes_close)
        val alertDialog = dialog.create()

        btnCancel.setOnClickListener(MultiActionClickListener2(alertDialog, 2))

        btnOk.setOnClickListener(StickerOpacityClickListener(alertDialog, this@MainActivity, 1))

        // Assigned last, so the dialog is complete before onBackPressed can show it.
        exitDialog = alertDialog

    }


    override fun onResume() {
        super.onResume()

        // Every return to the foreground fetches the update info again and passes a successful
        // result to CallbackAdapter on the main thread.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(this))

    }


    // onPurchase API Call back
    override fun onPurchaseSucceeded(mainSku: SkuDetails?) {
        // Throws if the SKU is null. A non-empty price is stored under setMonthlyPrice; an empty
        // price leaves any earlier value in place.
        val price = mainSku!!.price
        if (price.isNotEmpty()) {
            PrefHelper.prefs.edit().putString("setMonthlyPrice", price).apply()
        }
    }

    override fun onPurchaseStarted(mainSku: SkuDetails?) {
        // Same pattern as above, but the key is setYearlyPrice; null input throws and an empty
        // price writes nothing.
        val price = mainSku!!.price
        if (price.isNotEmpty()) {
            PrefHelper.prefs.edit().putString("setYearlyPrice", price).apply()
        }
    }

    override fun onDisconnected() {
        prefHelper.setPremium(true)
    }

    override fun onReady() {
        prefHelper.setPremium(false)
    }


    /**
     * Saves a non-empty price under setWeeklyPrice; a null SKU throws before anything is written.
     */
    override fun onSkuDetails(mainSku: SkuDetails?) {
        val price = mainSku!!.price
        if (price.isNotEmpty()) {
            PrefHelper.prefs.edit().putString("setWeeklyPrice", mainSku.price).apply()
        }
    }

    /**
     * The string is stored under CountryPriceCode only when it is non-empty, and null throws.
     */
    override fun onError(s: String?) {
        if (s!!.isNotEmpty()) {
            PrefHelper.prefs.edit().putString("CountryPriceCode", s).apply()
        }
    }

    /**
     * Returns a chooser that offers the caller's intent only to apps that can handle a mailto
     * link. If no such app exists, the chooser covers every app that accepts the intent unchanged.
     */
    fun createShareChooser(intent: Intent, chooserTitle: CharSequence?): Intent {
        val targetedShareIntents = Stack<Intent>()
        var chooserIntent: Intent
        // This intent is used only to ask the package manager which apps handle mailto; it is
        // never sent.
        val i = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
        val activities = packageManager.queryIntentActivities(i, 0)
        for (resInfo in activities) {
            // Each match gets its own copy of the caller's intent pinned to that app's package, so
            // the caller's intent is never changed.
            val targetedShareIntent = Intent(intent)
            targetedShareIntent.setPackage(resInfo.activityInfo.packageName)
            targetedShareIntents.add(targetedShareIntent)
        }
        chooserIntent = if (!targetedShareIntents.isEmpty()) {
            // The first match found becomes the chooser's main target. For example, with three
            // mail apps, app one is wrapped here and apps two and three go into
            // EXTRA_INITIAL_INTENTS.
            Intent.createChooser(targetedShareIntents.removeAt(0), chooserTitle)
                .also { chooser ->
                    // The remaining mail targets are offered next to the first one
                    val chooserIntents: Array<Parcelable> = targetedShareIntents.toTypedArray()
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents)
                }
        } else {
            // With no mail apps installed, the chooser falls back to the caller's intent as given.
            Intent.createChooser(intent, chooserTitle)
        }
        return chooserIntent
    }


}
