/*
 * Checks UriPathResolver.getPath under Robolectric for four kinds of input: file URIs, content
 * URIs answered by a registered test provider, one authority whose expected result is the URI's
 * last path segment, and document URIs whose system authorities are registered only with the
 * package manager. GalleryProvider answers every query with a single DATA column, so the
 * resolver's column lookup runs without a real media database. For the two document authorities,
 * nothing answers queries, and the expected result is null.
 */
package app.core3

import android.content.ComponentName
import android.content.ContentProvider
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UriPathResolverTest {

    /** A gallery provider: row 7 has a file path in the data column, every other id has no row. */
    class GalleryProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // The cursor always carries the DATA column, so an unknown id yields an empty cursor
            // rather than null. The null expected for id 8 relies on getPath turning that empty
            // result into null.
            val cursor = MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DATA))
            // Only id 7 gets a row. For example, .../images/7 yields the photo7 path, while
            // .../images/8 returns a cursor with no rows.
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
        // Registers the provider under the authority the content URIs below use, so the resolver's
        // queries reach query() above.
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")

        // A file URI is expected to come back as its path component.
        assertEquals("/sdcard/DCIM/a.jpg", UriPathResolver.getPath(context, Uri.parse("file:///sdcard/DCIM/a.jpg")))
        assertEquals("/storage/emulated/0/DCIM/photo7.jpg", UriPathResolver.getPath(context, Uri.parse("content://gallery.test/images/7")))
        assertNull(UriPathResolver.getPath(context, Uri.parse("content://gallery.test/images/8")))
        // For this authority, the expected result is the URI's last path segment, not a path
        // looked up through a query.
        assertEquals("photo.jpg", UriPathResolver.getPath(context, Uri.parse("content://com.google.android.apps.photos.content/x/photo.jpg")))
    }

    @Test
    fun documentsItCannotPlaceResolveToNull() {
        val context = RuntimeEnvironment.getApplication()
        // The system's downloads and media document providers, which the document picker's answers name.
        for (authority in listOf("com.android.providers.downloads.documents", "com.android.providers.media.documents")) {
            // The class name is the authority string itself. It only has to match the ProviderInfo
            // below, so that the intent filter attaches to the same component.
            val provider = ComponentName("com.android.providers", authority)
            shadowOf(context.packageManager).addOrUpdateProvider(ProviderInfo().apply {
                packageName = provider.packageName; name = provider.className; this.authority = authority; exported = true
            })
            // The PROVIDER_INTERFACE filter makes the package manager report the authority as a
            // documents provider, which DocumentsContract.isDocumentUri checks before treating a
            // URI as a document.
            shadowOf(context.packageManager).addIntentFilterForProvider(provider, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        }
        // Even a raw: document id that holds a full path is expected to give null.
        assertNull(UriPathResolver.getPath(context, DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:/storage/emulated/0/Download/a.jpg")))
        assertNull(UriPathResolver.getPath(context, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "document:12")))
    }
}
