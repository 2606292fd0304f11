/*
 * Drives the collage flow and checks the pixels of what the collage editor shows. A frame is
 * picked, and its slots are filled with one-colour pictures, answered as the gallery screen would.
 * collageOf builds the two-slot frame and answers each slot's started-for-result gallery intent.
 * next clicks next and builds the editor from the intent it starts. shown reads the editor's main
 * bitmap, and nearest snaps a JPEG-shifted pixel to red, blue or yellow, testing yellow first
 * because a yellow pixel also passes the red test: (230, 240, 40) gives yellow, (230, 30, 40)
 * gives red. The samples at a quarter and three quarters of the width, at mid height, are the
 * centres of the left and right slots.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentStateListAdapter
import app.template.FragmentCollages
import collage.CollageItemView
import collage.CollageView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class)
class NewCollageActivityTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun nextOpensTheCollageEditorShowingTheChosenPicturesInTheirSlots() {
        val shown = shown(next(collageOf(Color.RED, Color.BLUE)))
        // Red was given to slot 0 and blue to slot 1, so after nearest the left quarter should
        // read red and the right quarter blue.
        assertEquals(Color.RED, nearest(shown.getPixel(shown.width / 4, shown.height / 2)))
        assertEquals(Color.BLUE, nearest(shown.getPixel(shown.width * 3 / 4, shown.height / 2)))
    }

    @Test
    fun theFramePagesHoldSixFramesEachAndNoFrameTwice() {
        val collage = Robolectric.buildActivity(NewCollageActivity::class.java).setup().get()
        val pages = collage.findViewById<ViewPager2>(R.id.viewpager2).adapter as FragmentStateListAdapter
        // Each page is created directly through the pager's adapter, and each frame is reduced to
        // its name so pages can be compared.
        val frames = (0 until pages.itemCount).map { (pages.createFragment(it) as FragmentCollages).items.map { frame -> frame.name } }
        assertEquals(listOf(6, 3), frames.map { it.size })
        // Nine distinct names over 6 + 3 frames means no frame appears on two pages or twice on
        // one.
        assertEquals(9, frames.flatten().toSet().size)
    }

    @Test
    fun aRemovedPhotoStaysRemovedAfterAFrameSwitch() {
        val collage = collageOf(Color.RED, Color.BLUE)
        // Tapping a filled slot opens its quick-action menu, which belongs to the parent
        // CollageView.
        tap(slots(collage)[1])
        // The slot's menu: Remove is its first item.
        (slots(collage)[1].parent as CollageView).mQuickAction!!.trackContainer.getChildAt(0).performClick()
        collage.findViewById<View>(R.id.image_3).performClick()
        // Switching to the third frame and back to the second rebuilds the slots; the removed
        // photo must not come back into slot 1.
        collage.findViewById<View>(R.id.image_2).performClick()
        // slots() is read again because the frame switch may have replaced the item views.
        assertNull(slots(collage)[1].image)
    }

    @Test
    fun theEditorKeepsAnEffectAndFlipsBlendsAPickedPictureAndSavesTheJpegThatItShows() {
        val editor = next(collageOf(Color.RED, Color.BLUE))
        // Effects, its Filter tab, its second filter (Mono) and its confirm.
        editor.findViewById<RecyclerView>(R.id.list_options).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.ll_option).performClick()
        editor.findViewById<View>(R.id.tv_select_filter_tab).performClick()
        AppHost.runFor(1)
        val original = shown(editor)
        // Filter item 1 is applied. The shown bitmap changes identity once the filter has run, and
        // runUntil waits for that.
        editor.findViewById<RecyclerView>(R.id.list_filterstype).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_filteritem).performClick()
        AppHost.runUntil { shown(editor) !== original }
        editor.findViewById<View>(R.id.effect_confirm).performClick()
        editor.findViewById<View>(R.id.btn_flip_horizental).performClick()
        editor.findViewById<View>(R.id.btn_flip_vertical).performClick()
        // Grey, with the darker grey of the blue half now on the left.
        val edited = shown(editor)
        // The horizontal flip swaps the halves; the vertical flip leaves left and right unchanged
        // at mid height.
        val left = edited.getPixel(edited.width / 4, edited.height / 2)
        val right = edited.getPixel(edited.width * 3 / 4, edited.height / 2)
        // Equal red and blue channels mark a grey from the mono filter. The lower red on the left
        // shows that blue's darker grey has moved there.
        assertTrue(Color.red(left) == Color.blue(left) && Color.red(right) == Color.blue(right) && Color.red(left) < Color.red(right))

        editor.findViewById<View>(R.id.effect_gallery).performClick()
        val green = Uri.fromFile(picture(editor, "green", Color.GREEN))
        // The gallery request is answered with a file Uri as the result's data.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(green))
        AppHost.runUntil { shown(editor) !== edited }
        // The first blend, add, of green: the red half turns yellow.
        val blended = shown(editor)
        // Red (255, 0, 0) added to green (0, 255, 0) channel by channel gives (255, 255, 0), which
        // is yellow; nearest absorbs the JPEG shift.
        assertEquals(Color.YELLOW, nearest(blended.getPixel(blended.width / 4, blended.height / 2)))

        // The save runs with READ_MEDIA_IMAGES granted and the media store started.
        shadowOf(editor.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        AppHost.startMediaStore()
        editor.findViewById<View>(R.id.img_save).performClick()
        // Waits until the next started intent is for ShowImageActivity; peek leaves it queued for
        // the read below.
        AppHost.runUntil { shadowOf(editor).peekNextStartedActivity()?.component?.className == ShowImageActivity::class.java.name }
        val show = shadowOf(editor).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, show.component?.className)
        // image_uri carries a file path, and decodeFile returns non-null only if the saved file
        // decodes as a picture.
        assertTrue(BitmapFactory.decodeFile(show.getStringExtra("image_uri")) != null)
    }

    @Test
    fun theBrightnessBarBrightensThePictureWhenDraggedAndWhenTheHslPanelOpensAgain() {
        val editor = next(collageOf(Color.RED, Color.BLUE))
        val options = editor.findViewById<RecyclerView>(R.id.list_options)
        // Scrolls to menu entry 5 and clicks it; it is used twice, to open the panel and then to
        // open it again.
        val hsl = {
            options.scrollToPosition(5)
            AppHost.runFor(1)
            options.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.ll_option).performClick()
            AppHost.runFor(1)
        }
        hsl()
        val bar = editor.findViewById<SeekBar>(R.id.seekbar_brightness)
        val t = SystemClock.uptimeMillis()
        // One gesture from the bar's middle to 90% of its width, raising the brightness.
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.9f, MotionEvent.ACTION_UP to 0.9f).forEach { (action, x) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width * x, bar.height / 2f, 0))
        }
        // Red lightens towards white: its green channel rises.
        val dragged = shown(editor)
        // Pure red has green 0, so a green above 100 on the left half shows it moved towards
        // white.
        assertTrue(Color.green(dragged.getPixel(dragged.width / 4, dragged.height / 2)) > 100)
        hsl()
        // After the panel opens again, the working bitmap must still be bright: reopening does not
        // reset the brightness.
        assertTrue(Color.green(editor.workingBitmap.getPixel(dragged.width / 4, dragged.height / 2)) > 100)
    }

    /** The second frame, two slots side by side, each given a picture of its colour as GalleryTemplateActivity answers a collage caller. */
    private fun collageOf(vararg colours: Int): NewCollageActivity {
        val collage = Robolectric.buildActivity(NewCollageActivity::class.java).setup().get()
        AppHost.runFor(1)
        collage.findViewById<View>(R.id.image_2).performClick()
        AppHost.runFor(1)
        // Each tap starts a gallery request, answered with "gallery" as a file Uri string and
        // "fromGallery" true. colours[i] is read per slot, so there must be at least as many
        // colours as slots.
        slots(collage).forEachIndexed { i, slot ->
            tap(slot)
            val pick = shadowOf(collage).nextStartedActivityForResult
            assertEquals(GalleryTemplateActivity::class.java.name, pick.intent.component!!.className)
            val picture = picture(collage, "picked$i", colours[i])
            shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra("gallery", Uri.fromFile(picture).toString()).putExtra("fromGallery", true))
        }
        return collage
    }

    private fun next(collage: NewCollageActivity): CollageImageEditActivity {
        collage.findViewById<View>(R.id.btn_next).performClick()
        val next = shadowOf(collage).nextStartedActivity
        assertEquals(CollageImageEditActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(CollageImageEditActivity::class.java, next).setup().get()
    }

    /**
     * The frame is the container's first child, and its collageItems list gives the slots, slot 0
     * being the left one here.
     */
    private fun slots(collage: NewCollageActivity): List<CollageItemView> =
        (collage.findViewById<RelativeLayout>(R.id.rl_container).getChildAt(0) as CollageView).collageItems!!

    private fun tap(slot: View) {
        val t = SystemClock.uptimeMillis()
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // DOWN and UP 50 ms apart at (10, 10) inside the slot make one tap.
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    /**
     * Writes a 60 x 60 PNG of one colour into the activity's cache and returns the file.
     */
    private fun picture(activity: Activity, name: String, colour: Int) = File(activity.cacheDir, "$name.png").also { file ->
        FileOutputStream(file).use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun shown(editor: CollageImageEditActivity) = (editor.findViewById<ImageView>(R.id.img_main).drawable as BitmapDrawable).bitmap

    /** The JPEG the collage is saved as shifts colours a little: red, blue or yellow by the stronger channels. */
    private fun nearest(pixel: Int) = if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 60) Color.YELLOW
        else if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) Color.RED
        else if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) Color.BLUE else pixel
}
