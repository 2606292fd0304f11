/*
 * Checks that sharing a saved creation from the creations list hands the share target a content
 * Uri whose bytes match the file. An 8 x 8 JPEG is written under the DCIM folder on external
 * storage, and the list shows it. A long click selects it, and share's chooser intent is unwrapped
 * to reach the stream.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
class MyCreationActivityTest {

    @Before
    fun start() = AppHost.startProcess()

    @After
    fun end() = AppHost.endProcess()

    @Test
    fun aSelectedCreationIsSharedAsAContentStreamOfTheSavedPicture() {
        val app = RuntimeEnvironment.getApplication()
        // mkdirs creates the DCIM subfolder, which the write below needs on a fresh storage root.
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Thumbnail Maker/saved.jpg").apply { parentFile!!.mkdirs() }
        saved.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, it) }
        val creations = Robolectric.buildActivity(MyCreationActivity::class.java).setup().get()
        val list = creations.findViewById<RecyclerView>(R.id.list_creation)
        // Rows appear only after the folder has been read, so the long click waits for row 0 to be
        // bound.
        AppHost.runUntil { list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_creation).performLongClick()
        creations.findViewById<View>(R.id.iv_share).performClick()
        // The started intent is the chooser; the send intent the target receives sits in its
        // EXTRA_INTENT.
        val share = shadowOf(creations).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // single() fails unless exactly one Uri is shared, so one selected picture must yield
        // exactly one stream.
        val stream = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The read grant reaches a content Uri; a file Uri it cannot.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.scheme)
        // Reading through the content resolver proves the Uri resolves back to the saved file's
        // exact bytes.
        assertArrayEquals(saved.readBytes(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }
}
