/*
 * Fills each row of an AdapterView with an image whose source is the string at that position,
 * inflating item_gallery_photo and caching its ImageView in a holder kept in the view's tag.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import app.core3.ImageLoader
import com.pritanor.maker.cover.art.maker.watermark.R

class GalleryAlbumImageAdapter
    (context: Context, list: List<String?>) :
    ArrayAdapter<String?>(context, R.layout.item_gallery_photo, list) {
    var mInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder
        var view: View

        // Without a recycled view, a row is inflated and its holder cached in the tag; otherwise
        // the holder is read back from the tag, which skips findViewById.
        if (convertView == null) {
            holder = ViewHolder()
            view = mInflater.inflate(R.layout.item_gallery_photo, parent, false)
            holder.imageView = view.findViewById(R.id.imageView)
            view.tag = holder
        } else {
            view = convertView
            holder = (view.tag as ViewHolder)
        }

        ImageLoader.loadImage(context, holder.imageView, getItem(position))
        return view
    }

    inner class ViewHolder internal constructor() {
        lateinit var imageView: ImageView
    }
}
