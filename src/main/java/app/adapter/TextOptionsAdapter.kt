/*
 * Shows a row of text-editing options, each with a label from a string array and an icon from a
 * TypedArray at the same index, and draws the item at selectedIndex highlighted. Each item's
 * container gets a TabClickListener built with this adapter and that item's position. The public
 * listener field is filled from the constructor's optionSelected once view holders are created.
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
import com.pritanor.maker.cover.art.maker.watermark.R

class TextOptionsAdapter(
    var context: Context,
    options: Array<String>,
    var optionSelected: OnOptionSelectedListener,
    iconIds: TypedArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * options and iconIds are read at the same index, so entry n of each belongs to the same item.
     */
    var options: Array<String> = arrayOf()
    /**
     * This is the index of the highlighted option; the first item is highlighted until it changes.
     */
    @JvmField
    var selectedIndex: Int = 0
    var iconIds: TypedArray

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: OptionViewHolder = holder as OptionViewHolder
        viewHolder.icon.setImageResource(iconIds.getResourceId(position, 0))
        viewHolder.label.text = options.get(position)

        // The selected item gets white text, a white icon tint and the red rounded background;
        // every other item gets grey text, a transparent tint and the plain rounded background.
        if (selectedIndex == position) {
            viewHolder.label.setTextColor(context.resources.getColor(R.color.white))
            viewHolder.icon.setColorFilter(context.resources.getColor(R.color.white))
            viewHolder.container.setBackgroundResource(R.drawable.rounded_background_text_option_red)
        } else {
            viewHolder.label.setTextColor(context.resources.getColor(R.color.toolbar_icon_color_grey))
            viewHolder.icon.setColorFilter(context.resources.getColor(R.color.transparent))
            viewHolder.container.setBackgroundResource(R.drawable.rounded_background_text_option)
        }

        viewHolder.container.setOnClickListener(TabClickListener(
            this,
            position
        ))
    }

    @JvmField
    var listener: OnOptionSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // listener stays null until the first view holder is created, at which point it is copied
        // from optionSelected.
        listener = optionSelected

        val view = LayoutInflater.from((context)!!)
            .inflate(R.layout.text_options_adpater_layout, parent, false)

        return OptionViewHolder(view)
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView
        var label: TextView
        var container: LinearLayout

        init {
            icon = itemView.findViewById(R.id.img_option)
            label = itemView.findViewById(R.id.txt_option)
            container = itemView.findViewById(R.id.ll_option)
        }
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(index: Int)
    }

    init {
        this.options = options
        this.iconIds = iconIds
    }
}
