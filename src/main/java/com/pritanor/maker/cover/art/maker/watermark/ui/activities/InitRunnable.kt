/*
 * Prepares the thumbnail editor screen when run. It reads a saved counter from shared preferences
 * and picks the base bitmap from one of three sources: an image URI, a cached file, or template
 * extras in the activity's intent. It scales that bitmap to the screen and hands it to the main
 * ImageView and to a GPUImage instance. It then wires the activity's lists, pagers, tabs, seek
 * bars and click listeners, so every piece of state written here lives on
 * EditAbleThumbnailActivity. The flags are checked in the order URI, cache, camera, and template
 * extras are read only when none of them is set.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.adapter.AssetPagerAdapter
import app.adapter.ColorPagerAdapter
import app.adapter.FontAdapter
import app.adapter.StickerPagerAdapter
import app.adapter.TabAdapter

import kotlinx.coroutines.CoroutineScope
import app.core.ErrorLogger

import app.core3.AppPreference
import app.core3.OverlayCatalog
import app.listeners.CropAndUndoClickListener
import app.listeners.DialogButtonClickListener
import app.listeners.EditorClickListener
import app.listeners.LockDismissClickListener
import app.listeners.MultiActionClickListener
import app.listeners.MultiClickListener
import app.listeners.NavigationClickListener

import effects.BitmapEffects
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlin.jvm.internal.Ref
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.bumptech.glide.Glide

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Holds the editor activity and three source flags; when several flags are true, the earliest
 * branch in run() wins.
 */
