/*
 * Checks AppPreference's int and boolean helpers against the Thumbnail Maker shared preferences
 * file. Missing keys read as -1 and false, and saved values read back both through the helpers and
 * directly from that file.
 */
package app.core3

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferenceTest {

    @Test
    fun savesAndReadsBackUnderItsKeysInThumbnailMakerPreferences() {
        val context: Context = RuntimeEnvironment.getApplication()
        // prefs is set to null before the first read, so the helpers start from this test's
        // context.
        AppPreference.prefs = null

        assertEquals(-1, AppPreference.getInt(context, "counter"))
        assertFalse(AppPreference.getBoolean(context, "is_first_time_app_launched"))

        AppPreference.saveInt(context, 4, "counter")
        AppPreference.saveBoolean(context, true, "is_first_time_app_launched")

        assertEquals(4, AppPreference.getInt(context, "counter"))
        assertTrue(AppPreference.getBoolean(context, "is_first_time_app_launched"))
        val stored = context.getSharedPreferences("Thumbnail Maker", Context.MODE_PRIVATE)
        assertEquals(4, stored.getInt("counter", 0))
        assertTrue(stored.getBoolean("is_first_time_app_launched", false))
    }
}
