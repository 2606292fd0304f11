/*
 * Lists fonts as tabs that all show the same sample text, each drawn in its own typeface. The tab
 * at selectedIndex gets a dark background and white text, and the others get a light background
 * and grey text. Each label gets a FontClickListener built with this adapter and its position. The
 * companion builds the font list from the app's bundled font assets.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.FontFamilyModel
import com.pritanor.maker.cover.art.maker.watermark.R

class FontAdapter(
    private val context: Context,
    @JvmField
    val fonts: ArrayList<FontFamilyModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedIndex = 0

    @JvmField
    var listener: OnFontClickListener? = null

    interface OnFontClickListener {
        fun onFontClick(v: View?, typeFace: Typeface?)
    }


    override fun getItemCount(): Int {
        return fonts!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_font_tab, parent, false)
        return FontViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FontViewHolder
        // Every row shows the same word, so rows can only be told apart by the typeface set below.
        viewHolder.label.text = "HelloWorld"
        if (selectedIndex == position) {
            viewHolder.container.background =
                context.resources.getDrawable(R.drawable.rounded_background_dark_grey)
            viewHolder.label.setTextColor(context.resources.getColor(R.color.white))
        } else {
            viewHolder.container.background =
                context.resources.getDrawable(R.drawable.rounded_background)
            viewHolder.label.setTextColor(context.resources.getColor(R.color.toolbar_icon_color_grey_dark))
        }
        viewHolder.label.setTypeface(fonts!![position].typeface)
        viewHolder.label.setOnClickListener(FontClickListener(this, position))
    }

    inner class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = itemView.findViewById(R.id.txt_filter_tab)
        val container: LinearLayout = itemView.findViewById(R.id.ll_filteritem)
    }

    companion object {
        /** The fonts bundled in assets/font, the ones the template texts use. */
        fun assetFonts(context: Context): ArrayList<FontFamilyModel> =
            context.assets.list("font")!!.mapTo(ArrayList()) {
                // Creates one FontFamilyModel per file name under assets/font, in the order
                // assets.list returns them. For example, a file named a.ttf is loaded from
                // "font/a.ttf" and paired with the name "a.ttf". A null listing throws at the !!.
                FontFamilyModel(Typeface.createFromAsset(context.assets, "font/$it"), it)
            }
    }
}
