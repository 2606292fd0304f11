/*
 * Runs the real application under Robolectric to check three things: the app-open ad when the app
 * returns to the foreground, the splash's config fetch with the dashboard's interstitial rhythm,
 * and suppression of the app-open ad after a recorded purchase. Each test starts and ends an
 * emulated process through AppHost, so static holders, FirebaseApp and the process lifecycle owner
 * don't carry state between tests. Ad events are read back from log messages under the
 * AppOpenAdManager tag.
 */
package com.pritanor.maker.cover.art.maker.watermark.ads

import android.view.View
import android.widget.Button
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ads.AdManager
import app.core3.PrefHelper
import com.android.billingclient.api.StoreStandIn
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppOpenManagerTest {

    @Before
    fun start() {
        AppHost.startProcess()
        // Sets up the process lifecycle owner before any activity starts, so that the process's
        // foreground and background changes are dispatched.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    @After
    fun end() {
        // Runs before endProcess, so that a purchase recorded by one test is not seen by the next.
        StoreStandIn.reset()
        AppHost.endProcess()
    }

    /** Launches the app, sends it to the background and brings it back on the dashboard. */
    private fun backToTheForeground(): List<String> {
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup()
        // Nine seconds covers the splash's 8-second fallback before the splash is paused and
        // stopped, which sends the process to the background.
        AppHost.runFor(9)
        splash.pause().stop()
        AppHost.runFor(1)

        // Starting the dashboard brings the process back to the foreground, which is when the
        // app-open ad is expected.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.runFor(1)
        val seen = ShadowLog.getLogsForTag("AppOpenAdManager").map { it.msg }
        // Keeps only the messages starting with "ad s" or "ad d", which are the shown and
        // dismissed lines the assertions compare.
        return seen.filter { it.startsWith("ad s") || it.startsWith("ad d") }
    }

    @Test
    fun theAppOpenAdShowsWhenTheAppComesBackToTheForeground() {
        assertEquals(listOf("ad showed on full screen.", "ad dismissed."), backToTheForeground())
        // The latest dialog is expected to be the loading dialog, and it must be closed by the
        // end.
        val loading = ShadowDialog.getLatestDialog()
        assertNotNull(loading.findViewById<View>(R.id.ic_))
        assertFalse(loading.isShowing)
    }

    @Test
    fun theSplashsFetchSetsUpAdsAndTheDashboardsTapsShowAnInterstitialEveryThirdAction() {
        val prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication())
        // These values differ from the expected ones, so the assertion below shows that the fetch
        // overwrote them with 3 and 10.
        prefs.userActionFirebaseCounter = 1
        prefs.firebaseNumberOfInterstitialAdsCounter = 0
        val splash = Robolectric.buildActivity(AppHost.launcherActivity()).setup().get()
        AppHost.runFor(1)
        // The fetch stored Remote Config's defaults, Mobile Ads is set up and the start button shows before the 8-second fallback.
        assertEquals(listOf(3, 10), listOf(prefs.userActionFirebaseCounter, prefs.firebaseNumberOfInterstitialAdsCounter))
        assertTrue(AdManager.getInstance().adsEnabled)
        val start = splash.findViewById<Button>(R.id.btn_start)
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        AppHost.runFor(1)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        onboarding.findViewById<View>(R.id.btn_get_started).performClick()
        val dashboard = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()

        // The start button was the first counted action and loaded an ad: the next one shows it, then every third.
        val shown = (1..4).map {
            dashboard.findViewById<View>(R.id.ly_btn_free_crop).performClick()
            AppHost.runFor(1)
            // Tap 1 is the second counted action and shows the loaded ad, so the counter is 1.
            // Taps 2 and 3 show none. Tap 4 is the third action since then, which gives 2.
            AdManager.getInstance().interstitialCounter
        }
        assertEquals(listOf(1, 1, 1, 2), shown)
        // The ad does not stop the tap from navigating to SelectCoverSizeActivity.
        assertEquals(SelectCoverSizeActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun noAppOpenAdForASubscriber() {
        // The purchase is recorded before launch, so the app sees the subscription from its start.
        StoreStandIn.recordPurchase("com.tm.week")
        assertEquals(emptyList<String>(), backToTheForeground())
    }
}
