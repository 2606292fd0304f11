/*
 * Reports a tapped row's album to the adapter's listener and does nothing while that listener is
 * null.
 */
package app.adapter

import android.view.View
import app.model.Album

class AlbumClickListener(private val adapter: AlbumAdapter, private val album: Album) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener?.onItemSelected(album)
    }
}
