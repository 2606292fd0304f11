package app.core3

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Helper for retrieving the absolute path of a Uri.
 */
object UriPathResolver {
    @JvmField
    val currentDirPath: String

    init {
        currentDirPath = "."
    }

    /**
     * Return the column data from the selected incoming uri.
     *
     * @param context       The context in which this method is called.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter for the query.
     * @param selectionArgs (Optional) Selection arguments for the query.
     * @return The path, or null if the query returns no row
     */
    fun queryDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): String? {

        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try {
            // A null uri throws here before a cursor is opened, and the finally block then sees
            // cursor null.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider's result lacks the data column.
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Get a file path from a Uri. This will resolve the content and file:// authorities.
     *
     * @param context The context in which this method is called.
     * @param uri     The Uri to query.
     * @return The absolute file path, or null if it cannot be resolved
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getPath(context: Context, uri: Uri): String? {

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri))
        // ExternalStorageProvider
        {
            val lastAuth = uri.authority ?: return null
            when (lastAuth) {
                "com.android.externalstorage.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Ids look like "type:path", so "primary:DCIM/a.jpg" gives type "primary" and
                    // path "DCIM/a.jpg". Trailing empty pieces are dropped, so an id of "primary:"
                    // leaves one element and split[1] throws.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]

                    // Non-primary volumes fall out of the when and reach the final null return.
                    if ("primary".equals(type, ignoreCase = true)) {
                        return (Environment.getExternalStorageDirectory()
                                .toString() + "/" + split[1])
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    val docId2 = DocumentsContract.getDocumentId(uri)
                    // A downloads document id that is not numeric is not resolved here, and null
                    // is returned.
                    val contentUri =
                        ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), docId2.toLongOrNull()
                                ?: return null
                        )

                    return queryDataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    val docId3 = DocumentsContract.getDocumentId(uri)
                    val split3 = docId3.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type3 = split3[0]

                    var contentUri2: Uri? = null
                    when {
                        "image" == type3 -> contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" == type3 -> contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" == type3 -> contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    // Matches the single media row whose id is the part after the colon.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf<String?>(split3[1])

                    return queryDataColumn(context, contentUri2 ?: return null, selection, selectionArgs)
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme!!, ignoreCase = true)) {

            // For this authority the last path segment is returned as is, with no query.
            return if ("com.google.android.apps.photos.content" == uri.authority)
                uri.lastPathSegment
            else
                queryDataColumn(context, uri, null, null)

        } else if (ContentResolver.SCHEME_FILE.equals(uri.scheme!!, ignoreCase = true)) {
            return uri.path
        }

        return null
    }
}
