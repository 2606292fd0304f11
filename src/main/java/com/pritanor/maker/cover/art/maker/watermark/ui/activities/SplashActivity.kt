/*
 * Shows a splash screen while startup work runs, then reveals the start button either when ad
 * setup reports back or after an 8-second fallback timer. onCreate resets interstitial and
 * app-open ad state and fetches Firebase Remote Config into PrefHelper. When ads are enabled and
 * the user is not premium, it also initializes Mobile Ads. It then starts billing, clears the
 * cache directory and removes the stored "counter" preference. The BillingListener callbacks write
 * premium status and price strings into PrefHelper. handler and runnable are shared by onResume,
 * showStartButton, stopHandler and onStop, so whichever path reveals the button first cancels the
 * pending fallback.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.ads.AdManager
import app.ads.InitializationCompleteListener
import app.billing.BillingHelper
import app.core3.AppPreference
import app.core3.OverlayCatalog
import app.core3.PrefHelper
import app.listeners.ActivityClickListener

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ads.AppOpenManager
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication

import java.io.File

class SplashActivity : AppCompatActivity(), BillingHelper.BillingListener {
    lateinit var btnStart: Button
    lateinit var iconView: ImageView
    /**
     * Main-looper handler and the fallback runnable; onResume posts it and stopHandler removes it.
     */
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    companion object{
        public const val ZERO=0
    }

    /**
     * Assigned in onCreate before the Remote Config and billing callbacks are registered, since
     * those callbacks write into it.
     */
    lateinit var prefHelper: PrefHelper
    var app: MyApplication? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val spBg: ImageView = findViewById(R.id.sp_bg)
        val list = OverlayCatalog.graphicNames
        com.bumptech.glide.Glide.with(this)
                .load(ContextCompat.getDrawable(this, R.drawable.bg_side_bar))
                .placeholder(R.drawable.bg_side_bar)
                .into(spBg)

        // Resets shared ad state on each launch, so interstitial counting starts from zero.
        AdManager.getInstance().interstitialCounter = 0
        AdManager.lastShownAd = null

        MyApplication()
        val myApplication = MyApplication.instance
        app = myApplication
        val appOpenManager: AppOpenManager? = myApplication.appOpenManager

        // Clears the load count and any cached app-open ad, so later loads start fresh.
        if (appOpenManager != null) {
            appOpenManager.loadRequestCount = 0
            if (appOpenManager.appOpenAd != null) {
                appOpenManager.appOpenAd = null
            }

        }

        btnStart = findViewById(R.id.btn_start)
        val animation = AnimationUtils.loadAnimation(this, R.anim.bounce)
        prefHelper = PrefHelper.getInstance(this)
        prefHelper.setAdsCounter(10)


        // Uses the flag stored by an earlier run; the Remote Config callback repeats the load
        // using the freshly fetched value.
        if (prefHelper.isShowAppOpenAd) {

            app!!.appOpenManager!!.loadAd(this)
        }


        // Remote config: no minimum fetch interval, defaults from XML, then fetch and activate
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build())
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Only a successful fetch updates PrefHelper and reveals the button; on failure nothing
        // here calls showStartButton, and the 8-second fallback does it instead.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                prefHelper.firebaseNumberOfInterstitialAdsCounter = firebaseRemoteConfig.getLong("numberOfAds").toInt()
                prefHelper.isShowAds = firebaseRemoteConfig.getBoolean("isShowAds")
                prefHelper.userActionFirebaseCounter = firebaseRemoteConfig.getLong("firebaseUserActionCounter").toInt()
                prefHelper.isShowAppOpenAd = firebaseRemoteConfig.getBoolean("isOpenAppAdShow")
                if (prefHelper.isShowAds) {
                    val adManager = AdManager.getInstance()
                    val activity = this@SplashActivity
                    // AdManager calls this listener when its fetch finishes, which reveals the
                    // start button; the premium and ads-off branches call it directly with false
                    // so the button still appears.
                    val fetchListener = AdManager.FetchListener { showStartButton() }
                    adManager.fetchListener = fetchListener
                    adManager.prefHelper = PrefHelper.getInstance(activity)
                    if (!adManager.prefHelper.isPremium) {
                        if (adManager.prefHelper.isShowAds) {
                            val initListener = InitializationCompleteListener(adManager)
                            MobileAds.initialize(activity, initListener)
                        } else {
                            fetchListener.onFetched(false)
                        }
                    } else {
                        fetchListener.onFetched(false)
                    }
                } else {
                    showStartButton()
                }

                if (prefHelper.isShowAppOpenAd) {

                    app!!.appOpenManager!!.loadAd(this)
                }
            }
        }

        // The helper is not kept; this activity receives its callbacks through the BillingListener
        // methods below.
        BillingHelper(this, this)


        handler = Handler(Looper.getMainLooper())
        runnable = Runnable {

            showStartButton()

        }

        iconView = findViewById(R.id.iv_icon)
        iconView.startAnimation(animation)
        btnStart.setOnClickListener(ActivityClickListener(this, 3))

        try {
            val cacheDir = cacheDir
            deleteRecursively(cacheDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When prefs was already set, "counter" is removed first, so the read below gives -1. When
        // it was null, the read opens "Thumbnail Maker" and returns whatever is stored there, or
        // -1.
        var editor: SharedPreferences.Editor? = null
        val prefs = AppPreference.prefs
        if (prefs != null) {
            editor = prefs.edit()
        }
        if (editor!=null) {
            editor.remove("counter")
            editor.apply()

        }

        val counter = try {
            if (AppPreference.prefs == null) {
                try {
                    AppPreference.prefs = getSharedPreferences("Thumbnail Maker", Context.MODE_PRIVATE)
                } catch (e: Exception) {
                    Log.e("AppPreference", "initPreference: $e")
                }
            }
            AppPreference.prefs!!.getInt("counter", -1)
        } catch (e: Exception) {
            Log.e("AppPreference", "getSaveInt: $e")
            -1
        }
        Log.d("TAG", "hello: $counter")

    }

    /**
     * Deletes depth-first, children before their directory, and returns false at the first failed
     * delete, leaving the remaining entries. A path that is neither directory nor file, such as
     * one that does not exist, also gives false. Example: for cache holding a.txt and sub/b.txt,
     * the files and sub are removed in list order, then cache itself.
     */
    fun deleteRecursively(dir: File): Boolean {
        if (dir.isDirectory) {
            val children: Array<String> = dir.list()
            for (child in children) {
                if (!deleteRecursively(File(dir, child))) {
                    return false
                }
            }
            return dir.delete()
        } else if (dir.isFile) {
            return dir.delete()
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume: if nothing calls showStartButton within 8000 ms, the runnable
        // does. onStop removes it.
        handler.postDelayed(runnable, 8000)
    }


    /**
     * Removing the runnable first stops a later fallback from firing again; repeated calls only
     * set the same visibility.
     */
    fun showStartButton() {
        stopHandler()
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        btnStart.visibility = View.VISIBLE
    }

    fun stopHandler() {
        handler.removeCallbacks(runnable)
    }

    override fun onStop() {
        stopHandler()
        super.onStop()
    }
    /**
     * Billing readiness marks the user as not premium.
     */
    override fun onReady() {
        prefHelper.setPremium(false)
    }

    /**
     * A non-empty message is stored as the country price code; an empty one is ignored, and null
     * throws at !!.
     */
    override fun onError(errorMessage: String?) {
        if (errorMessage!!.isNotEmpty()) {
            prefHelper.setCountryPriceCode(errorMessage)
        }
    }

    /**
     * mainSku must be non-null; an empty price leaves the stored yearly price unchanged.
     */
    override fun onPurchaseStarted(mainSku: SkuDetails?) {
        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setYearlyPrice(mainSku.price)
        }
    }

    /**
     * Same rule as above, but writes the monthly price.
     */
    override fun onPurchaseSucceeded(mainSku: SkuDetails?) {

        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setMonthlyPrice(mainSku.price)
        }
    }

    /**
     * Same rule again, writing the weekly price.
     */
    override fun onSkuDetails(mainSku: SkuDetails?) {

        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setWeeklyPrice(mainSku.price)
        }


    }

    override fun onDisconnected() {

        // A billing disconnect stores premium as true.
        prefHelper.setPremium(true)

    }


}
