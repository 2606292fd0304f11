/*
 * Shows the template thumbnails of one category. Each image is loaded from the server with rounded
 * corners, under a Lottie progress view that TemplateImageListener hides when the load ends.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.TemplateModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritanor.maker.cover.art.maker.watermark.R

class TemplateAdapter(@JvmField val items: ArrayList<TemplateModel>, val context: Context, selectedIndex: Int, @JvmField val category: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: String?)
    }

    inner class TemplateViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var thumbnailView: ImageView
        var progressView: LottieAnimationView

        init {
            thumbnailView = v.findViewById(R.id.iv_template)
            progressView = v.findViewById(R.id.pb_templates_images)
            // The click listener is attached once per holder, not per bind. It is given the holder
            // rather than a position, so which row it acts on depends on what the holder shows at
            // click time.
            thumbnailView.setOnClickListener(TemplateClickListener(this@TemplateAdapter, this))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateViewHolder
        // An empty category skips loading, so a recycled holder keeps whatever image and progress
        // state it had.
        if (category.length > 0) {
            Log.e("bgImages", "onBindViewHolder: https://media.example/thumbnail_maker/tmaker/images/category_images/$category/$category/${items[position].imagesName} ")
            val requestOptions = RequestOptions()
                .transforms(RoundedCorners(10))
            // The URL repeats the category name twice under images/category_images. For example,
            // category "rock" and image "a.png" give baseUrl plus
            // images/category_images/rock/rock/a.png.
            Glide.with(context)
                .asBitmap()
                .load("${ServerSettings.baseUrl}images/category_images/$category/$category/${items[position].imagesName}")
                .apply(requestOptions)
                .listener(TemplateImageListener(viewHolder))
                .into(viewHolder.thumbnailView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.templates_items, parent, false)
        return TemplateViewHolder(view)
    }
}
