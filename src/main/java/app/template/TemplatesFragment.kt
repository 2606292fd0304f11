/*
 * Lists the templates of one category in a two-column grid. If categoryId is set before the view
 * is created, onViewCreated starts loadImages and installs an empty TemplateAdapter. Results
 * arrive through a TemplatesLoadObserver that watches the shared view model's template LiveData
 * and holds this fragment. The refresh button and adapter clicks go to listener objects that also
 * receive this fragment. loadImages can run again; each call replaces the observed LiveData.
 */
package app.template

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TemplateAdapter
import app.listeners.HamburgerStickerClickListener
import app.model.TemplateModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.viewmodel.SharedViewModel
import com.pritanor.maker.cover.art.maker.watermark.R

class TemplatesFragment : BaseTemplateFragment() {
    @JvmField
    var categoryId: String? = null
    @JvmField
    var isLoading = false
    var pageIndex = 0
    lateinit var rvTemplateImages: RecyclerView
    lateinit var tvErrorImages: RelativeLayout
    lateinit var btnRefreshImages: Button
    lateinit var imagesWithCatList: ArrayList<TemplateModel>
    lateinit var templatesImagesAdapter: TemplateAdapter
    /**
     * It is dismissed on every resume, so a dialog left showing while another screen was in front
     * is closed on return.
     */
    var loadingDialog: Dialog? = null
    @JvmField
    var isRefreshing = false
    private val viewModel: SharedViewModel by viewModel()
    private var templatesLiveData: LiveData<*>? = null

    companion object {
        /**
         * This is passed to TemplateAdapter as its tab argument.
         */
        const val INITIAL_TAB = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_layout, container, false)
    }
    override fun onResume() {
        super.onResume()
        loadingDialog?.dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvTemplateImages = view.findViewById<RecyclerView>(R.id.rv_templates_categories)
        tvErrorImages = view.findViewById<RelativeLayout>(R.id.tv_error_images)
        btnRefreshImages = view.findViewById<Button>(R.id.btn_refresh_images)

        // A new list is made for each view, so each view starts with no entries.
        imagesWithCatList = ArrayList<TemplateModel>()

        if (categoryId.isNullOrEmpty().not()) {
            loadImages(categoryId!!)
            rvTemplateImages.layoutManager = GridLayoutManager(requireContext(), 2)
            templatesImagesAdapter =
                TemplateAdapter(ArrayList(), appCompatActivity, INITIAL_TAB, categoryId!!)
            rvTemplateImages.adapter = templatesImagesAdapter

            templatesImagesAdapter.listener = LoadingDialogClickListener(this)
        }
        btnRefreshImages.setOnClickListener(HamburgerStickerClickListener(this, 2))
    }
    fun loadImages(categoryId: String) {
        // Entries from any earlier load are dropped before new results arrive.
        imagesWithCatList.clear()
        // The fragment view is the lifecycle owner; the previous observer is removed so each call
        // keeps a single observer that lives only as long as the view.
        templatesLiveData?.removeObservers(viewLifecycleOwner)
        // The token comes from string resources on each call and is passed to the view model.
        val templates = viewModel.getAllTemplates(resources.getString(R.string.token))
        // TemplatesLoadObserver gets this fragment and the requested category, so results are
        // handled for the category passed to this call.
        templates.observe(viewLifecycleOwner, TemplatesLoadObserver(this, categoryId))
        templatesLiveData = templates
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
