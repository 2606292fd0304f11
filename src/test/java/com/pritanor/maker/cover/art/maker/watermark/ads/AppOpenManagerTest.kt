package com.pritanor.maker.cover.art.maker.watermark.ads

import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.core3.PrefHelper
import com.android.billingclient.api.StoreStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppOpenManagerTest {

    @Before
    fun start() {
        AppHost.startProcess()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    @After
    fun end() {
        StoreStandIn.reset()
        AppHost.endProcess()
    }

    /** Launches the app, sends it to the background and brings it back on the dashboard. */
    private fun backToTheForeground(): List<String> {
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup()
        AppHost.runFor(9)
        splash.pause().stop()
        AppHost.runFor(1)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.runFor(1)
        val seen = ShadowLog.getLogsForTag("AppOpenAdManager").map { it.msg }
        return seen.filter { it.startsWith("ad s") || it.startsWith("ad d") }
    }

    @Test
    fun theAppOpenAdShowsWhenTheAppComesBackToTheForeground() {
        assertEquals(listOf("ad showed on full screen.", "ad dismissed."), backToTheForeground())
        // The Remote Config fetch failed here: the splash kept PrefHelper's values, the XML defaults.
        val config = FirebaseRemoteConfig.getInstance()
        val prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication())
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, config.info.lastFetchStatus)
        assertEquals(config.getLong("numberOfAds").toInt(), prefs.firebaseNumberOfInterstitialAdsCounter)
        assertEquals(config.getLong("firebaseUserActionCounter").toInt(), prefs.userActionFirebaseCounter)
        assertEquals(listOf(true, true), listOf(config.getBoolean("isShowAds"), config.getBoolean("isOpenAppAdShow")))
        assertEquals(listOf(true, true), listOf(prefs.isShowAds, prefs.isShowAppOpenAd))
        val loading = ShadowDialog.getLatestDialog()
        assertNotNull(loading.findViewById<View>(R.id.ic_))
        assertFalse(loading.isShowing)
    }

    @Test
    fun noAppOpenAdForASubscriber() {
        StoreStandIn.recordPurchase("com.tm.week")
        assertEquals(emptyList<String>(), backToTheForeground())
    }
}
