/*
 * Shows template categories in a vertical list with a search box. loadTemplates empties
 * templatesList and observes the view model's thumbnail data, fetched with the token string
 * resource, through a TemplatesObserver bound to this activity. The refresh button repeats that
 * call. Search open, close and query events go to listener objects that also receive the activity.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAdLoader
import app.adapter.TemplateCategoryAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.listeners.TemplatesObserver
import app.listeners.TemplatesSearchCloseListener
import app.listeners.TemplatesSearchListener
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.R
import shared.viewmodel.SharedViewModel

class TemplatesActivity : AppCompatActivity() {

    /**
     * Resolved through Koin on first use, not when the activity is constructed.
     */
    val viewModel by lazy {
        getViewModel<SharedViewModel>()
    }

    @JvmField
    var templatesTabAdapter: TemplateCategoryAdapter? = null

    lateinit var ivBack: ImageView

    lateinit var rvTemplateTab: RecyclerView

    @JvmField
    var searchView: SearchView? = null

    lateinit var tvErrorTab: RelativeLayout

    lateinit var templatesList: ArrayList<EditCategory>

    @JvmField
    var filteredList: ArrayList<EditCategory>? = null

    lateinit var btnRefresh: Button

    fun loadTemplates() {
        templatesList.clear()
        viewModel
            .getAllEditThumbnails(this.resources.getString(R.string.token))
            .observe(this, TemplatesObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_templates)
        // From API 23 the white status bar uses dark icons through the light-status-bar flag. The
        // draw-backgrounds flag is needed for statusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }
        BannerAdLoader(this@TemplatesActivity).loadBanner(findViewById<LinearLayout>(R.id.banner_container_id))
        ivBack = findViewById<ImageView>(R.id.iv_back)
        rvTemplateTab = findViewById<RecyclerView>(R.id.rv_templates_categories_tab)
        tvErrorTab = findViewById<RelativeLayout>(R.id.tv_error_images)
        btnRefresh = findViewById(R.id.btn_refresh_edit_templates)
        // Must be created before loadTemplates first runs, since that method clears it and the
        // property is lateinit.
        templatesList = ArrayList<EditCategory>()
        btnRefresh.setOnClickListener { _ ->
            loadTemplates()
        }
        ivBack.setOnClickListener { finish() }
        searchView = findViewById(R.id.searchview)
        searchView?.setOnCloseListener(TemplatesSearchCloseListener(this))
        searchView?.setOnSearchClickListener {
            val searchClick = Bundle()
            searchClick.putString("searchClick", "searchClick")
            // Logs a searchClick analytics event each time the search field is opened.
            FirebaseAnalytics.getInstance(this@TemplatesActivity).logEvent("searchClick", searchClick)
        }
        searchView?.setOnQueryTextListener(TemplatesSearchListener(this))
        loadTemplates()
        // Setting this after loadTemplates is still in time: LiveData delivers to an observer only
        // once the activity is at least started, which is after onCreate returns.
        rvTemplateTab.layoutManager =
            LinearLayoutManager(this@TemplatesActivity, LinearLayoutManager.VERTICAL, false)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
