package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import collage.CollageView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
        val collage = Robolectric.buildActivity(NewCollageActivity::class.java).setup().get()
        AppHost.runFor(1)
        // The second frame has two slots side by side.
        collage.findViewById<View>(R.id.image_2).performClick()
        AppHost.runFor(1)
        val slots = (collage.findViewById<RelativeLayout>(R.id.rl_container).getChildAt(0) as CollageView).collageItems!!
        val colours = listOf(Color.RED, Color.BLUE)
        slots.forEachIndexed { i, slot ->
            val t = SystemClock.uptimeMillis()
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            val pick = shadowOf(collage).nextStartedActivityForResult
            assertEquals(GalleryTemplateActivity::class.java.name, pick.intent.component!!.className)
            val picture = File(collage.cacheDir, "picked$i.png")
            FileOutputStream(picture).use {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(colours[i]) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // As GalleryTemplateActivity answers a collage caller.
            shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra("gallery", Uri.fromFile(picture).toString()).putExtra("fromGallery", true))
        }

        collage.findViewById<View>(R.id.btn_next).performClick()
        val next = shadowOf(collage).nextStartedActivity
        assertEquals(CollageImageEditActivity::class.java.name, next.component!!.className)

        val editor = Robolectric.buildActivity(CollageImageEditActivity::class.java, next).setup().get()
        val shown = (editor.findViewById<ImageView>(R.id.img_main).drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, nearest(shown.getPixel(shown.width / 4, shown.height / 2)))
        assertEquals(Color.BLUE, nearest(shown.getPixel(shown.width * 3 / 4, shown.height / 2)))
    }

    /** The JPEG the collage is saved as shifts colours a little: red or blue by the stronger channel. */
    private fun nearest(pixel: Int) = if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) Color.RED
        else if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) Color.BLUE else pixel
}
