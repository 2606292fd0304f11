/*
 * Runs a five-page onboarding pager and wires up its controls. onCreate styles the status bar and
 * inflates the layout, then looks up the views. It builds the page fragments in display order,
 * passes them to the pager adapter, sets the page indicator's animation and registers a
 * page-change callback. Each callback and click listener receives this activity, which exposes its
 * views and currentPage as public members. Each click listener also receives an integer code.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentStateListAdapter
import app.listeners.ActionClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.OnBoardingPageListener
import app.listeners.ResetOnboardingClickListener
import app.template.OnBoardFragmentOne
import app.template.OnBoardingFeatureFragment
import app.template.OnBoardingFinalFragment
import app.template.OnBoardingIntroFragment
import app.template.OnBoardingTipsFragment
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import com.pritanor.maker.cover.art.maker.watermark.R

class OnBoardingActivity : AppCompatActivity() {

    companion object {
        /**
         * Index of the first page, and the value currentPage starts at.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * These are assigned only in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentList: ArrayList<Fragment>
    lateinit var pageIndicator: PageIndicatorView
    lateinit var viewPager: ViewPager2
    lateinit var ivBackward: ImageView
    lateinit var ivForward: ImageView
    lateinit var lyBtns: RelativeLayout
    lateinit var btnGetStarted: Button
    lateinit var btnSkipTour: Button
    lateinit var tvOnBoardTitle: TextView
    lateinit var tvOnBoardDesc: TextView

    @JvmField
    var currentPage = DEFAULT_POSITION


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window already exists before setContentView, so the status bar color can be set
        // first.
        window.statusBarColor = ContextCompat.getColor(this, R.color.red_100)
        // This must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_on_boarding)

        fragmentList = ArrayList()

        pageIndicator = findViewById(R.id.indicators)
        viewPager = findViewById(R.id.viewpager2)

        ivBackward = findViewById(R.id.iv_backward)
        ivForward = findViewById(R.id.iv_forward)
        lyBtns = findViewById(R.id.ly_btns)
        btnSkipTour = findViewById(R.id.btn_skip_tour)
        btnGetStarted = findViewById(R.id.btn_get_started)
        tvOnBoardTitle = findViewById(R.id.tv_onboard_label)
        tvOnBoardDesc = findViewById(R.id.tv_on_board_desc)

        // The order of these adds is the page order: index 0 is OnBoardFragmentOne and index 4 is
        // OnBoardingFinalFragment.
        fragmentList.add(OnBoardFragmentOne())
        fragmentList.add(OnBoardingIntroFragment())
        fragmentList.add(OnBoardingFeatureFragment())
        fragmentList.add(OnBoardingTipsFragment())
        fragmentList.add(OnBoardingFinalFragment())

        // The adapter gets the same list instance that the activity holds in fragmentList.
        val pagerAdapter = FragmentStateListAdapter(this, fragmentList)
        viewPager.adapter = pagerAdapter

        pageIndicator.apply {
            // The duration is in milliseconds, so each indicator slide lasts half a second.
            animationDuration = 500
            animationType = AnimationType.SLIDE
        }

        val pageListener = OnBoardingPageListener(this)
        // The callback is registered after the adapter is set, and it holds a reference to this
        // activity.
        viewPager.registerOnPageChangeCallback(pageListener)


        // The second argument selects which action the shared listener performs
        ivBackward.setOnClickListener(MultiActionClickListener(this, 3))
        // Codes repeat across listener classes: 3 is used on both the backward arrow and the start
        // button. The meaning of a code therefore depends on the listener class that receives it.
        ivForward.setOnClickListener(ActionClickListener(this, 2))
        btnGetStarted.setOnClickListener(NavigationClickListener(this, 3))
        btnSkipTour.setOnClickListener(ResetOnboardingClickListener(this, 1))


    }


}
