/*
 * Checks computeScaleFactor: 1080x1920 gives 1, 320x480 gives 2, and a zero width falls back to 1
 * instead of growing.
 */
package app.core3

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapUtilsTest {

    @Test
    fun scaleFactorGrowsOnlyForScreensSmallerThanTheReference() {
        assertEquals(1f, BitmapUtils.computeScaleFactor(1080, 1920), 0f)
        assertEquals(2f, BitmapUtils.computeScaleFactor(320, 480), 0f)
        assertEquals(1f, BitmapUtils.computeScaleFactor(0, 480), 0f)
    }
}
