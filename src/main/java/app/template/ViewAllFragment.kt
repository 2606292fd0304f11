/*
 * Shows the edit thumbnails of one category in a two-column grid backed by ViewAllAdapter.
 * onViewCreated binds the views and, when categoryId is set, starts loadImages and installs an
 * empty adapter. Results come from the shared view model's getAllEditThumbnails LiveData through a
 * TemplateStateObserver2 that holds this fragment. The refresh button passes its clicks to a
 * DialogClickListener that also receives this fragment.
 */
package app.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ViewAllAdapter
import kotlin.jvm.internal.Ref
import app.listeners.DialogClickListener
import app.listeners.TemplateStateObserver2
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.ImageModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.viewmodel.SharedViewModel
import com.pritanor.maker.cover.art.maker.watermark.R

class ViewAllFragment : BaseTemplateFragment() {

    @JvmField
    var categoryId: String? = null
    lateinit var rvTemplateImages: RecyclerView
    lateinit var tvErrorImages: RelativeLayout
    lateinit var btnRefreshImages: Button
    /**
     * A new list is made in each onViewCreated, and loadImages empties it before each request.
     */
    lateinit var imagesWithCatList: ArrayList<ImageModel>
    lateinit var templatesImagesAdapter: ViewAllAdapter
    private val viewModel: SharedViewModel by viewModel()

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_all_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvTemplateImages = view.findViewById<RecyclerView>(R.id.rv_templates_categories)
        tvErrorImages = view.findViewById<RelativeLayout>(R.id.tv_error_images)
        val errorTextView = view.findViewById<TextView>(R.id.tv_error_msg)
        btnRefreshImages = view.findViewById<Button>(R.id.btn_refresh_images)
        // This configured instance is not kept or used afterwards
        val timeoutConfig = Ref.LongRef()
        timeoutConfig.element = 10000
        imagesWithCatList = ArrayList<ImageModel>()

        if (categoryId.isNullOrEmpty().not()) {
            loadImages()
            // The layout manager uses the activity, not the fragment context, as its context.
            rvTemplateImages.layoutManager = GridLayoutManager(appCompatActivity, 2)
            templatesImagesAdapter =
                ViewAllAdapter(appCompatActivity, ArrayList(), categoryId!!)
            rvTemplateImages.adapter = templatesImagesAdapter
        }
        btnRefreshImages.setOnClickListener(DialogClickListener(this, 4))
    }

    fun loadImages() {
        imagesWithCatList.clear()
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed. Unlike TemplatesFragment, earlier observers are not removed here.
        viewModel.getAllEditThumbnails(resources.getString(R.string.token))
            .observe(viewLifecycleOwner, TemplateStateObserver2(this@ViewAllFragment, 1))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
