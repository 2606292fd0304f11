/*
 * Shows a row of text options, each pairing labels[i] with the icon resource at index i of icons.
 * The row at selectedIndex is drawn with white text, a white icon tint and a red rounded
 * background. Each row gets a SizeClickListener built with this adapter, its position and the
 * value 1.
 */
package app.adapter

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.SizeClickListener
import com.pritanor.maker.cover.art.maker.watermark.R

class OptionAdapter(
    private val context: Context,
    private val labels: Array<String>,
    private val listener: OnOptionSelectedListener,
    private val icons: TypedArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row drawn as selected. It starts at 0, so the first option is highlighted until it is
     * changed.
     */
    @JvmField
    var selectedIndex = 0
    @JvmField
    var selectedListener: OnOptionSelectedListener? = null

    interface OnOptionSelectedListener {
        fun onOptionSelected2(pos: Int)
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val icon: ImageView = itemView.findViewById(R.id.img_option)
        val label: TextView = itemView.findViewById(R.id.txt_option)
        val container: LinearLayout = itemView.findViewById(R.id.ll_option)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // selectedListener is copied from the constructor's listener only when the first view
        // holder is created, so it stays null until at least one row has been laid out.
        selectedListener = listener
        val view =
            LayoutInflater.from(context).inflate(R.layout.text_options_adpater_layout, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OptionViewHolder
        // icons and labels are read at the same index, so icons needs at least labels.size
        // entries. If an entry is not a resource, getResourceId returns 0.
        viewHolder.icon.setImageResource(icons.getResourceId(position, 0))
        viewHolder.label.text = labels[position]
        if (selectedIndex == position) {
            viewHolder.label.setTextColor(context.resources.getColor(R.color.white))
            viewHolder.icon.setColorFilter(context.resources.getColor(R.color.white))
            viewHolder.container.setBackgroundResource(R.drawable.rounded_background_text_option_red)
        } else {
            viewHolder.label.setTextColor(context.resources.getColor(R.color.toolbar_icon_color_grey))
            viewHolder.icon.setColorFilter(context.resources.getColor(R.color.transparent))
            viewHolder.container.setBackgroundResource(R.drawable.rounded_background_text_option)
        }
        viewHolder.container.setOnClickListener(SizeClickListener(this, position, 1))
    }

    override fun getItemCount(): Int {
        return labels.size
    }
}
