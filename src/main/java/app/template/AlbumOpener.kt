/*
 * Opens an album's images when an album is selected. The album's image list and name go into the
 * arguments of a new GalleryAlbumImageFragment under the keys it reads back. That fragment then
 * replaces the host activity's frame_container, and the change goes on the back stack.
 */
package app.template

import android.os.Bundle
import app.adapter.ItemSelectListener
import app.model.Album
import com.pritanor.maker.cover.art.maker.watermark.R

class AlbumOpener(val host: AlbumHostFragment) : ItemSelectListener {

    override fun onItemSelected(album: Album) {
        val bundle = Bundle()
        bundle.putStringArrayList(
            "albumImage",
            album.images
        )
        bundle.putString(ALBUM_NAME, album.albumName)
        val fragment = GalleryAlbumImageFragment().apply { arguments = bundle }

        // Fragment.activity is null while the host fragment is detached, so this throws if a
        // selection arrives then.
        val activity = host.activity!!
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val ALBUM_NAME = "albumName"
    }
}
