/*
 * Checks that the general share on the saved-picture screen hands out a stream that reads back the
 * saved file's bytes. An 8 x 8 JPEG is written where saves go, and the screen is opened with that
 * path in image_uri. The chooser's wrapped intent is unwrapped to read the stream.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ShowImageActivityTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun theGeneralShareStreamsTheSavedPicture() {
        val app = RuntimeEnvironment.getApplication()
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Thumbnail Maker/saved.jpg").apply { parentFile!!.mkdirs() }
        saved.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, it) }
        val show = Robolectric.buildActivity(ShowImageActivity::class.java, Intent(app, ShowImageActivity::class.java).putExtra("image_uri", saved.absolutePath)).setup().get()

        show.findViewById<View>(R.id.img3).performClick()
        // The started intent is a chooser; the send intent is in its EXTRA_INTENT, with a single
        // Uri under EXTRA_STREAM.
        val share = shadowOf(show).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading through the content resolver confirms the Uri resolves to the same bytes as the
        // file.
        assertArrayEquals(saved.readBytes(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }
}
