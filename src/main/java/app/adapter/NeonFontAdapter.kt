/*
 * Lists neon font previews as clickable tabs, built from two parallel resource arrays: one of
 * images and one of names. Each tab gets a ListItemClickListener built from this adapter and the
 * tab's position. selectedIndex and listener are public fields open to that listener and to
 * callers.
 */
package app.adapter

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.maker.cover.art.maker.watermark.R

class NeonFontAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val fontImages: TypedArray
    @JvmField
    val fontNames: Array<out String>
    @JvmField
    var selectedIndex = 0
    @JvmField
    var listener: OnFontSelectedListener? = null


    inner class FontViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val filterTab: ImageView

        init {
            filterTab = v.findViewById(R.id.txt_filter_tab)
        }
    }

    /**
     * The row count follows the name array, and the image array is read at the same position. The
     * two arrays must therefore line up entry by entry.
     */
    init {
        val resources = context.getResources()
        this.fontImages = resources.obtainTypedArray(R.array.neon_text_fonts_img)
        this.fontNames = resources.getStringArray(R.array.neon_fonts)
    }

    override fun getItemCount(): Int {
        return fontNames.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FontViewHolder(LayoutInflater.from(context).inflate(R.layout.neon_item_font_tab, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FontViewHolder).filterTab.setImageResource(fontImages.getResourceId(position, 0))
        holder.filterTab.setOnClickListener(ListItemClickListener(this, position))
    }

    /**
     * Callback that receives both the tab index and its font name from fontNames.
     */
    fun interface OnFontSelectedListener {
        fun onFontSelected(index: Int, fontName: String)
    }
}
