/*
 * Exercises TextSticker's typeface style flags, its fitting of text size to its box, and how its
 * style setters interact. Native graphics mode is used so that text measuring and drawing really
 * happen. fitTextToBounds returns the sticker, which is why it can close the apply chains.
 */
package app.sticker.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextStickerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun boldAndItalicEachGiveTheirOwnStyle() {
        val bold = TextSticker(context)
        bold.setBold(true)
        assertEquals(Typeface.BOLD, bold.typeface.style)
        bold.setItalic(true)
        // Bold followed by italic combines into BOLD_ITALIC rather than italic replacing bold.
        assertEquals(Typeface.BOLD_ITALIC, bold.typeface.style)

        val italic = TextSticker(context)
        italic.setItalic(true)
        assertEquals(Typeface.ITALIC, italic.typeface.style)
    }

    @Test
    fun longTextFitsItsBoxAtASmallerSize() {
        val short = TextSticker(context).apply { text = "Hi" }.fitTextToBounds()
        val long = TextSticker(context).apply { text = "A much longer title that needs several lines to fit in the box" }.fitTextToBounds()

        // Short text already fits at the largest size, so no shrinking happens.
        assertEquals(short.maxTextSize, short.textPaint.textSize, 0f)
        assertTrue(long.textPaint.textSize < long.maxTextSize)
        assertTrue(long.textPaint.textSize >= long.minTextSize)
        // The fit ends either with the laid-out height inside the sticker's height or stopped at
        // the minimum size.
        assertTrue(long.textLayout.height <= long.height || long.textPaint.textSize == long.minTextSize)
    }

    @Test
    fun styleSettersKeepWhatTheOthersSet() {
        val sticker = TextSticker(context)
        // Drawing before any text is laid out draws only the background.
        sticker.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))

        sticker.text = "Cover Title"
        sticker.setAllCaps(true)
        // All caps changes the text itself, and turning it off restores the original casing.
        assertEquals("COVER TITLE", sticker.text)
        sticker.setAllCaps(false)
        assertEquals("Cover Title", sticker.text)

        sticker.withStroke(Color.RED, 6f)
        sticker.setStrokeColor(Color.BLUE)
        // Changing only the stroke colour keeps the width set by withStroke.
        assertEquals(6f, sticker.strokePaint.strokeWidth, 0f)
        assertEquals(Color.BLUE, sticker.strokeColor)

        sticker.setUnderline(true)
        assertTrue(sticker.isUnderline())
        assertTrue(sticker.textPaint.isAntiAlias)

        val view = StickerView(context)
        view.addStickerImmediately(sticker)
        // A sweep of 90 is stored, yet the sticker is expected not to count as curved.
        sticker.setCurveAngle(view, 90)
        assertEquals(90f, sticker.arcSweep, 0f)
        assertFalse(sticker.curved)
    }
}
