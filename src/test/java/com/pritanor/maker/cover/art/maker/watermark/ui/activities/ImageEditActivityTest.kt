/*
 * Exercises the picture editor reached through the crop screen, as a user would: menu tabs, the
 * text dialog, the font list, seek bars and undo/redo, all through clicks and synthetic touches.
 * openEditor feeds a grey 300 x 300 PNG through the crop screen's done and builds the editor from
 * the intent that starts. tab scrolls the main menu before clicking, so the row is bound. addText
 * goes through tab 1 and its dialog and returns the newest sticker. The helpers end with
 * runFor(1), so the next step sees the effect of the last.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FontAdapter
import app.sticker.text.DrawableSticker
import app.sticker.text.TextSticker
import com.isseiaoki.simplecropview.CropImageView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class)
class ImageEditActivityTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun stickersFontsAndHslChangeThePictureAndUndoRedoOfASizeGiveItBack() {
        val editor = openEditor()
        val stickerView = editor.stickerView!!
        editor.tab(2)
        editor.findViewById<View>(R.id.ll_stickers).findViewById<View>(R.id.img_color).performClick()
        // The sticker entry adds a DrawableSticker on top, so it is the last in the list.
        assertTrue(stickerView.stickers.last() is DrawableSticker)

        val text = editor.addText()
        // The sticker's centre mapped into view coordinates, so the tap lands on the text and
        // selects it; the font click below acts on that selection.
        val center = text.mapPoint(text.width / 2f, text.height / 2f)
        touch(stickerView, MotionEvent.ACTION_DOWN, center[0], center[1])
        touch(stickerView, MotionEvent.ACTION_UP, center[0], center[1])
        val fonts = editor.findViewById<RecyclerView>(R.id.list_font)
        (fonts.findViewHolderForAdapterPosition(1) as FontAdapter.FontViewHolder).label.performClick()
        // Comparing against Typeface.create of the same list entry with normal style checks which
        // font the selected text received.
        assertEquals(Typeface.create((fonts.adapter as FontAdapter).fonts!![1].typeface, Typeface.NORMAL), text.typeface)

        editor.tab(5)
        val image = editor.findViewById<ImageView>(R.id.img_main)
        val before = (image.drawable as BitmapDrawable).bitmap
        val hue = editor.findViewById<SeekBar>(R.id.seekbar_hue)
        touch(hue, MotionEvent.ACTION_DOWN, hue.width / 2f, hue.height / 2f)
        touch(hue, MotionEvent.ACTION_MOVE, hue.width * 0.9f, hue.height / 2f)
        touch(hue, MotionEvent.ACTION_UP, hue.width * 0.9f, hue.height / 2f)
        // sameAs compares pixels, so the hue drag must have produced a picture with different
        // pixels, not merely a new object.
        assertFalse(before.sameAs((image.drawable as BitmapDrawable).bitmap))

        editor.findViewById<View>(R.id.ib_text_bold).performClick()
        editor.findViewById<View>(R.id.btn_increase_text_size).performClick()
        editor.findViewById<View>(R.id.btn_increase_text_size).performClick()
        editor.findViewById<View>(R.id.ly_undo).performClick()
        // Each + adds 0.02 to the scale: two give 1.04, and undo takes back only the last, leaving
        // 1.02. Bold was an earlier step, so it stays.
        assertEquals(1.02f, text.currentScale, 0.001f)
        assertTrue(text.typeface.isBold)
        editor.findViewById<View>(R.id.ly_redo).performClick()
        assertEquals(1.04f, text.currentScale, 0.001f)
        assertTrue(text.typeface.isBold)

        // The neon size's minus steps its own bar down and scales from it; a size stepped down to 0
        // keeps the sticker at half size rather than scaling it to nothing.
        val neon = editor.findViewById<SeekBar>(R.id.seekbar_text_neon_size)
        neon.progress = 30
        editor.findViewById<View>(R.id.btn_neon_decrease_text_size).performClick()
        assertEquals(29, neon.progress)
        // The scale follows the bar at 0.02 per step: 29 × 0.02 = 0.58.
        assertEquals(0.58f, text.currentScale, 0.001f)
        editor.findViewById<SeekBar>(R.id.seekbar_text_size).progress = 1
        editor.findViewById<View>(R.id.btn_decrease_text_size).performClick()
        // Bar 1 stepped down gives 0, which by the same rule would be a scale of 0. The editor
        // holds it at 0.5 instead.
        assertEquals(0.5f, text.currentScale, 0.001f)

        // Opening sticker tab 2 and then emoji tab 6 checks that the second panel replaces the
        // first rather than showing beside it.
        editor.tab(2)
        editor.tab(6)
        assertFalse(editor.findViewById<View>(R.id.ll_stickers).isShown)
        assertTrue(editor.findViewById<View>(R.id.ll_emojis).isShown)
    }

    @Test
    fun undoTakesAnAddedTextAwayAndRedoBringsItBack() {
        val editor = openEditor()
        val text = editor.addText()

        editor.findViewById<View>(R.id.ly_undo).performClick()
        // Undo of the add alone removes the sticker; redo must put back the same object that
        // addText returned.
        assertFalse(text in editor.stickerView!!.stickers)
        editor.findViewById<View>(R.id.ly_redo).performClick()
        assertTrue(text in editor.stickerView!!.stickers)
    }

    /** A grey picture through the crop screen's done, as the gallery hands it over. */
    private fun openEditor(): ImageEditActivity {
        // The same cache name is rewritten on each call, so each test starts from a fresh grey
        // picture.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        FileOutputStream(picture).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java,
            Intent().putExtra("image", Uri.fromFile(picture).toString())).setup().get()
        AppHost.runUntil { crop.findViewById<CropImageView>(R.id.cropImageView).drawable != null }
        crop.findViewById<View>(R.id.iv_done_size_crop).performClick()
        // The crop's started intent is passed on unchanged, so the editor gets exactly the extras
        // the crop screen sets.
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, shadowOf(crop).nextStartedActivity).setup().get()
        AppHost.runFor(1)
        return editor
    }

    /** Taps the main menu's entry at position. */
    private fun ImageEditActivity.tab(position: Int) {
        val menu = findViewById<RecyclerView>(R.id.list_options)
        // RecyclerView binds only rows near the visible area. Without the scroll,
        // findViewHolderForAdapterPosition could return null for a far entry, and the !! would
        // throw.
        menu.scrollToPosition(position)
        AppHost.runFor(1)
        menu.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_option).performClick()
        AppHost.runFor(1)
    }

    /** Adds a text through the menu's text entry and its dialog. */
    private fun ImageEditActivity.addText(): TextSticker {
        tab(1)
        // The text entry opens a dialog; getLatestDialog returns the one shown most recently.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialogEditText).setText("Cover")
        dialog.findViewById<View>(R.id.btn_done).performClick()
        AppHost.runFor(1)
        // The new text is appended, so it is the last sticker.
        return stickerView!!.stickers.last() as TextSticker
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // One pointer event at (x, y) in the view's own coordinates, dispatched straight to the
        // view with down time equal to event time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        AppHost.runFor(1)
    }
}
