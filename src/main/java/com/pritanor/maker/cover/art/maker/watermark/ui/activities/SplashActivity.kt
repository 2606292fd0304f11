package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import a3.`as`
import app.core.b30
import app.core.bs
import app.core.cs
import app.core.gt
import app.core.lt
import app.core.np
import app.core.rb0
import app.core.x30
import app.core.y20

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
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
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ads.AppOpenManager
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication

import d2.g1_2

import h5.k_2

import java.io.File
import java.io.IOException

import n3.l_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import r1.n_2

class SplashActivity : AppCompatActivity(), BillingHelper.BillingListener {
    lateinit var btnStart: Button
    lateinit var iconView: ImageView
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    companion object{
        public val ZERO=0
    }

    lateinit var prefHelper: PrefHelper
    var app: MyApplication? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val spBg: ImageView = findViewById(R.id.sp_bg)
        val list = OverlayCatalog.graphicNames
        com.bumptech.glide.c_2.d(this)
                .n(ContextCompat.getDrawable(this, R.drawable.bg_side_bar))
                .n(R.drawable.bg_side_bar)
                .D(spBg)

        // Ad state lives in singletons that outlast this activity, so each launch restarts the
        // interstitial count and clears the last ad shown.
        AdManager.getInstance().interstitialCounter = 0
        AdManager.lastShownAd = null

        MyApplication()
        val myApplication = MyApplication.app
        app = myApplication
        val appOpenManager: AppOpenManager? = myApplication.appOpenManager

        // Drops any app-open ad kept from an earlier session and zeroes the request count before a
        // new load.
        if (appOpenManager != null) {
            appOpenManager.requestCount = 0
            if (appOpenManager.appOpenAd != null) {
                appOpenManager.appOpenAd = null
            }

        }

        btnStart = findViewById(R.id.btn_start)
        val animation = AnimationUtils.loadAnimation(this, R.anim.bounce)
        prefHelper = PrefHelper.getInstance(this)
        prefHelper.setAdsCounter(10)


        // This reads the value stored by an earlier launch, because the fetch below has not
        // finished yet. The fetch stores a fresh value and checks it again, so a load can start
        // twice in one launch.
        if (prefHelper.isShowAppOpenAd) {

            app!!.appOpenManager!!.loadAd(this)
        }


        // Remote config: no minimum fetch interval, defaults from XML, then fetch and activate
        val firebaseApp = z3.d_2.b()
        firebaseApp.a()
        val firebaseRemoteConfig = (firebaseApp.d.a(h5.o_2::class.java) as h5.o_2).c()
        val configSettingsBuilder = k_2.b_2()
        configSettingsBuilder.a = 0L
        val configSettings = k_2(configSettingsBuilder, null)
        l_2.c(firebaseRemoteConfig.c, h5.a_2(firebaseRemoteConfig, configSettings))

        val context = firebaseRemoteConfig.a
        val defaults = HashMap<String, String>()
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // 1 = end of document, 2 = start tag, 3 = end tag, 4 = text
                while (eventType != 1) {
                    if (eventType == 2) {
                        tagName = xml.name
                    } else if (eventType == 3) {
                        // key and value are cleared after every entry. An entry missing either one
                        // is skipped with a warning instead of reusing the previous entry's value.
                        // Example: <entry><key>a</key><value>1</value></entry> gives defaults["a"]
                        // = "1".
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            key = null
                            value = null
                        }
                        // tagName is cleared on every end tag, so whitespace text between tags is
                        // never taken as a key or value.
                        tagName = null
                    } else if (eventType == 4 && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: c9.a_2) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        val defaultsContainer: i5.f_2? = try {
            i5.f_2(JSONObject(defaults), i5.f_2.f, JSONArray(), JSONObject())
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            l_2.e(null)
            null
        }
        if (defaultsContainer != null) {
            firebaseRemoteConfig.f.c(defaultsContainer).p(h5.d_2.r)
        }

