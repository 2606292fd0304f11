/*
 * Callback interface through which a selected Album is passed on.
 */
package app.adapter

import app.model.Album

interface ItemSelectListener {
    fun onItemSelected(album: Album)
}
