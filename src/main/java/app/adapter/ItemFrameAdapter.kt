/*
 * Lists frame templates as thumbnails in a RecyclerView. Each bind loads a template's thumbnail
 * through ImageLoader and attaches a ToolbarClickListener3 built from this adapter, the holder and
 * the number 2. The constructor's listener is kept as both clickListener and selectedListener, the
 * latter exposed as a Java field.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core3.ImageLoader
import app.listeners.ToolbarClickListener3
import app.model.ElementTemplate
import com.pritanor.maker.cover.art.maker.watermark.R

class ItemFrameAdapter(
    var context: Context,
    var frames: ArrayList<ElementTemplate>,
    var clickListener: OnFrameClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedListener: OnFrameClickListener

    /**
     * selectedListener starts as the same object as clickListener; reassigning either one later
     * does not change the other.
     */
    init {
        selectedListener = clickListener
    }

    override fun getItemCount(): Int {
        return frames.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only at the position it
     * was made for, and onCreateViewHolder runs for every new position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var frameImage: ImageView

        init {
            frameImage = itemView.findViewById(R.id.img_frame)
            val rel_items: LinearLayout = itemView.findViewById(R.id.ll_itemframe)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FrameViewHolder
        ImageLoader.loadImage(context, viewHolder.frameImage, frames[viewHolder.position].thumbnail)
        viewHolder.frameImage.setOnClickListener(ToolbarClickListener3(this, viewHolder, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_frame, parent, false)
        return FrameViewHolder(itemView)
    }

    interface OnFrameClickListener {
        fun onFrameClick(item: ElementTemplate?)
    }
}
