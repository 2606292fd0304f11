/*
 * Shows an image in a crop view with a banner ad and done and back buttons. It fixes the crop
 * frame to a stored aspect ratio when one is set. The image path comes from the launching Intent,
 * and the ratio comes from two integer preferences read each time the activity is created. Done
 * clicks go to CropAndUndoClickListener and back clicks go to MultiActionClickListener; each is
 * given this activity and the code 1.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.ads.BannerAdLoader

import com.isseiaoki.simplecropview.CropImageView
import com.pritanor.maker.cover.art.maker.watermark.R

import com.bumptech.glide.Glide

import app.listeners.MultiActionClickListener
import app.listeners.CropAndUndoClickListener

import app.core3.AppPreference

@Suppress("DEPRECATION", "NAME_SHADOWING")
class CropImageActivity : AppCompatActivity() {
    private lateinit var ivSizeCropDone: ImageView
    private lateinit var ivSizeCropDiscardBack: ImageView
    private lateinit var imageUri: String
    private var ratioHeight = 0
    private var ratioWidth = 0
    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)

        // From API 23, the status bar becomes white with dark icons. Translucency must be cleared
        // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or statusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }

        val bannerAdLoader = BannerAdLoader(this)
        bannerAdLoader.loadBanner(findViewById<LinearLayout>(R.id.banner_container_id))

        if(intent != null){
            imageUri = "${intent.getStringExtra("image")}"
            // When fromTemplate is true, the templateImage extra replaces the image extra as the
            // source to crop.
            if (intent.getBooleanExtra("fromTemplate", false)) {
                imageUri = "${intent.getStringExtra("templateImage")}"
            }
        }

        ivSizeCropDone = findViewById(R.id.iv_done_size_crop)
        ivSizeCropDiscardBack = findViewById(R.id.iv_size_screen_back)

        ivSizeCropDone.setOnClickListener(CropAndUndoClickListener(this, 1))

        ivSizeCropDiscardBack.setOnClickListener(MultiActionClickListener(this, 1))

        // Both ratio values are read on every creation, so a change saved elsewhere takes effect
        // the next time this screen opens.
        ratioHeight = AppPreference.getInt(this, "ratio_height")
        ratioWidth = AppPreference.getInt(this, "ratio_width")

        // Glide loads the bitmap asynchronously into the CropImageView, so the image can appear
        // after onCreate has returned.
        Glide.with(this)
            .asBitmap()
            .load(imageUri)
            .into(findViewById<CropImageView>(R.id.cropImageView))

        // Both values must be positive to fix the ratio. For example, width 16 and height 9 go to
        // setCustomRatio in that order. Zero on either side gives free cropping.
        if (ratioWidth > 0 && ratioHeight > 0) {
            findViewById<CropImageView>(R.id.cropImageView).setCustomRatio(ratioWidth, ratioHeight)
        } else{
            findViewById<CropImageView>(R.id.cropImageView).setCropMode(CropImageView.CropMode.FREE)
        }
    }
}
