/*
 * Reacts to each emission of the templates LiveData by setting three views so that exactly one of
 * the grid, the error text and the progress animation shows. On success it copies the backgrounds
 * of every category whose catName equals categoryId into the fragment's list, then into the
 * adapter, and redraws the grid.
 */
package app.template

import android.view.View
import androidx.lifecycle.Observer
import app.core3.LoadStatus
import app.core3.Resource
import app.model.TemplateCategory
import com.airbnb.lottie.LottieAnimationView
import com.pritanor.maker.cover.art.maker.watermark.R

/**
 * Written for the missing observer of TemplatesFragment, like the view-all page's one in
 * TemplateStateObserver2: loading shows the progress, an error the error view, and success adds
 * the backgrounds of the fragment's category to the grid.
 */
class TemplatesLoadObserver(private val fragment: TemplatesFragment, private val categoryId: String) :
    Observer<Resource<List<TemplateCategory>>> {

    override fun onChanged(resource: Resource<List<TemplateCategory>>) {
        // This lookup runs on every change, and the cast throws while getCachedView returns null,
        // so the observer must only receive changes while the fragment's view exists.
        val progress = fragment.getCachedView(R.id.pb_templates_images) as LottieAnimationView
        when (resource.status) {
            LoadStatus.LOADING -> {
                fragment.rvTemplateImages.visibility = View.GONE
                fragment.tvErrorImages.visibility = View.GONE
                progress.visibility = View.VISIBLE
            }
            LoadStatus.ERROR -> {
                fragment.rvTemplateImages.visibility = View.GONE
                progress.visibility = View.GONE
                fragment.tvErrorImages.visibility = View.VISIBLE
            }
            LoadStatus.SUCCESS -> {
                fragment.rvTemplateImages.visibility = View.VISIBLE
                progress.visibility = View.GONE
                fragment.tvErrorImages.visibility = View.GONE
                // A success with no data leaves the grid shown but unchanged.
                val list = resource.data ?: return
                for (category in list) {
                    if (category.catName == categoryId) {
                        // A null backgrounds list counts as empty and null entries are dropped. If
                        // several categories share the name, all of their backgrounds are added,
                        // in list order.
                        fragment.imagesWithCatList.addAll(category.genericBgs.orEmpty().filterNotNull())
                    }
                }
                fragment.templatesImagesAdapter.items.addAll(fragment.imagesWithCatList)
                fragment.templatesImagesAdapter.notifyDataSetChanged()
            }
        }
    }
}
