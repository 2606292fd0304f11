/*
 * Drives StickerView through its public editing calls and synthetic touch events on a 600 by 600
 * layout. Sticker matrices are checked by reading their translation entries and by mapping points
 * from the sticker's own coordinates into the view. picture builds a DrawableSticker of a chosen
 * intrinsic size, and the expected numbers follow from that size. For example, a 100 by 50 sticker
 * is centred at (300, 300), which puts its origin at (250, 275).
 */
package com.pritanor.maker.cover.art.maker.watermark.sticker

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StickerViewTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Measuring and laying out gives the view its 600 by 600 size, which fixes the centre that
     * added stickers are placed around.
     */
    private fun laidOutView() = StickerView(context).apply {
        val spec = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, 600, 600)
    }

    private fun picture(width: Int = 100, height: Int = 50) = DrawableSticker(object : ColorDrawable(Color.BLUE) {
        override fun getIntrinsicWidth() = width
        override fun getIntrinsicHeight() = height
    })

    private fun Sticker.value(index: Int) = getMatrixValue(matrix, index)

    @Test
    fun addsMovesScalesRotatesFlipsAndRemovesStickers() {
        val view = laidOutView()
        val text = TextSticker(context).setText("Hello", true).fitTextToBounds()
        val picture = picture()
        val added = mutableListOf<Sticker?>()
        view.onStickerOperationListener = object : StickerView.StickerListener {
            override fun onStickerAdded(sticker: Sticker?) { added.add(sticker) }
        }

        view.addSticker(text)
        view.addSticker(picture)
        // The listener hears both adds in order, and the last sticker added becomes current.
        assertEquals(listOf(text, picture), added)
        assertEquals(2, view.stickerCount)
        assertSame(picture, view.currentSticker)
        assertEquals(250f, picture.value(Matrix.MTRANS_X), 0.01f)
        assertEquals(275f, picture.value(Matrix.MTRANS_Y), 0.01f)

        // moveSticker sets the translation to the given point rather than adding to it, so the
        // origin goes from (250, 275) to (10, 20).
        view.moveSticker(picture, 10f, 20f)
        assertEquals(10f, picture.value(Matrix.MTRANS_X), 0.01f)
        assertEquals(20f, picture.value(Matrix.MTRANS_Y), 0.01f)

        // Scaling turns about the sticker's centre. Before scaling, local (50, 25) sat at 10 + 50
        // = 60 and 20 + 25 = 45, and at scale 2 it stays there.
        view.setStickerScale(picture, 2f)
        assertEquals(2f, picture.currentScale, 0.001f)
        assertEquals(60f, picture.mapPoint(50f, 25f)[0], 0.01f)
        assertEquals(45f, picture.mapPoint(50f, 25f)[1], 0.01f)

        // Rotation also turns about the centre and leaves the scale at 2.
        view.setStickerRotation(picture, 90f)
        assertEquals(90f, picture.currentAngle, 0.01f)
        assertEquals(2f, picture.currentScale, 0.001f)
        assertEquals(60f, picture.mapPoint(50f, 25f)[0], 0.01f)

        val topRight = picture.mapPoint(100f, 0f)
        // Flip kind 1 mirrors horizontally about the centre, so the local origin now maps to where
        // the top right corner was.
        view.flipSticker(picture, 1)
        assertTrue(picture.isFlippedHorizontally)
        assertFalse(picture.isFlippedVertically)
        assertEquals(60f, picture.mapPoint(50f, 25f)[0], 0.01f)
        assertEquals(topRight[0], picture.mapPoint(0f, 0f)[0], 0.01f)
        assertEquals(topRight[1], picture.mapPoint(0f, 0f)[1], 0.01f)

        val center = picture.mapPoint(50f, 25f)
        // Actions 4 and 1 together nudge the current sticker's centre by +3 in x and -3 in y.
        view.applyAction(4)
        view.applyAction(1)
        assertEquals(center[0] + 3f, picture.mapPoint(50f, 25f)[0], 0.01f)
        assertEquals(center[1] - 3f, picture.mapPoint(50f, 25f)[1], 0.01f)

        // Removing the same sticker a second time returns false. Removing the current sticker
        // clears currentSticker.
        assertTrue(view.removeSticker(picture))
        assertFalse(view.removeSticker(picture))
        assertEquals(listOf<Sticker>(text), view.getAllSticker())
        assertNull(view.currentSticker)
    }

    @Test
    fun draggingTheStickerUnderTheFingerMovesItAndTellsTheListener() {
        val view = laidOutView()
        val picture = picture()
        view.addSticker(picture)
        val calls = mutableListOf<String>()
        view.onStickerOperationListener = object : StickerView.StickerListener {
            override fun onStickerTouched(sticker: Sticker) { calls.add("touched") }
            // Repeated move callbacks collapse into a single "dragged" entry, so the call order
            // can be compared as a plain list.
            override fun onStickerDragged(sticker: Sticker?) { if (calls.last() != "dragged") calls.add("dragged") }
            override fun onStickerDragFinished(sticker: Sticker) { calls.add("finished") }
            override fun onStickerClicked(sticker: Sticker) { calls.add("clicked") }
        }
        val t = SystemClock.uptimeMillis()
        // The down at (300, 300) lands on the sticker, whose origin is at (250, 275). The moves
        // total (80, 60), so the origin ends at (330, 335).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 340f, 330f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 380f, 360f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 380f, 360f, 0))

        assertEquals(listOf("touched", "dragged", "finished"), calls)
        assertEquals(330f, picture.value(Matrix.MTRANS_X), 0.01f)
        assertEquals(335f, picture.value(Matrix.MTRANS_Y), 0.01f)

        // A locked sticker stays put; a hidden one can't be touched; a touch outside every sticker
        // selects nothing.
        view.lockSticker(picture)
        // After locking, a drag that starts inside the sticker leaves its x at 330.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, 400f, 360f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 450f, 400f, 0))
        assertEquals(330f, picture.value(Matrix.MTRANS_X), 0.01f)
        picture.isHidden = true
        // A hidden sticker under the finger is skipped, so the down selects nothing.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_DOWN, 400f, 360f, 0))
        assertNull(view.currentSticker)
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertNull(view.currentSticker)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun aTapOnACornerOfASmallStickerRunsThatCornersIcon() {
        val view = laidOutView()
        val small = picture(32, 32)
        view.addSticker(small)
        val t = SystemClock.uptimeMillis()
        // The icons sit on the sticker's own corners: flip on its top right, delete on its top left.
        fun tapCorner(x: Float, y: Float) {
            // Corners are given in the sticker's own coordinates and mapped to view points, so the
            // taps follow the sticker wherever it sits.
            val (viewX, viewY) = small.mapPoint(x, y)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, viewX, viewY, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, viewX, viewY, 0))
        }

        tapCorner(32f, 0f)
        assertTrue(small.isFlippedHorizontally)
        assertEquals(1, view.stickerCount)
        tapCorner(0f, 0f)
        assertEquals(0, view.stickerCount)
    }
}
