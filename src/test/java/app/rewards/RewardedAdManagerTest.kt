/*
 * Checks that RewardedAdManager.showAd calls back true once the main looper has run, for a user
 * whose preferences were just cleared. It then checks that showAd calls back false straight away
 * once PrefHelper marks the user premium.
 */
package app.rewards

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.core3.PrefHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedAdManagerTest {

    @Test
    fun aWatchedAdReportsTheRewardAndAPremiumUserGetsNoAd() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PrefHelper.getInstance(activity)
        // Clears preferences left by earlier tests, so the first call runs for a non-premium user.
        PrefHelper.prefs.edit().clear().commit()
        val results = mutableListOf<Boolean>()

        RewardedAdManager.getInstance().showAd(activity) { results.add(it) }
        // The reward callback only arrives after queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), results)

        PrefHelper.getInstance(activity).setPremium(true)
        RewardedAdManager.getInstance().showAd(activity) { results.add(it) }
        // Nothing is idled before this check, so the premium user's false must be delivered
        // synchronously.
        assertEquals(listOf(true, false), results)
    }
}
