package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import adapter.ImageAdapter
import app.adapter.LayerListAdapter
import app.adapter.NeonFontAdapter
import adapter.NeonTextOptionsAdapter
import app.adapter.TextOptionsAdapter
import android.app.Activity
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AddTemplateTextStickerTask
import com.airbnb.lottie.LottieAnimationView
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import editor.ImageEditor
import filter.BlendEffect
import filter.EffectsPipeline
import filter.ImageFilter
import helper.PermissionHelper
import imaging.BlendBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import java.util.ArrayList

class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener, TextOptionsAdapter.OnOptionSelectedListener,
    NeonTextOptionsAdapter.OnOptionSelectedListener, LayerListAdapter.LayersChangeListener,LayerListAdapter.SelectionListener,
    PermissionHelper.ColorPickListener,AssetAdapter.AssetSelectListener,
    ImageAdapter.OnImageClickListener,ColorAdapter.ColorSelectListener
   {

        companion object{
            /**
             * Being in the companion object, this value is shared by every instance of the
             * activity.
             */
            var scaleFactor:Float=0f
        }
       val filterGroup: EffectsPipeline = EffectsPipeline()
    private var stickerView: StickerView? = null
    lateinit var rvNeonListFont: RecyclerView
    lateinit var btnDecreaseNeonTextSize: Button
    lateinit var btnDecreaseTextSize: Button
    lateinit var btnIncreaseNeonTextSize: Button
    lateinit var btnIncreaseTextSize: Button
    private var startTime = SystemClock.elapsedRealtime()
    lateinit var seekBarScale: SeekBar
    lateinit var colorStyles: TypedArray
    lateinit var sticker: Sticker
    lateinit var lyViews: RelativeLayout
    lateinit var seekBarRotation: SeekBar
    lateinit var lyAnimation: RelativeLayout
    lateinit var seekbarTextSize: SeekBar
    lateinit var seekbarNeonTextSize: SeekBar
    lateinit var seekbarNeonOpacity: SeekBar
    lateinit var seekbarOpacity: SeekBar
    lateinit var seekbarOverLay: SeekBar
    private var currentSticker: Sticker? = null
    lateinit var ibNeonTextOptionA: ImageButton
    lateinit var ibNeonTextOptionC: ImageButton
    lateinit var fontNames: Array<String>
    lateinit var neonSeekBar: SeekBar
    lateinit var neonIconsArray: TypedArray
    lateinit var rvNeonTextOptions: RecyclerView
    lateinit var colorNames: Array<String>
    lateinit var textOptionsAdapter: TextOptionsAdapter
    lateinit var neonTextOptionsAdapter: NeonTextOptionsAdapter
    lateinit var neonRotateAngleText: TextView
    lateinit var neonRotationRulerPicker: RulerValuePicker
    lateinit var ibNeonTextOptionD: ImageButton
    private var selectedIndex: Int = 0
    lateinit var neonFontAdapter: NeonFontAdapter
    lateinit var gpuImage1: BlendBuilder
    private var isBlurEnabled = false

    lateinit var rotateAngleText: TextView
    lateinit var rotationRulerPicker: RulerValuePicker
    lateinit var blurRectangle: ImageView
    lateinit var blurCircle: ImageView
    lateinit var blurSquare: ImageView
    lateinit var imagePreview: ImageView
    lateinit var tvFlipHorizental: TextView
    lateinit var tvFlipVertical: TextView
    lateinit var tvSelectFilterTab: TextView
    lateinit var tvSelectOverlayTab: TextView

    lateinit var fontAdapter: FontAdapter
      lateinit var adapterFilters: ImageEditor
      lateinit var adapterTools: ImageEditor
     private  var isFlipped = false
      lateinit var  adapterFonts : ImageEditor
      lateinit var colorPickerView: ColorPickerView
      lateinit var rvTextOptions: RecyclerView
      lateinit var colorPicker: com.skydoves.colorpickerview.ColorPickerView
      lateinit var fontRecyclerView: RecyclerView
      lateinit var colorPickerShadow: com.skydoves.colorpickerview.ColorPickerView
      lateinit var colorPickerNeon: com.skydoves.colorpickerview.ColorPickerView
      private var currentFontName = ""
      lateinit var btnRedo: ImageButton
     lateinit var templatesStickerList: ArrayList<Detail>

    fun addImageToSticker(imageUri: String) {
        try {
            if (imageUri.isNotEmpty()) {
                try {
                    val inputStream = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(imageUri))
                    val current = currentSticker
                    // Only a selected DrawableSticker is replaced. Otherwise the decoded image is
                    // dropped and nothing is added.
                    if (current is DrawableSticker) {
                        stickerView?.removeSticker(current)

                        val blankBitmap = BitmapDrawable(resources, inputStream)
                        val sticker = DrawableSticker(blankBitmap)

                        stickerView?.addSticker(sticker)
                        stickerView?.invalidate()
                        // Runs after the new sticker is in place, so the undo state includes it.
                        pushUndoState(true, false)
                    }
                } catch (e: Exception) {
                    Log.d("TAG", "addImageToStickerFromGallery: ${e.message}")
                }
            }
        } catch (e: Exception) {
        }

    }

    fun loadTemplates(templates: ArrayList<Detail>) {
        CoroutineScope(Dispatchers.Main).launch {
            AddTemplateTextStickerTask(
                templates,
                this@CollageImageEditActivity
            )
        }
    }

    fun addTemplateStickers(templates: ArrayList<Detail>, templateName: String) {
        try {
            val context = applicationContext
            // Only add stickers while the context is still usable
            val isContextValid = if (context != null) {
                try {
                    if (context is Activity) {
                        !context.isDestroyed && !context.isFinishing
                    } else {
                        true
                    }
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            if (isContextValid && templates.size > 0) {
                for (index in 0 until templates.size) {
                    // Each template gets its own coroutine on the main dispatcher. These run after
                    // this method returns, so the visibility changes below take effect before any
                    // sticker is added.
                    CoroutineScope(Dispatchers.Main).launch {
                        addTemplateSticker(templates[index], context, templateName)
                    }
                }
            }
            // This runs even when there are no templates or the context check fails, so the
            // loading views are always dismissed.
            lyAnimation.visibility = View.GONE
            (findCachedViewById(R.id.pb_templates_tab) as LottieAnimationView).visibility = View.GONE
            lyViews.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    fun captureEditedBitmap(): Bitmap {
        stickerView?.invalidate()
        val view = findViewById<View>(R.id.ll_root)
        // This clears the root background for good, not only for this capture, so later frames are
        // also drawn without it.
        view.background = null
        // Dropping any earlier cache makes the copy below show the current sticker state rather
        // than a stale capture.
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        // The returned bitmap is a fresh ARGB_8888 canvas drawn straight from the view. The
        // drawing-cache copy above only supplies the width and height.
        val createBitmap2 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(createBitmap2))
        return createBitmap2
    }

    // Ignores calls that come within 1.5 seconds of the previous one
    fun checkClickInterval() {
        // The window runs from the last accepted call. With startTime at 10000 ms, a call at 11200
        // returns early and leaves startTime unchanged, while one at 11600 is accepted and resets
        // it. Calls in the first 1.5 s after the activity is constructed also return early.
        if (SystemClock.elapsedRealtime() - startTime < 1500L) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
    }

    fun createBlendFilter(filterClass: Class<out BlendEffect>, bitmap: Bitmap): ImageFilter {
        return try {
            // Needs a no-argument constructor. Any failure falls back to a plain ImageFilter, so
            // callers always get a filter back.
            val filter = filterClass.newInstance()
            filter.setBitmap(bitmap)
            filter
        } catch (e: Exception) {
            e.printStackTrace()
            ImageFilter()
        }
    }

    // direction 0 flips horizontally, 1 flips vertically, anything else keeps the source
    fun flipBitmap(source: Bitmap, direction: Int): Bitmap {
        val matrix = Matrix()
        when (direction) {
            // A negative scale mirrors the pixels. createBitmap moves the result back into the
            // source's bounds, so the size stays the same.
            0 -> matrix.preScale(-1f, 1f)
            1 -> matrix.preScale(1f, -1f)
            else -> return source
        }
        // Passing true turns on bitmap filtering when the matrix is applied.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun adjustFirstFilter(progress: Int): Bitmap {
        // Index 0 must exist in mergedFilters or this throws. The whole group is reapplied below,
        // so the preview shows every merged filter, not just this one.
        val filter = filterGroup.mergedFilters[0]
        adapterTools = ImageEditor(filter)
        adapterTools.adjuster?.adjust(progress)
        gpuImage1.setFilter(filterGroup)
        val bitmap = gpuImage1.bitmapWithFilterApplied
        setPreviewBitmap(bitmap)
        return getPreviewBitmap()
    }

    fun adjustSecondFilter(progress: Int): Bitmap {
        // The same pattern as adjustFirstFilter, for the filter at index 1.
        val filter = filterGroup.mergedFilters[1]
        adapterFonts = ImageEditor(filter)
        adapterFonts.adjuster?.adjust(progress)
        gpuImage1.setFilter(filterGroup)
        val bitmap = gpuImage1.bitmapWithFilterApplied
        setPreviewBitmap(bitmap)
        return getPreviewBitmap()
    }

    fun adjustThirdFilter(progress: Int): Bitmap {
        // The same pattern as adjustFirstFilter, for the filter at index 2.
        val filter = filterGroup.mergedFilters[2]
        adapterFilters = ImageEditor(filter)
        adapterFilters.adjuster?.adjust(progress)
        gpuImage1.setFilter(filterGroup)
        val bitmap = gpuImage1.bitmapWithFilterApplied
        setPreviewBitmap(bitmap)
        return getPreviewBitmap()
    }

}
