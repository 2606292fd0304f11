/*
 * Holds one page per item, each a vertical three-column grid whose adapter is a new ColorAdapter
 * with the page position as its type. Only the size of the item list matters here; its strings are
 * never read.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.adapter.ColorAdapter.ColorSelectListener
import com.pritanor.maker.cover.art.maker.watermark.R

class ColorPagerAdapter(
    listener: ColorSelectListener,
    context: Context,
    arrayList: ArrayList<String>
) : RecyclerView.Adapter<ViewHolder>() {
    var items: ArrayList<String>
    val context: Context
    var listener: ColorSelectListener
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as ColorPagerViewHolder).recyclerView.setLayoutManager(
            GridLayoutManager(
                context,
                3,
                RecyclerView.VERTICAL,  /*reverseLayout*/
                false
            )
        )
        // The page position also serves as the shape folder index, so the item count must stay
        // within the twelve types ColorAdapter loads. Every bind creates a new layout manager and
        // adapter, which lists the folder again each time.
        val adapter = ColorAdapter(listener, context, position)
        holder.recyclerView.setAdapter(adapter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        view =
            if (viewType == 0) LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pager, parent, false) else LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pager, parent, false)
        return ColorPagerViewHolder(view)
    }

    /**
     * items refers to the caller's list itself, not a copy.
     */
    init {
        this.listener = listener
        items = ArrayList<String>()
        this.context = context
        items = arrayList
    }

    inner class ColorPagerViewHolder(view: View) :
        ViewHolder(view) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.pager_recycler)

    }
}
