package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.text.Layout
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import app.adapter.LayerListAdapter
import app.adapter.NeonFontAdapter
import app.adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import app.core3.PrefHelper
import java.io.File
import n6.ImageEditor
import app.model.FontFamilyModel
import app.model.NamedIconModel
import app.model.StickerModel
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import app.billing.EditHelper
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    d9.c_2.a_2, AssetAdapter.AssetSelectListener,
    StickerImageAdapter.OnImageClickListener, ColorAdapter.ColorSelectListener {

    inner class OverlayAlphaChangeListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Progress is applied directly as imageAlpha, which takes 0 to 255.
            findViewById<ImageView>(R.id.overlay_light).imageAlpha = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    lateinit var displayMetrics: DisplayMetrics
    lateinit var imgPreview: ImageView
    lateinit var lyShadow: RelativeLayout
    lateinit var llMainTools: LinearLayout
    lateinit var lyCanvas: RelativeLayout
    lateinit var deleteLayersImage: ImageView
    lateinit var hideToolbarLayersImage: ImageView
    lateinit var lyFifth: RelativeLayout
    lateinit var lyToolbarMainItems: ConstraintLayout
    lateinit var lyTextStyles: RelativeLayout
    lateinit var lyFontStyle: RelativeLayout
    lateinit var tvTitle: TextView
    lateinit var colorAdapter: FontAdapter
    lateinit var layersLayout: RelativeLayout
    lateinit var tvTitle2: TextView
    var fontName: String? = null
    lateinit var fontAdapter: OptionAdapter
    lateinit var neonFontAdapter: NeonFontAdapter
    lateinit var lyNeon: RelativeLayout
    lateinit var rvFont: RecyclerView
    lateinit var rvOptions: RecyclerView
    lateinit var rvTextOptions: RecyclerView
    var lastTab = 0
    var currentTab = 0
    var selectedPosition = 0
    lateinit var neonOptionList: RecyclerView
    lateinit var shapeLayout: ShapeLayout
    lateinit var lyShapes: RelativeLayout
    lateinit var rulerValuePicker: RulerValuePicker
    lateinit var neonRulerValuePicker: RulerValuePicker
    lateinit var colorStyles: TypedArray
    lateinit var assetTypefaces: TypedArray
    lateinit var neonIconsArray: TypedArray
    lateinit var colorNames: Array<String>
    lateinit var fontNames: Array<String>
    lateinit var neonIconNames: Array<String>
    lateinit var overlayNames: Array<String>
    var isEditing = false
    var isFlipped = false
    var isEdited = false
    var isTextSelected = false
    var isNeonSelected = false

    lateinit var blurRectangle: ImageView
    lateinit var blurCircle: ImageView
    lateinit var blurSquare: ImageView
    lateinit var blurPreview: ImageView
    lateinit var imgNeonPreview: ImageView
    lateinit var imgClose: ImageView
    lateinit var imgDone: ImageView
    lateinit var ibTextBold: ImageButton
    lateinit var ibTextItalic: ImageButton
    lateinit var ibTextUnderline: ImageButton
    lateinit var ibTextCapital: ImageButton
    lateinit var ibAlignLeft: ImageButton
    lateinit var ibAlignCenter: ImageButton
    lateinit var ibAlignRight: ImageButton
    lateinit var ibFlipHorizontal: ImageButton
    lateinit var ibFlipVertical: ImageButton
    lateinit var ibNeonTextOptionA: ImageButton
    lateinit var ibNeonTextOptionC: ImageButton
    lateinit var ibNeonTextOptionD: ImageButton
    lateinit var ibCloseNeon: ImageButton


    lateinit var lyNeonTextOpacity: RelativeLayout

    lateinit var neonSeekBar: SeekBar
    lateinit var seekbarNeonOpacity: SeekBar
    lateinit var neonTextSizeSeekBar: SeekBar

    lateinit var neonTextOpacitySeekBar: SeekBar
    lateinit var btnDecreaseNeonTextSize: Button
    lateinit var btnIncreaseNeonTextSize: Button
    lateinit var btnDecreaseTextSize: Button
    lateinit var btnIncreaseTextSize: Button
    lateinit var colorPickerNeon: ColorPickerView
    lateinit var colorPicker2: ColorPickerView
    lateinit var strokeColorPicker: ColorPickerView
    lateinit var neonColorPickerView: ColorPickerView

    lateinit var prefHelper: PrefHelper
    var isPremium = false

    lateinit var lyEffects: RelativeLayout
    lateinit var lyFilters: RelativeLayout
    lateinit var lyBlur: RelativeLayout
    lateinit var lyAdjustSection: RelativeLayout
    lateinit var lyEffectSection: RelativeLayout
    lateinit var lyHslSection: RelativeLayout
    lateinit var lyOverlay: RelativeLayout
    lateinit var lyStyles: RelativeLayout
    lateinit var lyFirst: RelativeLayout
    lateinit var lyLayers: RelativeLayout
    lateinit var lyColors: RelativeLayout
    lateinit var lyNeonCategories: RelativeLayout
    lateinit var lyNudgeNeon: RelativeLayout

    lateinit var layersAdapter: LayerListAdapter
    lateinit var textOptionsAdapter: TextOptionsAdapter
    lateinit var seekbarTextSize: SeekBar
    lateinit var seekbarTextAlpha: SeekBar
    lateinit var seekbarOverLay: SeekBar
    lateinit var seekBarTextSpace: SeekBar
    lateinit var seekBarRotation: SeekBar
    lateinit var seekBarScale: SeekBar

    /**  image filter section        **/
    lateinit var adapterFilters: ImageEditor
    lateinit var adapterTools: ImageEditor
    lateinit var gpuImage: h7.a_2
    lateinit var prevAlpha: SeekBar

    lateinit var recyclerEffects: RecyclerView
    lateinit var blendList: RecyclerView
    lateinit var adapterFonts: ImageEditor
    var handler: Handler? = null
    lateinit var original_bitmap: Bitmap
    var blurredBitmap: Bitmap? = null
    lateinit var editedBitmap: Bitmap
    lateinit var tvTitle_: TextView
    lateinit var tvRotationValue: TextView
    lateinit var tvNeonRotationValue: TextView
    lateinit var tvTextSizeValue: TextView
    lateinit var tvOpacityValue: TextView

    var stickerView: StickerView? = null
    var currentSticker: Sticker? = null
    var selectedSticker: Sticker? = null
    lateinit var undoArrayList: ArrayList<StickerModel>
    lateinit var redoundoArrayList: ArrayList<StickerModel>
    lateinit var templateItems: ArrayList<Detail>
    lateinit var mFamilyNameSet: List<String>
    lateinit var fontFamilyList: ArrayList<FontFamilyModel>
    lateinit var editHelper: EditHelper
    lateinit var selectedView: View
    lateinit var lastClickedView: View
    lateinit var alertDialog: AlertDialog
    lateinit var selectedText: String
    lateinit var imageUri: Uri
    var lastClickTime: Long = 0

    var requestCode = 111
    var iconList = ArrayList<NamedIconModel>()
    var colorPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The URI is kept only on RESULT_OK with data. Otherwise the previous imageUri
                // stays.
                result.data?.data?.let { imageUri = it }
            }
        }
    var fontPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The returned URI's path is treated as a file path and wrapped with Uri.fromFile.
                // A result with no data or no path is ignored.
                result.data?.data?.path?.let { addImageFromGallery(it) }
            }
        }
    var minSize = 250
    var maxSize = 500
    var maxHeight = 500
    val filterGroup = i7.v_2(null)
    var blendFilterClasses: Array<Class<out i7.d1_2>> = arrayOf(
        i7.c_2::class.java, i7.m0_2::class.java, i7.g0_2::class.java, i7.t0_2::class.java,
        i7.h_2::class.java, i7.h0_2::class.java, i7.k_2::class.java, i7.l0_2::class.java,
        i7.o0_2::class.java, i7.b0_2::class.java, i7.p_2::class.java, i7.l_2::class.java,
        i7.n_2::class.java
    )
    var filters: Array<i7.s_2> = arrayOf(
        i7.i_2(), i7.d0_2(0.0f, 1.0f), i7.u0_2(), i7.n0_2(1.0f), i7.d_2(),
        i7.q_2(0.0f), i7.r0_2(1.0f, 1.0f, 1.0f),
        i7.g1_2(PointF(0.5f, 0.5f), floatArrayOf(0.0f, 0.0f, 0.0f), 0.3f, 0.75f), i7.v0_2(), i7.h1_2(),
        i7.f1_2(), i7.s0_2(1.0f), i7.g_2()
    )

    override fun onImageClick(imagePath: View?, assetImage: Drawable) {
        // Each added asset or sticker image pushes exactly one undo entry, marked as a background
        // transaction.
        stickerView!!.addSticker(DrawableSticker(assetImage))
        pushUndoState(this, true, false)
    }

    override fun onImageSelected(view: View?, sticker: Drawable) {
        stickerView!!.addSticker(
            DrawableSticker(
                sticker
            )
        )
        pushUndoState(this, true, false)
    }

    fun addImageFromGallery(imagePath: String) {
        // An empty path leaves the stickers unchanged.
        if (imagePath.isEmpty()) {
            return
        }
        try {
            val imageBitmap =
                MediaStore.Images.Media.getBitmap(this.contentResolver, Uri.fromFile(File(imagePath)))

            // A picked image only replaces the selected sticker when that sticker is a
            // DrawableSticker. In any other case no sticker is added and no undo entry is pushed.
            if (currentSticker is DrawableSticker) {
                stickerView?.removeSticker(currentSticker as DrawableSticker)

                // Create a drawable from the image bitmap
                val drawable: Drawable = BitmapDrawable(resources, imageBitmap)

                // Create a new DrawableSticker with the image drawable
                val newSticker = DrawableSticker(drawable)

                // Add the new sticker to the StickerView
                stickerView?.addSticker(newSticker)

                // Redraw the stickers
                stickerView?.invalidate()

                // The undo entry is recorded after the new sticker is in the view, so it describes
                // the replacement.
                pushUndoState(this, true, false)
            }
        } catch (e: Exception) {
            // A failure to read the file is only logged. No sticker is removed and no undo entry
            // is added.
            Log.d("TAG", "addImageToStickerFromGallery: ${e.message}")
        }
    }

    companion object {

        lateinit var blend_bitmap: Bitmap


        var filterScaleRed = 0f
        var filterScaleGreen = 0f
        var filterScaleBlue = 0f
        var filterSaturation = 0f

        fun confirmExit(dialog: AlertDialog, activity: CollageImageEditActivity, view: View) {
            // The dialog is dismissed before the activity finishes so its window does not outlive
            // the activity.
            dialog.dismiss()
            activity.superOnBackPressed()
            activity.finish()
        }


        fun addTextSticker(
            activity: CollageImageEditActivity,
            text: String,
            screenDensity: Int,
            yPosition: Int,
            fontColor: String,
            fontName: String,
            fontSize: Int,
            shadowX: Float,
            shadowY: Float,
            shadowColor: String,
            letterSpacing: Float,
            strokeWidth: Float,
            strokeColor: String,
            arcStart: Float) {

            val textSticker = TextSticker(activity)
            textSticker.setText(text, true)
            // Only file names listed under assets/font are used. Any other name falls back to
            // roboto_black. A null listing throws here.
            val fontList = activity.assets.list("font")

            if (fontList!!.contains(fontName)) {
                textSticker.textPaint
                    .typeface = Typeface.createFromAsset(activity.assets, "font/$fontName")
            } else {
                // Default
                textSticker.textPaint.typeface =
                    Typeface.createFromAsset(activity.assets, "font/roboto_black.ttf")
            }
            // fontColor and strokeColor must be strings Color.parseColor accepts, such as
            // "#RRGGBB", otherwise it throws IllegalArgumentException.
            val parsedColor = Color.parseColor(fontColor)
            textSticker.textPaint.setColor(parsedColor)
            Log.d("TAG", "addTextSticker: $shadowColor")
            textSticker
                .withStroke(Color.parseColor(strokeColor), strokeWidth)
            // Letter spacing goes on the sticker and on both paints so the stroke stays aligned
            // with the fill.
            textSticker.letterSpacing = letterSpacing
            textSticker.textPaint.letterSpacing = letterSpacing
            textSticker.strokePaint.letterSpacing = textSticker.letterSpacing
            // A shadow is applied only when a color is given and at least one offset is positive.
            // Negative offsets alone add no shadow. The radius is fixed at 2.
            if (shadowColor.isNotEmpty() && (shadowX > 0 || shadowY > 0)) {
                textSticker
                    .setShadow(
                        2f,
                        shadowX,
                        shadowY,
                        Color.parseColor(shadowColor)
                    )
            }
            activity.stickerView?.setStickerRotation(textSticker, arcStart)
            textSticker.alignment = Layout.Alignment.ALIGN_CENTER
            val displayMetrics = activity.resources.displayMetrics
            // Positions and sizes arrive in a 512-unit reference space. Width scales against the
            // screen width and height against the sticker view's measured height. On a 1080 px
            // wide screen the width ratio is about 2.11.
            val screenWidthRatio = (displayMetrics.widthPixels / 512.0).toFloat()
            // Before the sticker view has been measured this ratio is 0, and every yPosition then
            // maps to 0.
            val screenHeightRatio = (activity.stickerView!!.measuredHeight / 512.0).toFloat()
            // The font size is halved with integer division first, so 45 becomes 22.
            val textSizeRatio = a3.ob2.a(
                screenHeightRatio,
                screenWidthRatio,
                2.0f,
                (fontSize / 2).toFloat()
            )
            // The resulting size is truncated to whole pixels.
            val textSizeInPixels = textSizeRatio.toInt()
            textSticker.withTextSize(textSizeInPixels.toFloat())
            textSticker.minTextSize = textSizeInPixels.toFloat()
            textSticker.fitTextToBounds()
            // The sticker is added to the view before either position call below.
            activity.stickerView!!.addSticker(textSticker)
            // Matrix index 5 is the Y translation, index 2 the X translation
            activity.stickerView!!
                .moveSticker(
                    textSticker,
                    screenDensity * screenWidthRatio,
                    textSticker.getMatrixValue(textSticker.matrix, 5)
                )

            // Y is the reference coordinate scaled by the measured-height ratio.
            activity.stickerView!!
                .moveSticker(
                    textSticker,
                    textSticker.getMatrixValue(textSticker.matrix, 2),
                    yPosition * screenHeightRatio
                )
        }

        fun pushUndoState(
            activity: CollageImageEditActivity,
            isBackgroundTransaction: Boolean,
            isOverLayerTransaction: Boolean,
            pendingSticker: Sticker? = null,
            skipRedo: Boolean? = null,
            isOverlay: Boolean? = null,
            fromTextSticker: Boolean? = null
        ) {
            // A new undo entry invalidates anything that was undone, so the redo history is
            // dropped here, before the entry is pushed, and isEdited is reset.
            activity.isEdited = false
            activity.redoundoArrayList.clear()
            // Seekbar progress is stored as a fraction, so a progress of 75 is saved as 0.75.
            val overLayCurrentAlpha = activity.seekbarOverLay.progress / 100.0f * 1.0f
            val mainColorFilter = activity.findViewById<ImageView>(R.id.img_main).colorFilter
            val isOverlayVisible = isOverlay ?: false
            // Overlay changes record an entry with default sticker fields plus the image, overlay
            // and alpha state, then return early. This keeps the text or drawable branches from
            // adding a second entry for the same change.
            if (isOverlay == true) {
                val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
                val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable
                val overlayVisible = activity.findViewById<ImageView>(R.id.overlay_light).visibility

                activity.undoArrayList.add(
                    StickerModel(
                        activity.stickerView?.currentSticker,
                        Layout.Alignment.ALIGN_CENTER,
                        null, 0,
                        1.0f,
                        false, false,
                        false, false,
                        0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0.0f, false, null, 0, 0.0f,
                        0.0f,
                        isBackgroundTransaction, isOverLayerTransaction, "", false, false, null,
                        0.0f, 0.0f, 0.0f,
                        0,
                        isOverlayVisible, mainImageViewDrawable, null, overLayerDrawable,
                        overLayCurrentAlpha, mainColorFilter
                    )
                )
                activity.updateUndoRedoIcons()
                return
            }
            // An explicitly passed sticker wins over whatever the view currently has selected.
            val currentSticker = if (pendingSticker != null) pendingSticker else activity.stickerView?.currentSticker
            if (currentSticker is TextSticker) {
                // This throws if stickerView is null, because the count is forced non-null.
                val stickersCount = activity.stickerView?.stickerCount!!
                val adjustedShadowRadius: Float
                if (stickersCount > 0) {
                    val textSticker = currentSticker as TextSticker
                    // Ensure a non-zero size factor
                    if (textSticker.sizeFactor == 0f) {
                        textSticker.sizeFactor = 0.006f
                    }
                    adjustedShadowRadius = textSticker.sizeFactor
                } else {
                    adjustedShadowRadius = 0.0f
                }
                val copyOfSticker = currentSticker as TextSticker

                var currentAngle = copyOfSticker.currentAngle.toInt()
                // The angle is truncated to whole degrees, and any angle below 180 is shifted up
                // by 360. For example, 45.7 becomes 405, -30 becomes 330, and 200 stays 200.
                if (currentAngle < 180) {
                    currentAngle += 360
                }
                Log.d("updateSticker: ", "" + copyOfSticker.text)
                // The entry keeps references to the current shader, drawables and color filter
                // rather than values read out of them.
                val textPaintShaderCaptured = copyOfSticker.textPaint.shader
                val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
                val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable

                activity.undoArrayList.add(
                    StickerModel(
                        currentSticker,
                        copyOfSticker.alignment,
                        copyOfSticker.typeface,
                        copyOfSticker.textColor,
                        adjustedShadowRadius,
                        false,
                        false,
                        copyOfSticker.isUnderline(),
                        copyOfSticker.allCaps,
                        copyOfSticker.shadowDx,
                        copyOfSticker.shadowDy,
                        copyOfSticker.shadowRadius,
                        copyOfSticker.shadowColor,
                        copyOfSticker.shadowOpacity,
                        copyOfSticker.strokeWidth,
                        copyOfSticker.strokeColor,
                        copyOfSticker.arcStart,
                        copyOfSticker.arcSweep,
                        copyOfSticker.curved,
                        copyOfSticker.placeholder,
                        copyOfSticker.alpha,
                        copyOfSticker.textPaint.letterSpacing,
                        currentAngle.toFloat(),
                        isBackgroundTransaction,
                        isOverLayerTransaction,
                        copyOfSticker.text,
                        copyOfSticker.isFlippedHorizontally,
                        copyOfSticker.isFlippedVertically,
                        textPaintShaderCaptured,
                        copyOfSticker.shadowRadius,
                        copyOfSticker.shadowDx,
                        copyOfSticker.shadowDy,
                        0,
                        isOverlayVisible,
                        mainImageViewDrawable,
                        null,
                        overLayerDrawable,
                        overLayCurrentAlpha,
                        mainColorFilter
                    )
                )
            } else if (currentSticker is DrawableSticker) {
                val stickersCount = activity.stickerView?.stickerCount

                if (stickersCount!! > 0) {
                    val drawableSticker = currentSticker as DrawableSticker
                    // Ensure a non-zero size factor
                    if (drawableSticker.sizeFactor == 0f) {
                        drawableSticker.sizeFactor = 0.006f
                    }
                }

                val drawableSticker = currentSticker as DrawableSticker
                var currentAngle = drawableSticker.currentAngle.toInt()
                // Same angle rule as for text stickers: truncate, then add 360 below 180.
                if (currentAngle < 180) {
                    currentAngle += 360
                }

                val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
                val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable

                activity.undoArrayList.add(
                    StickerModel(
                        currentSticker,
                        Layout.Alignment.ALIGN_CENTER,
                        null, 0,
                        drawableSticker.sizeFactor,
                        false,
                        false,
                        false, false,
                        0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0.0f, false, null, 0, 0.0f,
                        currentAngle.toFloat(),
                        isBackgroundTransaction, isOverLayerTransaction, "",
                        drawableSticker.isFlippedHorizontally, drawableSticker.isFlippedVertically, null,
                        0.0f, 0.0f, 0.0f,
                        drawableSticker.getOpacity(),
                        isOverlayVisible, mainImageViewDrawable, null, overLayerDrawable,
                        overLayCurrentAlpha, mainColorFilter
                    )
                )
            }
            // If the chosen sticker is neither text nor drawable, or is null, no entry is added,
            // but the icons are still refreshed.
            activity.updateUndoRedoIcons()
        }
    }

}