class InitRunnable(
    private val activity: EditAbleThumbnailActivity,
    private val fromUri: Boolean,
    private val fromCache: Boolean,
    private val fromCamera: Boolean,
) : Runnable {
    public override fun run() {
        val context: Context = activity
        // Stays -1 when the preference read fails or the key is missing, giving a cache path that
        // ends in tempBMP-1.
        var num = -1
        try {
            // Preferences are opened under the name "Thumbnail Maker" in private mode only if the
            // shared AppPreference.prefs has not been set yet; a failure is only logged, and the
            // !! below then throws into the outer catch, leaving num at -1.
            if (AppPreference.prefs == null) {
                try {
                    AppPreference.prefs =
                        context.getSharedPreferences(
                            "Thumbnail Maker",
                            Context.MODE_PRIVATE
                        )
                } catch (exception: java.lang.Exception) {
                    Log.e("AppPreference", "initPreference: $exception")
                }
            }
            // The counter picks which cached tempBMP file the cache branch decodes.
            num = AppPreference.prefs!!
                .getInt("counter", -1)
        } catch (exception2: java.lang.Exception) {
            ErrorLogger.log("getSaveInt: ", exception2, "AppPreference")
        }
        if ((activity.getCacheDir()
                .getAbsolutePath() + "/tempBMP" + num).length > 0
        ) {
            try {
                // The current blank bitmap is fitted first, so the screen has a base even when no
                // branch below replaces it.
                activity.blankBitmap =
                    BitmapEffects.fitBitmap(
                        activity.blankBitmap,
                        activity.screenWidth,
                        activity.availableHeight
                    )
                var inputStream: InputStream? = null
                // URI branch: the intent's image_uri string is kept in savedPath, opened through
                // the content resolver, decoded and then fitted like the other sources.
                if (this.fromUri) {
                    activity.savedPath =
                        activity.getIntent().getStringExtra("image_uri")
                    try {
                        inputStream =
                            activity.getContentResolver().openInputStream(
                                Uri.parse(
                                    activity.savedPath
                                )
                            )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    activity.blankBitmap = BitmapFactory.decodeStream(inputStream)
                    // Closed only after decoding has read the stream; the ?. skips the close when
                    // opening failed and the stream is still null.
                    inputStream?.close()
                    activity.blankBitmap =
                        BitmapEffects.fitBitmap(
                            activity.blankBitmap,
                            activity.screenWidth,
                            activity.availableHeight
                        )
                } else if (this.fromCache) {
                    // Cache branch: the path is rebuilt from the cache directory and the counter,
                    // so counter 3 gives <cacheDir>/tempBMP3, and it is decoded straight from that
                    // file.
                    activity.savedPath =
                        activity.getCacheDir()
                            .getAbsolutePath() + "/tempBMP" + num
                    activity.blankBitmap =
                        BitmapFactory.decodeFile(
                            activity.savedPath
                        )
                    activity.blankBitmap =
                        BitmapEffects.fitBitmap(
                            activity.blankBitmap,
                            activity.screenWidth,
                            activity.availableHeight
                        )
                } else if (this.fromCamera) {
                    activity.getCacheDir().getAbsolutePath()
                } else if (activity.getIntent()
                        .getSerializableExtra("details") != null
                ) {
                    // For a template, the blank bitmap is the base until the template's picture
                    // ("pathBG") is loaded, and the template stickers are set up on an IO
                    // coroutine. The cast assumes the extra was stored as a list of Detail.
                    activity.templatesStickerList =
                        activity.getIntent()
                            .getSerializableExtra("details") as ArrayList<Detail>
                    Log.e(
                        "TAG-list",
                        "onCreate: " + activity.templatesStickerList
                    )
                    activity.fontName = activity.getIntent().getStringExtra("category")
                    activity.lyViews.visibility = View.GONE
                    val pathBG = activity.getIntent().getStringExtra("pathBG")
                    CoroutineScope(Dispatchers.IO).launch {
                        // A picture that can't be loaded leaves the blank base.
                        val background = try {
                            // submit().get() blocks until Glide has the bitmap, which is why this
                            // runs on an IO coroutine and not on the calling thread.
                            Glide.with(activity).asBitmap().load(pathBG).submit().get()
                        } catch (e: Exception) {
                            return@launch
                        }
                        // Views may only be touched on the main thread, so the fitted picture is
                        // stored as both blankBitmap and originalBitmap there, then pushed to the
                        // ImageView and gpuImage.
                        withContext(Dispatchers.Main) {
                            activity.blankBitmap = BitmapEffects.fitBitmap(background, activity.screenWidth, activity.availableHeight)
                            activity.originalBitmap = activity.blankBitmap
                            activity.findViewById<ImageView>(R.id.img_main).setImageBitmap(activity.blankBitmap)
                            activity.gpuImage.setImage(activity.blankBitmap)
                        }
                    }
                    Ref.LongRef().element = 2000
                    // Template stickers are built by watermarkSetupCoroutine on a separate IO
                    // coroutine, so the sticker setup and the background load can finish in either
                    // order.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = { watermarkSetupCoroutine(activity) }
                    )
                }
                activity.blankBitmap
                activity.blankBitmap
                // originalBitmap keeps the base as first shown; at this point it is the same
                // object as blankBitmap.
                activity.originalBitmap = activity.blankBitmap
                activity.blankBitmap
                activity.findViewById<ImageView>(R.id.img_main)
                    .setImageBitmap(activity.blankBitmap)
                // A new GPUImage is created on each run and given the base, replacing any instance
                // already on the activity.
                activity.gpuImage = GPUImage(activity)
                activity.gpuImage.setImage(activity.blankBitmap)
                // Filters apply in the order contrast, brightness, sharpen. Sharpen starts at 1f.
                val mergedFilters: GPUImageFilterGroup =
                    activity.mergedFilters
                mergedFilters.addFilter(GPUImageContrastFilter())
                mergedFilters.addFilter(GPUImageBrightnessFilter())
                mergedFilters.addFilter(GPUImageSharpenFilter(1f))
                val optionsRecyclerView = activity.findViewById<RecyclerView>(R.id.list_options)
                // Each horizontal list gets its own LinearLayoutManager, because a layout manager
                // can belong to only one RecyclerView.
                val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL, false
                )
                optionsRecyclerView.setLayoutManager(linearLayoutManager)
                activity.findViewById<RecyclerView>(R.id.list_options)
                    .setAdapter(activity.OptionsAdapter())
                activity.findViewById<ViewPager2>(R.id.emoji_pager)
                    .setAdapter(StickerPagerAdapter(activity, activity, OverlayCatalog.iconDrawableIds))
                // Emoji, sticker and shape pagers are each paired with their TabLayout; attach()
                // must come after the pager's adapter is set, because TabLayoutMediator builds its
                // tabs from that adapter.
                TabLayoutMediator(
                    activity.findViewById<TabLayout>(R.id.emoji_tab),
                    activity.findViewById<ViewPager2>(R.id.emoji_pager),
                    FirstTabConfigurationStrategy
                ).attach()
                // The sticker pager lists OverlayCatalog.graphicNames; its tabs are labelled by
                // SecondTabConfigurationStrategy.
                activity.findViewById<ViewPager2>(R.id.sticker_pager).adapter = AssetPagerAdapter(activity, activity, OverlayCatalog.graphicNames)
                TabLayoutMediator(
                    activity.findViewById<TabLayout>(R.id.sticker_tab),
                    activity.findViewById<ViewPager2>(R.id.sticker_pager),
                    SecondTabConfigurationStrategy
                ).attach()
                val tabAdapter = TabAdapter(activity)

                // The shape pager lists OverlayCatalog.shapeFileNames through ColorPagerAdapter.
                activity.findViewById<ViewPager2>(R.id.shape_pager)
                    .setAdapter(ColorPagerAdapter(activity, activity, OverlayCatalog.shapeFileNames))
                TabLayoutMediator(
                    activity.findViewById<TabLayout>(R.id.shape_tab),
                    activity.findViewById<ViewPager2>(R.id.shape_pager),
                    ThirdTabConfigurationStrategy
                ).attach()
                val filterOptionsRecyclerView = activity.findViewById<RecyclerView>(R.id.list_filterstype)
                val filterLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL, false
                )
                filterOptionsRecyclerView.setLayoutManager(filterLayoutManager)
                // The filter list shows BitmapEffects.colorAdjustments through the activity's
                // FilterAdapter.
                activity.findViewById<RecyclerView>(R.id.list_filterstype)
                    .setAdapter(activity.FilterAdapter(BitmapEffects.colorAdjustments))
                tabAdapter.listener = EmptyItemClickListener()
                // Fonts are read from the app's assets and the adapter is kept on the activity, so
                // other code reaches the same instance that rvFont shows.
                activity.fontAdapter = FontAdapter(activity, FontAdapter.assetFonts(activity))
                activity.rvFont.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                activity.rvFont.adapter = activity.fontAdapter
                // StickerListener sends the sticker view's click, select, add and edit events back
                // to this activity's panels; if stickerView is still null, the !! throws and the
                // catch below finishes the activity.
                activity.stickerView!!.onStickerOperationListener = StickerListener(activity)
                activity.findViewById<SeekBar>(R.id.seekbar_blend)
                    .setVisibility(View.VISIBLE)
                // The blend seek bar is made visible and given the activity's blend listener
                // before the blend list is built.
                activity.findViewById<SeekBar>(R.id.seekbar_blend)
                    .setOnSeekBarChangeListener(activity.BlendSeekBarListener())
                val listBlendRecyclerView = activity.findViewById<RecyclerView>(R.id.list_blend)
                listBlendRecyclerView.setLayoutManager(
                    LinearLayoutManager(
                        activity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
                // The blend adapter receives the overlay_light ImageView it draws into, and that
                // view is made visible right after.
                listBlendRecyclerView
                    .setAdapter(
                        activity.BlendAdapter(
                            activity.blendItems,
                            activity.findViewById<ImageView>(R.id.overlay_light)
                        )
                    )
                activity.findViewById<ImageView>(R.id.overlay_light)
                    .setVisibility(View.VISIBLE)
                // One handler, the activity itself, serves the effect, adjust and HSL confirm and
                // cancel buttons, as well as save, reset and gallery pick.
                activity.findViewById<View>(R.id.effect_confirm)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.effect_cancel)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.adjust_confirm)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.adjust_cancel)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.hsl_confirm)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.hsl_cancel)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.img_save)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.img_reset)
                    .setOnClickListener(activity)
                activity.findViewById<View>(R.id.effect_gallery_pick)
                    .setOnClickListener(activity)
                // Layers, hide and lock of the chosen layer, closing the layers panel, undo, redo and the toolbar's flip.
                activity.lyButtonLayers.setOnClickListener(EditorClickListener(activity, 1))
                activity.ivVisibleLayer.setOnClickListener(DialogButtonClickListener(activity, 1))
                activity.ivLockedLayer.setOnClickListener(LockDismissClickListener(activity, 0))
                activity.findViewById<View>(R.id.iv_cancel_layer).setOnClickListener(MultiClickListener(activity, 2))
                activity.findViewById<View>(R.id.iv_undo).setOnClickListener(CropAndUndoClickListener(activity, 2))
                activity.findViewById<View>(R.id.iv_redo).setOnClickListener(MultiActionClickListener(activity, 2))
                activity.tvFlipHorizental.setOnClickListener(NavigationClickListener(activity, 1))
                // Each adjustment seek bar gets its own listener object created from the activity,
                // so their changes land in the activity's state.
                activity.findViewById<SeekBar>(R.id.seekbar_adjust1)
                    .setOnSeekBarChangeListener(activity.AdjustSeekBarListener())
                activity.findViewById<SeekBar>(R.id.seekbar_hue)
                    .setOnSeekBarChangeListener(activity.HueSeekBarListener())
                activity.findViewById<SeekBar>(R.id.seekbar_saturation)
                    .setOnSeekBarChangeListener(activity.SaturationSeekBarListener())
                activity.findViewById<SeekBar>(R.id.seekbar_brightness)
                    .setOnSeekBarChangeListener(activity.BrightnessSeekBarListener())
                activity.findViewById<SeekBar>(R.id.seekbar_blur_focus)
                    .setOnSeekBarChangeListener(activity.BlurFocusSeekBarListener())
                activity.findViewById<SeekBar>(R.id.seekbar_blur_area)
                    .setOnSeekBarChangeListener(activity.BlurAreaSeekBarListener())
            } catch (e: java.lang.Exception) {
                // Closing the editor after logging keeps the user from a half-built screen;
                // exceptions thrown inside the launched coroutines are not caught here.
                ErrorLogger.log("run: ", e, "InitRunnable")
                activity.finish()
            }
        }
    }
}
