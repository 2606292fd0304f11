/*
 * Shows templates as swipeable pages with a tab strip. The pager's adapter wraps fragList, which
 * starts empty. loadTemplates observes the view model's thumbnail data through a
 * TemplateStateObserver bound to this activity, and the refresh button repeats that request. Page
 * swipes and tab selections each go to a listener given the activity, and both back paths log a
 * distinct analytics event before finishing.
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
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ads.BannerAdLoader
import app.adapter.FragmentStateListAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.listeners.TemplateStateObserver
import app.listeners.ViewAllPageChangeListener
import app.listeners.ViewAllTabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.R
import shared.viewmodel.SharedViewModel

class ViewAllTemplatesActivity : AppCompatActivity() {

    lateinit var fragList: MutableList<Fragment>

    lateinit var viewPager2: ViewPager2

    lateinit var tabLayout: TabLayout

    lateinit var ivBack: ImageView

    lateinit var tvErrorTab: RelativeLayout

    @JvmField
    var tabTitles: ArrayList<String>? = null

    /**
     * Index taken from the launching intent's position extra, or 0 when it is absent. It is read
     * before loadTemplates runs.
     */
    @JvmField
    var position = 0

    lateinit var btnRefresh: Button

    /**
     * Resolved through Koin on first use.
     */
    val viewModel by lazy {
        getViewModel<SharedViewModel>()
    }

    fun loadTemplates() {
        viewModel
            .getAllEditThumbnails(this.resources.getString(R.string.token))
            .observe(this, TemplateStateObserver(this))
    }

    /**
     * System back logs btnBackViewAllAct, while the on-screen back button logs
     * btnBackDashboardAct, so the two exits can be told apart in analytics.
     */
    override fun onBackPressed() {
        //View All Activity Back Button Click
        val btnBackViewAllAct = Bundle()
        btnBackViewAllAct.putString(
            "btnBackViewAllAct",
            "btnBackViewAllAct"
        )
        FirebaseAnalytics
            .getInstance(this@ViewAllTemplatesActivity)
            .logEvent("btnBackViewAllAct", btnBackViewAllAct)
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all_templates)
        // From API 23 the status bar is white with dark icons. The draw-backgrounds flag lets
        // statusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }
        BannerAdLoader(this@ViewAllTemplatesActivity).loadBanner(findViewById<LinearLayout>(R.id.banner_container_id))
        // Created here, before the first loadTemplates call at the end of onCreate.
        tabTitles = ArrayList<String>()
        if (intent != null) position = intent.getIntExtra("position", INITIAL_INDEX)
        tvErrorTab = findViewById(R.id.tv_error_images)
        btnRefresh = findViewById(R.id.btn_refresh)
        ivBack = findViewById(R.id.btn_back_thumbnail_template)
        fragList = ArrayList()
        viewPager2 = findViewById<ViewPager2>(R.id.files_viewpager_2)
        tabLayout = findViewById<TabLayout>(R.id.tab_layout_id)
        // Keeps one page on each side of the current one built and attached.
        viewPager2.offscreenPageLimit = 1
        viewPager2.adapter = FragmentStateListAdapter(
            this@ViewAllTemplatesActivity,
            fragList
        )
        viewPager2.registerOnPageChangeCallback(ViewAllPageChangeListener(this))
        tabLayout.addOnTabSelectedListener(ViewAllTabSelectedListener(this))
        btnRefresh.setOnClickListener { _ ->
            loadTemplates()
        }
        ivBack.setOnClickListener { _ ->
            val btnBackDashboardAct = Bundle()
            btnBackDashboardAct.putString(
                "btnBackDashboardAct",
                "btnBackDashboardAct"
            )
            FirebaseAnalytics.getInstance(this@ViewAllTemplatesActivity)
                .logEvent("btnBackDashboardAct", btnBackDashboardAct)
            finish()
        }
        // Runs last, after the pager, tabs and listeners exist. LiveData delivers only once the
        // activity is started, so results arrive after onCreate returns.
        loadTemplates()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
