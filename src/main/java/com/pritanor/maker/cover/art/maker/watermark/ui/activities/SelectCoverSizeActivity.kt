/*
 * Builds the cover size picker. onCreate styles the status bar, loads a banner into its container
 * and looks up sixteen preset size image views. It collects those views into sizeViews in a fixed
 * order and attaches one SizeClickListener per view, passing the view's index. The back icon and
 * the custom size button get listeners that hold this activity and a code. The activity's public
 * fields, such as sizeViews and the selected width and height, can be reached through that
 * reference.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.BannerAdLoader
import app.core3.PrefHelper
import app.listeners.MultiActionClickListener2
import app.listeners.SizeClickListener
import app.listeners.ToolbarClickListener
import com.pritanor.maker.cover.art.maker.watermark.R

class SelectCoverSizeActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var ivYoutubeThumbnail: ImageView
    lateinit var ivYoutubeCover: ImageView
    lateinit var ivTwitterPost: ImageView
    lateinit var ivTwitterHeaderPhoto: ImageView
    lateinit var ivTwitterCover: ImageView
    lateinit var ivFacebookCover: ImageView
    lateinit var ivFacebookPost: ImageView
    lateinit var ivLinkedinTimelinePhoto: ImageView
    lateinit var ivLinkedinCover: ImageView
    lateinit var ivInstagramPost: ImageView
    lateinit var ivGooglePost: ImageView
    lateinit var ivPinterestStandard: ImageView
    lateinit var iv34: ImageView
    lateinit var iv169: ImageView
    lateinit var iv32: ImageView
    lateinit var iv54: ImageView
    lateinit var btnBackSizeSelection: ImageView
    lateinit var btnCustomSize: Button
    @JvmField
    var selectedWidth = 0
    @JvmField
    var selectedHeight = 0


    lateinit var ivDoneSize: ImageView
    lateinit var prefManager: PrefHelper

    /**
     * The position of each view in this list is the index its listener receives. Index 0 is the
     * first view added and index 15 is iv54.
     */
    @JvmField
    var sizeViews = ArrayList<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_cover_size)

        prefManager = PrefHelper.getInstance(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The light status bar flag needs API 23, hence the version check. Together with the
            // flag changes around it, this gives a white bar with dark icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }

        // The banner needs only its container view, so it can load before the size views are
        // looked up.
        BannerAdLoader(this).loadBanner(findViewById<LinearLayout>(R.id.banner_container_id))

        ivYoutubeThumbnail = findViewById(R.id.youtube_thumbnail_size)
        ivYoutubeCover = findViewById(R.id.youtube_cover_size)
        ivTwitterPost = findViewById(R.id.twitter_post_size)
        ivTwitterHeaderPhoto = findViewById(R.id.twitter_header_size)
        ivTwitterCover = findViewById(R.id.twitter_cover_size)
        ivFacebookCover = findViewById(R.id.facebook_cover_size)
        ivFacebookPost = findViewById(R.id.facebook_post_size)
        ivLinkedinTimelinePhoto = findViewById(R.id.linkdin_timeline_size)
        ivLinkedinCover = findViewById(R.id.linkdin_cover_size)
        ivInstagramPost = findViewById(R.id.instagram_post_size)
        ivGooglePost = findViewById(R.id.google_post_size)
        ivPinterestStandard = findViewById(R.id.pinterest_post_size)
        iv34 = findViewById(R.id.other_3_4_size)
        iv169 = findViewById(R.id.other_16_9_size)
        iv32 = findViewById(R.id.other_3_2_size)
        iv54 = findViewById(R.id.other_5_4_size)
        val ivDone: ImageView = findViewById(R.id.iv_done_size_selection)
        btnBackSizeSelection = findViewById(R.id.iv_size_screen_back)
        btnCustomSize = findViewById(R.id.btn_custom_size)


        // This add order fixes the indices: ivYoutubeThumbnail is 0, iv34 is 12 and iv169 is 13.
        sizeViews.add(ivYoutubeThumbnail)
        sizeViews.add(ivYoutubeCover)
        sizeViews.add(ivTwitterPost)
        sizeViews.add(ivTwitterHeaderPhoto)
        sizeViews.add(ivTwitterCover)
        sizeViews.add(ivFacebookCover)
        sizeViews.add(ivFacebookPost)
        sizeViews.add(ivLinkedinTimelinePhoto)
        sizeViews.add(ivLinkedinCover)
        sizeViews.add(ivInstagramPost)
        sizeViews.add(ivGooglePost)
        sizeViews.add(ivPinterestStandard)
        sizeViews.add(iv34)
        sizeViews.add(iv169)
        sizeViews.add(iv32)
        sizeViews.add(iv54)

        // Each size option reports its index in the list when tapped
        for (i in sizeViews.indices) {
            // Every listener gets the same third argument, 0, so only the index tells the options
            // apart. For example, tapping iv32 passes 14 and tapping iv54 passes 15.
            sizeViews[i].setOnClickListener(SizeClickListener(this, i, 0))
        }


        // getBooleanExtra returns false when the launching intent has no "custom" extra.
        val isCustom = intent.getBooleanExtra("custom", false)


        // The back icon passes code 2 to ToolbarClickListener.
        btnBackSizeSelection.setOnClickListener(ToolbarClickListener(this, 2))
        // The custom size button passes code 3 to MultiActionClickListener2. The same number is
        // used by other listener classes in the other activities, so its meaning belongs to this
        // class.
        btnCustomSize.setOnClickListener(
            MultiActionClickListener2(
                this,
                3
            )
        )



    }




}
