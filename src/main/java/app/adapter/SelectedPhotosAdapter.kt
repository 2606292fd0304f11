/*
 * Shows the selected photo paths, each loaded through ImageLoader, with a delete button per item
 * that passes that item's path to an OnPhotoRemovedListener. Nothing here removes the entry from
 * photos; the button only reports the path.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core3.ImageLoader
import com.pritanor.maker.cover.art.maker.watermark.R

class SelectedPhotosAdapter(
    arrayList: ArrayList<String>,
    listener: OnPhotoRemovedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is held as the reference passed in, so changes the caller makes to it appear here
     * once the adapter is notified.
     */
    var photos: ArrayList<String>
     var removeListener: OnPhotoRemovedListener?

    class PhotoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var photoView: ImageView
        var deleteButton: ImageView

        init {
            photoView = itemView.findViewById(R.id.selectedImage)
            deleteButton = itemView.findViewById(R.id.deleteView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: PhotoViewHolder = holder as PhotoViewHolder
        val context: Context = viewHolder.photoView.context
        ImageLoader.loadImage(context, viewHolder.photoView, photos[position])

        // A new listener is set on every bind, so a recycled holder reports the position it was
        // last bound to.
        viewHolder.deleteButton.setOnClickListener(
            PhotoRemoveClickListener(
                adapter = this,
                position = position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_selected_photo, parent, false)
        return PhotoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * The callback receives the path string of the photo whose delete button was tapped.
     */
    interface OnPhotoRemovedListener {
        fun onPhotoRemoved(uri: String)
    }

    init {
        this.photos = arrayList
        this.removeListener = listener
    }
}
