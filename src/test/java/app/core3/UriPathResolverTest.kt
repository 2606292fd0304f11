package app.core3

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UriPathResolverTest {

    /** A gallery provider: row 7 has a file path in the data column, every other id has no row. */
    class GalleryProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DATA))
            if (uri.lastPathSegment == "7") cursor.addRow(arrayOf("/storage/emulated/0/DCIM/photo7.jpg"))
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun resolvesFileAndContentUrisToPaths() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")

        assertEquals("/sdcard/DCIM/a.jpg", UriPathResolver.getPath(context, Uri.parse("file:///sdcard/DCIM/a.jpg")))
        assertEquals("/storage/emulated/0/DCIM/photo7.jpg", UriPathResolver.getPath(context, Uri.parse("content://gallery.test/images/7")))
        assertNull(UriPathResolver.getPath(context, Uri.parse("content://gallery.test/images/8")))
        assertEquals("photo.jpg", UriPathResolver.getPath(context, Uri.parse("content://com.google.android.apps.photos.content/x/photo.jpg")))
    }
}
