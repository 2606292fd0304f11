/*
 * Shows the sticker category tabs, each labelled from OverlayCatalog.graphicNames. The tab at
 * selectedIndex gets a circle background and white text, and the others get a rounded background
 * and grey text. Each tab gets a StickerTabClickListener built with this adapter and its position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core3.OverlayCatalog
import com.pritanor.maker.cover.art.maker.watermark.R

class TabAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Tab drawn as selected. It starts at 0, so the first tab is highlighted initially.
     */
    @JvmField
    var selectedIndex = 0
    @JvmField
    var listener: OnTabClickListener? = null

    interface OnTabClickListener {
        fun onTabClick(v: View?, pos: Int)
    }

    inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = itemView.findViewById(R.id.tv_sticker_tab)
        val container: RelativeLayout = itemView.findViewById(R.id.ll_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sticker_tab, parent, false)
        return TabViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tabViewHolder = holder as TabViewHolder
        tabViewHolder.label.visibility = View.VISIBLE
        if (selectedIndex == position) {
            tabViewHolder.container.background =
                context.resources.getDrawable(R.drawable.rounded_background_circle)
            tabViewHolder.label.setTextColor(context.resources.getColor(R.color.white))
        } else {
            tabViewHolder.container.setBackgroundResource(R.drawable.rounded_background)
            tabViewHolder.label.setTextColor(context.resources.getColor(R.color.toolbar_icon_color_grey))
        }

        // The label comes from the shared catalog by position, so tab i shows graphicNames[i].
        tabViewHolder.label.text = OverlayCatalog.graphicNames[position]
        tabViewHolder.container.setOnClickListener(StickerTabClickListener(this, position))
    }

    override fun getItemCount(): Int {
        // The tab count is fixed at 10 no matter how many names exist, so indices 0 to 9 must
        // exist in graphicNames for binding to succeed.
        return 10
    }
}
