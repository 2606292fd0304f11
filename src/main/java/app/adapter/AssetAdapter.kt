/*
 * Shows the files of one asset folder as tappable thumbnails. The type chosen at construction
 * picks the folder from OverlayCatalog.graphicNames; init lists that folder once, and each bind
 * reopens one file, decodes it into a Drawable and sets it on the cell. A tap passes the drawable
 * shown at bind time, this adapter and the code 2 to ActionClickListener4. AssetPagerAdapter makes
 * one of these per page, with the page position as type.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core3.OverlayCatalog
import app.listeners.ActionClickListener4
import com.pritanor.maker.cover.art.maker.watermark.R

class AssetAdapter(listener: AssetSelectListener, context: Context, type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        /**
         * Filled once from the folder listing. Its size is the item count, and its entries are
         * file names relative to the folder.
         */
        private lateinit var images: Array<String>
    var context = context
    var type = type
    @JvmField
    val listener: AssetSelectListener = listener

    /**
     * Every branch does the same lookup. Only types 0 through 9 assign images; with any other
     * type, the first read of this lateinit property throws.
     */
    init {
        if (type == 0) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 1) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 2) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 3) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 4) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 5) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 6) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 7) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 8) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 9) {
            val list = context.getAssets().list(OverlayCatalog.graphicNames[this.type]) as Array<String>
            setImages(list)
        }
    }

    fun setImages(images: Array<String>) {
        this.images = images
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The file is read and decoded on every bind, on the calling thread, and use closes the stream
     * after decoding. For position 2 the path is the folder name, then a slash, then images[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AssetViewHolder).imageView
            .setImageDrawable(
                context.assets.open(
                    OverlayCatalog.graphicNames[
                        type
                    ] + "/" + images[position]
                ).use { Drawable.createFromStream(it, null) }
            )
        // The listener is created after the image is set, so the drawable it captures is the one
        // just decoded. Each rebind of a recycled holder replaces the listener.
        holder.imageView.setOnClickListener(
            ActionClickListener4(
                (holder.imageView as ImageView).drawable,
                this,
                2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)
        return AssetViewHolder(view)
    }

    /**
     * The caller implements this type; in this file the instance is only stored in listener.
     */
    interface AssetSelectListener {
        fun onAssetSelected(view: View?, drawable: Drawable?)
    }

    inner class AssetViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            this.imageView = view.findViewById(R.id.img_color)
            view.findViewById<LinearLayout>(R.id.ll_color)
        }
    }
}
