package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.LayerListAdapter
import adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import app.model.FontFamilyModel
import permission.PermissionHelper
import app.sticker.text.Sticker
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import blend.BlendBuilder
import filter.ImageFilter
import editor.BitmapEffects
import editor.ImageEditor
import blur.BlurAreaBuilder
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * Editor screen that acts as the callback target for its option, text, layer, color, asset,
 * sticker and picker adapters, so it must stay registered with each of them for their events to
 * reach it.
 */
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener,
    TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener,
    LayerListAdapter.SelectionListener,
    PermissionHelper.ColorPickListener,
    AssetAdapter.AssetSelectListener,
    StickerImageAdapter.OnImageClickListener,
    ColorAdapter.ColorSelectListener {

    private var stickerView: StickerView? = null

    private lateinit var btnLayerOrder: ImageButton
    private lateinit var seekBarScale: SeekBar
    private lateinit var seekBarRotation: SeekBar
    private lateinit var recyclerEffects: RecyclerView

    private lateinit var btnAlignCenter: ImageButton
    lateinit var rotateAngleText: TextView
    lateinit var blendSeekBar: SeekBar
    private lateinit var fontRecyclerView: RecyclerView

    private lateinit var neonOptionList: RecyclerView
    lateinit var flipHorizontalText: TextView
    lateinit var neonRotateAngleText: TextView
    private lateinit var lyFirst: RelativeLayout
    private lateinit var lyFilters: RelativeLayout
    private lateinit var lyNeon: RelativeLayout
    private lateinit var actionButton: ImageButton
    private lateinit var lyCanvas: RelativeLayout
    private lateinit var llMainTools: LinearLayout

    private var isBlurEnabled = false

    private lateinit var blurSquare: ImageView
    private lateinit var blurCircle: ImageView
    private lateinit var blurRectangle: ImageView
    private var blurPreview: ImageView? = null
    private lateinit var tvTitle2: TextView
    private var shapeLayout: ShapeLayout? = null

    override fun onLayersChanged() {
        // A null stickerView skips the redraw without throwing.
        stickerView?.invalidate()
    }

    /**
     * A null selection is ignored, so the previously selected sticker and its visibility and lock
     * icons stay as they were.
     */
    override fun onLayerSelected(t: Sticker?) {
        if (t != null) {

            selectedSticker = t

            if (t.isHidden) {
                // Sticker is hidden
                ivVisibleLayer.setImageResource(R.drawable.ic_hide_active)
            } else {
                ivVisibleLayer.setImageResource(R.drawable.ic_hide)
            }
            if (t.isLocked) {
                // Set active lock icon
                ivLockedLayer.setImageResource(R.drawable.ic_lock_active)
            } else {
                ivLockedLayer.setImageResource(R.drawable.ic_lock)
            }
        }
    }

    override fun onModeReset(i: Int, arrayList: MutableList<String>) {
        stickerView?.run {
            setShowBorder(false)
            setShowIcons(false)
        }

        throttleClick()
        findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_adjust).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE

        // Borders and icons are switched off before the capture so that the sticker handles do not
        // end up in the saved bitmap. Keep this order.
        saveBitmap(captureRootView())
    }

    private var selectedSticker: Sticker? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private var handler = Handler()

    private lateinit var imageUri: Uri

    private lateinit var nameList: List<String>

    private lateinit var fontFamilyList: ArrayList<FontFamilyModel>

    /**
     * Index 0 is used as the initial effect after the image is processed, so this array must not
     * be empty by then.
     */
    private lateinit var filterClasses: Array<Class<out ImageFilter>>

    private var adapterFilters: ImageEditor? = null

    private var adapterFonts: ImageEditor? = null

    private var adapterTools: ImageEditor? = null

    private lateinit var textOptionsAdapter: TextOptionsAdapter

    private lateinit var fontNames: Array<String>

    inner class ImageProcessTask : AsyncTask<Bitmap?, Void?, Bitmap?>() {
        // The input is first halved, so 1200x800 becomes 600x400. A null input fails at the `!!`.
        protected override fun doInBackground(vararg bitmaps: Bitmap?): Bitmap? {
            val inputBitmap = bitmaps[0]
            var smallBitmap = BitmapEffects.scaleDown(
                inputBitmap !!, (inputBitmap.width / 2), (inputBitmap.height / 2)
            )

            // Compress the small bitmap and set it
            val baos = ByteArrayOutputStream()
            smallBitmap?.compress(Bitmap.CompressFormat.JPEG, 20, baos)
            setBlendBitmap(smallBitmap)

            // Further transformations based on comparison with originalBitmap dimensions
            if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
                // For a non-square original, the half-size bitmap is cropped to the original's
                // aspect ratio and scaled back to the original's size, so 600x400 becomes
                // 1200x800. OPTIONS_RECYCLE_INPUT recycles the half-size bitmap that was passed
                // in.
                smallBitmap = ThumbnailUtils.extractThumbnail(
                    smallBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                )
                setBlendBitmap(smallBitmap)
            } else if (originalBitmap.getWidth() < originalBitmap.getHeight()) {

                smallBitmap = ThumbnailUtils.extractThumbnail(
                    smallBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                )
                setBlendBitmap(smallBitmap)
            } else {
                setBlendBitmap(smallBitmap)
            }
            return getBlendBitmap()
        }

        // Runs on the main thread, so the views can be touched here. filterClasses must hold at
        // least one entry, and the blend bitmap must be non-null, or this throws.
        protected override fun onPostExecute(blendBitmap: Bitmap?) {
            super.onPostExecute(blendBitmap)
            val blank =
                BlendBuilder(this@CollageImageEditActivity)
            // The original is the background and the blend bitmap feeds the first filter. The
            // mixed result replaces the image shown in img_main.
            blank.setBackground(originalBitmap)
            blank.setForeground(false)
            val initialEffect = createFilter(filterClasses[0], getBlendBitmap() !!)
            blank.useFilter(initialEffect, null)
            val mixedImage = blank.buildBitmap()
            val imageView = findViewById<ImageView>(R.id.img_main)
            imageView.setImageBitmap(mixedImage)
        }
    }


    /**
     * Shows a live blur preview. The start scale comes from the blur-area seek bar and the end
     * scale from this bar's progress.
     */
    inner class BlurAreaSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {

                // A new builder is made on every user tick, so no blur settings carry over between
                // ticks.
                val blurBuilder = BlurAreaBuilder(this@CollageImageEditActivity)

                blurBuilder.setStartScale(findViewById<SeekBar>(R.id.seekbar_blur_area).progress)
                blurBuilder.setEndScale(progress)

                // img_main must be showing a BitmapDrawable, otherwise the cast throws. The result
                // is drawn into blurPreview.
                blurBuilder!!.applyBlur(
                    ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap,
                    blurPreview
                )
            }
        }

        /**
         * The bitmap currently shown is read and stored as the edited bitmap before img_main is
         * reset to the original. Reversing these steps would store the original instead.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {

            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap
            setEditedBitmap(bitmap)
            findViewById<ImageView>(R.id.img_main)
                .setImageBitmap(originalBitmap)
        }
    }


    inner class ShapeSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {

                // shapeLayout must be set before the user can drag this bar, or the `!!` throws.
                shapeLayout!!.setShapeSize(progress)
            }
        }

        /**
         * This follows the same order as the blur listener: store what is shown, then restore the
         * original.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {

            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap
            setEditedBitmap(bitmap)
            findViewById<ImageView>(R.id.img_main)
                .setImageBitmap(originalBitmap)
        }
    }


    inner class SizeSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        /**
         * Only user drags take effect. Programmatic setProgress calls are ignored here, so
         * restoring a bar position does not re-run the filter or add undo entries.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // The font adapter's listener is told about the progress before the filtered
                // bitmap is drawn.
                adapterFonts!!.progressListener?.onProgressChanged(progress)

                val blurredBitmap = applyThirdFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                // An undo state is pushed on every user progress tick, not once per drag.
                pushUndoState(
                    this@CollageImageEditActivity,
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
                    44
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {


            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap


        }
    }

    inner class StrokeSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {

            if (p2) {
                // The filters adapter is notified first, then the first filter's output replaces
                // img_main.
                adapterFilters!!.progressListener?.onProgressChanged(progress)


                val blurredBitmap = applyFirstFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                pushUndoState(
                    this@CollageImageEditActivity,
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
                    44
                )
            }
        }

        override fun onStartTrackingTouch(p0: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {


            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap


        }

    }

    inner class AdjustSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // filterScaleRed is scaled by progress/100 * 2. With filterScaleRed = 1.5, a progress
            // of 50 gives 1.5 and a progress of 100 gives 3.0.
            val filterScale = progress / 100.0f * 2.0f * filterScaleRed

            // There is never anything to apply the scale to, so this always fails
            throw NullPointerException()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Empty implementation
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }


    inner class BlendSeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * Unlike the other bars, this one is not limited to user changes, so setting the progress
         * in code also changes the overlay.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {


            val overlayLight: ImageView = findViewById(R.id.overlay_light)


            // imageAlpha runs from 0 (transparent) to 255 (opaque), so a progress above 255 gives
            // no further change.
            overlayLight.imageAlpha = progress


        }

        override fun onStartTrackingTouch(p0: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

    }

    inner class SpaceSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // The tools adapter is notified first, then the second filter's output replaces
                // img_main.
                adapterTools!!.progressListener?.onProgressChanged(progress)

                val blurredBitmap = applySecondFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                pushUndoState(
                    this@CollageImageEditActivity,
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
                    44
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {


            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap


        }
    }

    lateinit var lyTextSize: RelativeLayout
    lateinit var lyTextStroke: RelativeLayout

    lateinit var lyTextSpace: RelativeLayout

    lateinit var lyTextShadow: RelativeLayout

    private lateinit var seekbarTextSize: SeekBar
    private lateinit var neonTextSizeSeekBar: SeekBar
    private lateinit var seekBarTextSize: SeekBar
    private lateinit var seekBarTextSpace: SeekBar
    private lateinit var neonTextOpacitySeekBar: SeekBar
    private lateinit var neonRotationRulerPicker: RulerValuePicker
    /**
     * Index mapping: 0 font, 1 size, 2 color, 3 styles, 4 shadow, 5 opacity, 6 rotation, 7
     * spacing, 8 nudges, 9 effects, 10 stroke. Each index shows exactly one panel, and any other
     * index hides them all.
     */
    override fun onOptionSelected2(i: Int) {

        // Only switch panels while the text options list is shown
        if (textOptionsRecycler.isShown) {
            // Every branch sets all eleven views, so a panel added here must also be hidden in
            // every other branch.
            when (i) {
                0 -> {
                    rvFont.visibility = View.VISIBLE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                1 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.VISIBLE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                2 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.VISIBLE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                3 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.VISIBLE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                4 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextShadow.visibility = View.VISIBLE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                5 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.VISIBLE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                6 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.VISIBLE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                7 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.VISIBLE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                8 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.VISIBLE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }

                9 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.VISIBLE
                }

                10 -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.VISIBLE
                    lyTextEffects.visibility = View.GONE
                }

                else -> {
                    rvFont.visibility = View.GONE
                    colorPickerView.visibility = View.GONE
                    lyTextSize.visibility = View.GONE
                    lyTextSpace.visibility = View.GONE
                    lyTextNudges.visibility = View.GONE
                    lyTextOpacity.visibility = View.GONE
                    lyTextShadow.visibility = View.GONE
                    lyTextStyles.visibility = View.GONE
                    lyTextRotation.visibility = View.GONE
                    lyTextStroke.visibility = View.GONE
                    lyTextEffects.visibility = View.GONE
                }
            }
        }
    }

    /**
     * filterScaleRed lives in the companion, so one value is shared by every instance of this
     * activity and persists across them.
     */
    companion object {
        // Declare filterScaleRed as a public static variable
        public var filterScaleRed: Float = 0f


    }


}
