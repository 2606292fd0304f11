/*
 * Drives the crop screen end to end under Robolectric. A 300 x 300 PNG in the cache and a stored
 * 16:9 ratio go in, and done is tapped. The editor is then built from the very intent the crop
 * screen starts, to check the shape of the picture it shows. AppHost's process start and end
 * bracket each test.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.core3.AppPreference
import com.isseiaoki.simplecropview.CropImageView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class)
class CropImageActivityTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun doneOpensTheEditorShowingTheCropOfTheChosenRatio() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "picked.png")
        // A square source, so any widening to 16:9 can only come from the crop and not from the
        // picture itself.
        FileOutputStream(picture).use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The size screen stores the chosen ratio, and the gallery sends the picked picture.
        AppPreference.saveInt(app, 9, "ratio_height")
        AppPreference.saveInt(app, 16, "ratio_width")
        val crop = Robolectric.buildActivity(CropImageActivity::class.java,
            Intent().putExtra("image", Uri.fromFile(picture).toString())).setup().get()
        val cropView = crop.findViewById<CropImageView>(R.id.cropImageView)
        // Done is tapped only once the crop view holds the loaded picture, so there is something
        // to crop.
        AppHost.runUntil { cropView.drawable != null }

        crop.findViewById<View>(R.id.iv_done_size_crop).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so it is read once here and
        // reused to build the editor.
        val next = shadowOf(crop).nextStartedActivity
        assertEquals(ImageEditActivity::class.java.name, next.component!!.className)

        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, next).setup().get()
        val shown = (editor.findViewById<ImageView>(R.id.img_main).drawable as BitmapDrawable).bitmap
        // 16 / 9 is about 1.778; the 0.03 tolerance accepts ratios from about 1.748 to 1.808, room
        // for pixel rounding in the crop.
        assertEquals(16f / 9, shown.width.toFloat() / shown.height, 0.03f)
    }
}
