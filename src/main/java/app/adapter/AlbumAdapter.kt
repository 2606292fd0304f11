/*
 * Binds a list of albums into gallery rows that show a thumbnail, a shortened name and an image
 * count. Each bound row gets an AlbumClickListener that passes its album on to this adapter's
 * listener, which may be null.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Album
import app.core3.ImageLoader
import com.pritanor.maker.cover.art.maker.watermark.R

class AlbumAdapter(var context: Context, var albums: List<Album>, var listener: ItemSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AlbumViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var titleView: TextView = v.findViewById(R.id.titleView)
        var itemCountView: TextView = v.findViewById(R.id.itemCountView)
        var thumbnailView: ImageView = v.findViewById(R.id.thumbnailView)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        val viewholder = holder as AlbumViewHolder
        val album = albums[position]
        if (album == null) {
            return
        }

        // The album's first image is the thumbnail. An empty album clears the image so that a
        // recycled row does not keep an older thumbnail.
        if (album.images.size > 0) {
            ImageLoader.loadImage(context, viewholder.thumbnailView, album.images.get(index = 0))
        } else {
            viewholder.thumbnailView.setImageBitmap(null)
        }

        val albumName: String = album.albumName?:""
        // Names longer than seven characters are cut to five characters plus two dots, so
        // "Holidays" (8) shows as "Holid..". A null name becomes empty.
        if (albumName.length > 7) {
            viewholder.titleView.setText("${albumName.substring(0,5)}..")
        } else {
            viewholder.titleView.setText(albumName)
        }
        viewholder.itemCountView.setText("(${album.images.size})")
        viewholder.itemView.setOnClickListener(AlbumClickListener(this, album))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_album,parent,false))
    }

}
