/*
 * Shows each string in names as a tab in a RecyclerView. The row at selectedIndex gets a drawable
 * background and every other row is transparent. Each row gets a FilterClickListener that changes
 * the selection and redraws the list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.maker.cover.art.maker.watermark.R

class FilterAdapter(private val context: Context, private val names: Array<String>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first tab is highlighted before any
     * tap.
     */
    var selectedIndex: Int = 0
    /**
     * Must be assigned before the first tap, or FilterClickListener throws
     * UninitializedPropertyAccessException when it reaches this field.
     */
    lateinit var listener: FilterAdapter.OnFilterClickListener

    interface OnFilterClickListener {
        fun onFilterClick(v: View?, pos: Int)
    }

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = itemView.findViewById(R.id.txt_filter_tab)
        val container: LinearLayout = itemView.findViewById(R.id.ll_filteritem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_font_tab, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: FilterViewHolder = holder as FilterViewHolder
        viewHolder.label.text = names!![position]
        if (selectedIndex == position) {
            viewHolder.container.setBackgroundResource(R.drawable.dialog_button_rounded_red_unselected)
        } else {
            viewHolder.container.setBackgroundColor(context.resources.getColor(R.color.transparent))
        }
        viewHolder.container.setOnClickListener(FilterClickListener(this, position))
    }

    override fun getItemCount(): Int {
        // names must be non-null here and in onBindViewHolder, since both dereference it with !!.
        return names!!.size
    }
}
