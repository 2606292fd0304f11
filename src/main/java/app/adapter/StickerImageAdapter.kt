/*
 * Shows a grid of sticker images from one asset folder, chosen by using category as an index into
 * folders. The init block lists that folder's file names once. Each bind then opens and decodes
 * one file into a Drawable, shows it, and attaches a ToolClickListener that holds the same
 * Drawable, this adapter and the value 2.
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
import app.listeners.ToolClickListener
import com.pritanor.maker.cover.art.maker.watermark.R

class StickerImageAdapter(
    @JvmField val listener: OnImageClickListener,
    private val context: Context,
    private val category: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Categories 0 to 5 map to these folders in this order. For example, category 2 reads from
     * assets/emojis.
     */
    private val folders = arrayOf("animals", "clothes", "emojis", "flags", "food", "heart")

    interface OnImageClickListener {
        fun onImageClick(imageView: View?, drawable: Drawable?)
    }

    /**
     * Set only in init when category is 0 to 5. Any other category leaves it uninitialized, and
     * the first getItemCount call throws UninitializedPropertyAccessException.
     */
    private lateinit var imageNames: Array<String>

    fun setImages(images: Array<String>) {
        imageNames = images
    }

    override fun getItemCount(): Int {
        return imageNames.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageViewHolder = holder as ImageViewHolder
        // The file is opened and decoded again on every bind, and nothing is cached, so scrolling
        // back to a row repeats the work.
        val inputStream = context.assets.open(folders[category] + "/" + imageNames[position])
        // use closes the stream after decoding. If the data cannot be decoded, createFromStream
        // returns null, and that null drawable is both shown and handed to the listener.
        val drawable = inputStream.use { Drawable.createFromStream(it, null) }
        imageViewHolder.image.setImageDrawable(drawable)
        imageViewHolder.image.setOnClickListener(
            ToolClickListener(
                drawable,
                this,
                2
            )
        )
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.img_color)
        val container: LinearLayout = itemView.findViewById(R.id.ll_color)
    }

    /**
     * Every branch performs the same lookup. assets.list returns bare file names, which
     * onBindViewHolder joins back as "emojis/<name>" for category 2. A null listing makes the cast
     * throw.
     */
    init {

        if (category == 0) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        } else if (category == 1) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        } else if (category == 2) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        } else if (category == 3) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        } else if (category == 4) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        } else if (category == 5) {
            val imageNames = context.assets.list(folders[category]) as Array<String>
            setImages(imageNames)
        }
    }
}
