/*
 * Lists one shape asset folder as tappable thumbnails. The type passed in selects the folder from
 * OverlayCatalog.shapeFileNames; its file names are read once in init and kept in images, whose
 * size is the item count. Binding opens the folder path plus the file name from assets, decodes it
 * to a Drawable for the cell, and attaches a StickerOptionClickListener built with that drawable,
 * this adapter and the code 1. ColorPagerAdapter creates one instance per page, with the page
 * index as type.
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
import app.listeners.StickerOptionClickListener
import com.pritanor.maker.cover.art.maker.watermark.R

class ColorAdapter(listener: ColorSelectListener, context: Context, type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        /**
         * Holds file names relative to the selected folder, not full asset paths; onBindViewHolder
         * adds the folder prefix itself.
         */
        private lateinit var images: Array<String>
    var context = context
    var type = type
    @JvmField
    val listener: ColorSelectListener = listener

    /**
     * The twelve branches are identical and cover types 0 through 11. Any other type never assigns
     * images, so getItemCount would throw on the unset lateinit property.
     */
    init {
        if (type == 0) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 1) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 2) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 3) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 4) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 5) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 6) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 7) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 8) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 9) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 10) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
            setImages(list)
        } else if (type == 11) {
            val list = context.getAssets().list(OverlayCatalog.shapeFileNames[this.type]) as Array<String>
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
     * Decoding happens on every bind, on the calling thread, and use closes the asset stream once
     * the Drawable is built. Position 4 reads images[4] under the folder for type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ColorViewHolder).imageView
            .setImageDrawable(
                context.assets.open(
                    OverlayCatalog.shapeFileNames[
                        type
                    ] + "/" + images[position]
                ).use { Drawable.createFromStream(it, null) }
            )
        // The listener is built after the image is set, so its drawable is the one just decoded.
        // Rebinding a recycled holder swaps in a fresh listener.
        holder.imageView.setOnClickListener(
            StickerOptionClickListener(
                (holder.imageView as ImageView).drawable,
                this,
                1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)
        return ColorViewHolder(view)
    }

    /**
     * The caller implements this type; in this file the instance is only stored in listener.
     */
    interface ColorSelectListener {
        fun onImageSelected(view: View?, drawable: Drawable?)
    }

    inner class ColorViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            this.imageView = view.findViewById(R.id.img_color)
            view.findViewById<LinearLayout>(R.id.ll_color)
        }
    }
}
