/*
 * Drives the AdManager singleton and the banner loader in Robolectric, with preferences cleared
 * and the manager's fields reset before each test. Each action asks for an interstitial and then
 * runs the main looper for one second, so loads and callbacks finish. The tests then read the
 * ordered list of shown and not-shown results.
 */
package app.ads

import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.core3.PrefHelper
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val prefHelper = PrefHelper.getInstance(activity)
    private val adManager = AdManager.getInstance()
    private val results = mutableListOf<Boolean>()

    @Before
    fun startAsTheSplashDoes() {
        // AdManager and PrefHelper are shared through getInstance, so their stored and in-memory
        // state is cleared here; otherwise counters left by an earlier test would shift which
        // action shows an ad.
        PrefHelper.prefs.edit().clear().commit()
        adManager.loadedAd = null
        adManager.interstitialCounter = 0
        adManager.adsEnabled = false
        val ready = mutableListOf<Boolean>()
        adManager.fetchListener = AdManager.FetchListener { ready.add(it) }
        prefHelper.setAdsCounter(10)
        // Initialising the ads SDK through InitializationCompleteListener must report ready
        // exactly once, as the single true asserted after idling shows.
        MobileAds.initialize(activity, InitializationCompleteListener(adManager))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), ready)
    }

    private fun action() {
        adManager.showAd(activity) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun anInterstitialShowsEveryThirdActionAndCallsBackOnceClosed() {
        action() // nothing loaded yet: the load starts
        action()
        // The first action finds no ad loaded and reports false. The second shows one, reports
        // true and sets the stored counter from 10 to 0.
        assertEquals(listOf(false, true), results)
        assertEquals(0, prefHelper.adsCounter)

        action()
        action()
        action()
        assertEquals(listOf(false, true, false, false, true), results)
    }

    @Test
    fun noAdForAPremiumUserWithAdsOffOrPastTheSessionsNumberOfAds() {
        action()
        prefHelper.setPremium(true)
        adManager.showAd(activity) { results.add(it) }
        prefHelper.setPremium(false)
        prefHelper.setShowAds(false)
        adManager.showAd(activity) { results.add(it) }
        assertEquals(listOf(false, false, false), results)

        prefHelper.setShowAds(true)
        prefHelper.setFirebaseNumberOfInterstitialAdsCounter(0)
        action()
        // With the session limit at 0 no ad shows, yet an ad is still loaded.
        assertEquals(false, results.last())
        assertTrue(adManager.loadedAd != null)
    }

    @Test
    fun aBannerFillsTheContainerUnlessTheUserIsPremium() {
        val container = LinearLayout(activity)
        BannerAdLoader(activity).loadBanner(container)
        assertTrue(container.getChildAt(0) is AdView)

        prefHelper.setPremium(true)
        val premium = LinearLayout(activity)
        BannerAdLoader(activity).loadBanner(premium)
        // A premium user gets no banner: the container stays empty and is hidden.
        assertEquals(0, premium.childCount)
        assertEquals(LinearLayout.GONE, premium.visibility)
    }
}
