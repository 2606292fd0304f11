/*
 * Builds pages of sticker grids. Each page holds a RecyclerView laid out as a three-column
 * vertical grid and filled by a new StickerImageAdapter. The values in items are never read; only
 * its size sets the page count.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.maker.cover.art.maker.watermark.R

class StickerPagerAdapter(
    private val listener: StickerImageAdapter.OnImageClickListener,
    private val context: Context,
    private var items: ArrayList<Int>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pager, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PagerViewHolder
        // A new layout manager and adapter are attached on every bind, so a recycled page is fully
        // rebuilt and its folder listing is read again.
        viewHolder.recyclerView.setLayoutManager(GridLayoutManager(context, 3, RecyclerView.VERTICAL, false))
        // The page position becomes the sticker category, so page 0 shows the animals folder.
        // items.size must not exceed the six categories StickerImageAdapter knows.
        val itemAdapter = StickerImageAdapter(listener, context, position)
        viewHolder.recyclerView.adapter = itemAdapter
    }

    inner class PagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var recyclerView: RecyclerView = itemView.findViewById(R.id.pager_recycler)
    }

}