        val fetchHandler = firebaseRemoteConfig.g
        val minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i)
        fetchHandler.e.b().h(fetchHandler.c, n_2(fetchHandler, minimumFetchInterval))
                .p(androidx.emoji2.text.flatbuffer.a_2.r)
                .o(firebaseRemoteConfig.c, h5.e(firebaseRemoteConfig))
                .c { task ->
            if (task.n()) {
                // These prefs are written only inside this branch. Otherwise the values stored by
                // an earlier launch stay in effect.
                prefHelper.firebaseNumberOfInterstitialAdsCounter = firebaseRemoteConfig.b("numberOfAds").toInt()
                prefHelper.isShowAds = firebaseRemoteConfig.a("isShowAds")
                prefHelper.userActionFirebaseCounter = firebaseRemoteConfig.b("firebaseUserActionCounter").toInt()
                prefHelper.isShowAppOpenAd = firebaseRemoteConfig.a("isOpenAppAdShow")
                if (prefHelper.isShowAds) {
                    val adManager = AdManager.getInstance()
                    val activity = this@SplashActivity
                    val fetchListener = h5.e(activity)
                    adManager.fetchListener = fetchListener
                    adManager.prefHelper = PrefHelper.getInstance(activity)
                    // A purchase skips ad setup. Like ads being off, it ends in the same
                    // fetchListener call with false.
                    if (!adManager.prefHelper.isPremium) {
                        if (adManager.prefHelper.isShowAds) {
                            val initListener = InitializationCompleteListener(adManager)
                            val mobileAdsSettings = cs.b()
                            // Under the lock exactly one branch runs: the listener is queued,
                            // called at once, or queued after the flag is set and setup begins.
                            synchronized(mobileAdsSettings.b) {
                                if (mobileAdsSettings.d) {
                                    cs.b().a.add(initListener)
                                } else if (mobileAdsSettings.e) {
                                    initListener.a(mobileAdsSettings.a())
                                } else {
                                    mobileAdsSettings.d = true
                                    cs.b().a.add(initListener)
                                    try {
                                        if (y20.b == null) {
                                            y20.b = y20()
                                        }
                                        y20.b.a(activity, null)
                                        mobileAdsSettings.d(activity)
                                        mobileAdsSettings.c.Z2(bs(mobileAdsSettings))
                                        mobileAdsSettings.c.J3(b30())
                                        mobileAdsSettings.c.i()
                                        mobileAdsSettings.c.E0(null, y2.b_2<Any?>(null))
                                        lt.c(activity)
                                        val flag: gt<Boolean> = lt.n3
                                        if (!np.d.c.a(flag) && !mobileAdsSettings.c().endsWith("0")) {
                                            g1_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                                            mobileAdsSettings.g = x30(mobileAdsSettings, 1)
                                            rb0.b.post(`as`(mobileAdsSettings, initListener, 0))
                                        }
                                    } catch (e: RemoteException) {
                                        g1_2.k("MobileAdsSettingManager initialization failed", e)
                                    }
                                }
                            }
                        } else {
                            fetchListener.b(false)
                        }
                    } else {
                        fetchListener.b(false)
                    }
                } else {
                    // With ads off there is nothing to wait for, so the start button appears at
                    // once instead of after the 8-second fallback.
                    showStartButton()
                }

                if (prefHelper.isShowAppOpenAd) {

                    app!!.appOpenManager!!.loadAd(this)
                }
            }
        }

        BillingHelper(this, this)


        handler = Handler(Looper.getMainLooper())
        // This is a fallback so the start button appears even when no other path shows it.
        runnable = Runnable {

            showStartButton()

        }

        iconView = findViewById(R.id.iv_icon)
        iconView.startAnimation(animation)
        btnStart.setOnClickListener(ActivityClickListener(this, 3))

        // The whole cache directory, itself included, is removed on each launch. A failure is only
        // logged and startup continues.
        try {
            val cacheDir = cacheDir
            deleteRecursively(cacheDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // counter is removed only when prefs was already set up. If prefs is null here, it is
        // created below, and a counter left from an earlier run can still be read.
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
                    AppPreference.prefs = getSharedPreferences("Thumbnail Maker", 0)
                } catch (e: Exception) {
                    Log.e("AppPreference", "initPreference: $e")
                }
            }
            // -1 means no counter is stored. It is also returned when reading fails.
            AppPreference.prefs!!.getInt("counter", -1)
        } catch (e: Exception) {
            Log.e("AppPreference", "getSaveInt: $e")
            -1
        }
        Log.d("TAG", "hello: $counter")

    }

    /**
     * Deletes depth-first, children before the directory, because File.delete fails on a non-empty
     * directory. It stops at the first failure and leaves the rest. It returns false for a path
     * that is neither a file nor a directory, such as one that does not exist.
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
        // This posts on every resume. removeCallbacks drops all pending posts of runnable, so
        // onStop or showing the button cancels every one of them.
        handler.postDelayed(runnable, 8000)
    }


    /**
     * Cancels the pending fallback first so the button is not shown a second time.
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
    override fun onReady() {
        prefHelper.setPremium(false)
    }

    override fun onError(errorMessage: String?) {
        if (errorMessage!!.isNotEmpty()) {
            prefHelper.setCountryPriceCode(errorMessage)
        }
    }

    override fun onPurchaseStarted(mainSku: SkuDetails?) {
        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setYearlyPrice(mainSku.price)
        }
    }

    override fun onPurchaseSucceeded(mainSku: SkuDetails?) {

        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setWeeklyPrice(mainSku.price)
        }
    }

    override fun onSkuDetails(mainSku: SkuDetails?) {

        if (mainSku!!.price.isNotEmpty()) {
            prefHelper.setMonthlyPrice(mainSku.price)
        }


    }

    override fun onDisconnected() {

        prefHelper.setPremium(true)

    }


}
