/*
 * Builds the outer list of template categories. Each row shows the category name, a "new"
 * animation badge and a nested RecyclerView backed by a TemplatesAdapter made from that category's
 * images, row position and name. Every bind rebuilds the row, including a new child adapter. The
 * select-all text gets one MultiActionClickListener3 per holder, created with this adapter, the
 * holder and the code 2.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MultiActionClickListener3
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory
import com.airbnb.lottie.LottieAnimationView
import com.pritanor.maker.cover.art.maker.watermark.R

class TemplateCategoryAdapter(categories: ArrayList<EditCategory>, activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    var categories: ArrayList<EditCategory>
    @JvmField
    var activity: Activity

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * A category with an empty title clears the row's title, badge and templates. Any exception thrown
     * while binding is caught and dropped here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        try {
            if (categories[position].name.isNotEmpty()) {
                holder.titleView.text = categories[position].name
                // isNew is a string. Only "true", in any letter case, shows the badge; any other
                // value, null included, hides it while keeping its space.
                if (java.lang.Boolean.parseBoolean(categories[position].isNew)) holder.newBadge.visibility =
                    View.VISIBLE
                else holder.newBadge.visibility = View.INVISIBLE
                val adapter = TemplatesAdapter(
                    categories[position].images, activity, position, categories[position].name
                )
                holder.childRecycler.adapter = adapter
            } else {
                // Each field is cleared because holders are recycled and would otherwise keep the
                // previous category's title, badge and templates.
                holder.titleView.text = ""
                holder.newBadge.visibility = View.INVISIBLE
                holder.childRecycler.adapter = null
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // No getItemViewType override exists here, so RecyclerView's default of 0 makes viewType
        // always equal DEFAULT_STATE. Both branches inflate the same layout.
        view =
            if (viewType == DEFAULT_STATE) LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_templates_tab_item, parent, false) else LayoutInflater.from(
                parent.context
            ).inflate(R.layout.edit_templates_tab_item, parent, false)
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val selectAllView: TextView
        val newBadge: LottieAnimationView
        val childRecycler: RecyclerView

        init {
            titleView = view.findViewById(R.id.txtCategoryTitle)
            selectAllView = view.findViewById(R.id.txtSelectAll)
            newBadge = view.findViewById(R.id.txtIsNew)
            childRecycler = view.findViewById(R.id.recyclerViewTemplatesChild)
            // The listener is set once, when the holder is created, so the same listener stays in
            // place across rebinds.
            selectAllView.setOnClickListener(
                MultiActionClickListener3(
                    this@TemplateCategoryAdapter,
                    this@CategoryViewHolder,
                    2
                )
            )
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        this.categories = categories
        this.activity = activity
    }
}
