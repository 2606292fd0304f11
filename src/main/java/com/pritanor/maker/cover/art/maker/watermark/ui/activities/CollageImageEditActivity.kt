/*
 * Runs a photo editor screen that shows one base image under a sticker layer. The user can add
 * drawable and text stickers, recolour and blend the base image through GPUImage filters and
 * overlays, and save a capture of the whole edited view. onCreate chooses the base bitmap from a
 * cached file or the intent, stores it in both editedBitmap and originalBitmap, gives it to
 * gpuImage with a three-filter group, and wires the adapters, seek bars and the single StickerView
 * listener. Edits call pushUndoState, which clears redoList and appends a StickerModel snapshot to
 * undoArrayList; updateUndoRedoIcons then mirrors both list sizes in the toolbar. Saving hides the
 * editing chrome, waits 300 ms, checks storage permissions through EasyPermissions, captures
 * ll_root and writes it through MediaStore on API 29 and up or to a plain file on older systems.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context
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
import app.model.FontFamilyModel
import app.model.NamedIconModel
import app.model.StickerModel
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.RequiresApi
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.adapter.AssetPagerAdapter
import app.adapter.ColorPagerAdapter
import app.adapter.StickerPagerAdapter
import app.billing.PremiumDialog
import app.core.ErrorLogger
import app.core.MathUtils
import app.core3.AppPreference
import app.core3.OverlayCatalog
import app.listeners.ActionClickListener
import app.listeners.ActionClickListener10
import app.listeners.ActionClickListener2
import app.listeners.ActionClickListener9
import app.listeners.ActivityClickListener
import app.listeners.ActivityNavClickListener
import app.listeners.AddTemplateTextStickerTask
import app.listeners.BackNavClickListener
import app.listeners.CircleShapeClickListener
import app.listeners.CollageControlClickListener
import app.listeners.CollageDismissClickListener
import app.listeners.CollageOptionClickListener
import app.listeners.CollageStickerCallback
import app.listeners.CollageTextSwitchTask
import app.listeners.CropAndUndoClickListener
import app.listeners.DialogDismissClickListener
import app.listeners.DialogFocusChangeListener
import app.listeners.EditorActionClickListener
import app.listeners.EditorClickListener
import app.listeners.EditorMultiClickListener
import app.listeners.ItalicToggleListener
import app.listeners.MenuClickListener
import app.listeners.MultiActionClickListener
import app.listeners.MultiActionClickListener3
import app.listeners.MultiActionClickListener2
import app.listeners.MultiClickListener
import app.listeners.NavigationActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.NavigationClickListener2
import app.listeners.ProgressIncrementListener
import app.listeners.RedoClickListener
import app.listeners.ResetOnboardingClickListener
import app.listeners.SaveResultHandler
import app.listeners.ShapeOrShareClickListener
import app.listeners.ShapeRectangleClickListener
import app.listeners.ShowImageConfirmListener
import app.listeners.StickerAlphaClickListener
import app.listeners.StickerCaseClickListener
import app.listeners.StickerColorListener2
import app.listeners.StickerProgressIncreaseListener
import app.listeners.StickerShaderColorListener
import app.listeners.StickerStyleClickListener
import app.listeners.StickerStyleClickListener2
import app.listeners.StickerTintListener
import app.listeners.TabClickListener
import app.listeners.TextDialogDoneListener
import app.listeners.ToolClickListener
import app.listeners.ToolClickListener2
import app.listeners.ToolbarActionClickListener
import app.listeners.ToolbarClickListener
import app.listeners.UndoAndMiscClickListener
import app.model.ColorAdjustment
import app.ads.AdManager
import app.ads.BannerAdLoader
import blur.BlurAreaBuilder
import editor.ImageEditor
import effects.BitmapEffects
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.*
import listeners.ScanCompletedListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    EasyPermissions.PermissionCallbacks, AssetAdapter.AssetSelectListener,
    StickerImageAdapter.OnImageClickListener, ColorAdapter.ColorSelectListener {

    /**
     * Taken from resources in onCreate after initViews has run; screenWidth and maxImageHeight are
     * derived from it and used to fit every loaded base image.
     */
    lateinit var displayMetrics: DisplayMetrics
    lateinit var imgPreview: ImageView
    lateinit var lyToolbarMainItems: ConstraintLayout
    lateinit var lyTextStyles: RelativeLayout
    lateinit var tvTitle: TextView
    /**
     * Set from the intent's "category" extra in the template branch of onCreate and passed to
     * loadTemplate as templateName; it stays null for camera, collage and crop starts, and the
     * template coroutine then skips loadTemplate.
     */
    @JvmField
    var fontName: String? = null
    lateinit var neonFontAdapter: NeonFontAdapter
    lateinit var rvFont: RecyclerView
    lateinit var rvOptions: RecyclerView
    lateinit var textOptionsRecycler: RecyclerView
    var lastTab = 0
    var currentTab = 0
    var selectedPosition = 0
    lateinit var textNeonOptionsRecycler: RecyclerView
    lateinit var shapeLayout: ShapeLayout
    lateinit var rulerValuePicker: RulerValuePicker
    lateinit var neonRulerValuePicker: RulerValuePicker
    /**
     * Icon array for the normal text option list, obtained in onCreate before initViews;
     * setUpViews and onStickerTouched pass it with colorNames to OptionAdapter, so it has to exist
     * before initViews runs or setUpViews throws inside initViews' catch.
     */
    lateinit var colorStyles: TypedArray
    /**
     * Icon array for the neon option list, paired with fontNames in TextOptionsAdapter; like
     * colorStyles it is read in onCreate before initViews so setUpViews finds it set.
     */
    lateinit var neonIconsArray: TypedArray
    lateinit var colorNames: Array<String>
    /**
     * Labels of the neon option list, read in onCreate from neon_text_options; they must line up
     * by position with neonIconsArray.
     */
    lateinit var fontNames: Array<String>
    lateinit var neonIconNames: Array<String>
    lateinit var overlayNames: Array<String>
    /**
     * Becomes true only in the fromCollage branch of onCreate. While it is false the save button
     * only shows a wait toast, and while it is true onStickerDeleted records no undo snapshot.
     */
    var isEditing = false
    var isFlipped = false
    @JvmField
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
    lateinit var ibFlipHorizontal: ImageButton
    lateinit var ibFlipVertical: ImageButton
    lateinit var ibCloseNeon: ImageButton

    lateinit var lyNeonTextOpacity: RelativeLayout

    lateinit var btnDecreaseNeonTextSize: Button
    lateinit var btnIncreaseNeonTextSize: Button
    lateinit var btnDecreaseTextSize: Button
    lateinit var btnIncreaseTextSize: Button
    lateinit var neonColorPickerView: ColorPickerView

    /**
     * Obtained in onCreate; its isPremium() decides whether the watermark layout is shown and
     * whether the save path adds the final watermark image.
     */
    lateinit var prefHelper: PrefHelper
    /**
     * Starts false and is read together with prefHelper.isPremium() on save: the final watermark
     * image appears only when both report non-premium.
     */
    var isPremium = false

    lateinit var lyFilters: RelativeLayout
    lateinit var lyOverlay: RelativeLayout
    lateinit var lyLayers: RelativeLayout

    lateinit var layersAdapter: LayerListAdapter
    lateinit var seekbarTextSize: SeekBar
    /**
     * Bound to seekbar_blend in initViews. pushUndoState reads its progress as a fraction for the
     * overlay alpha snapshot, and BlendSeekBarListener copies progress straight into the overlay's
     * imageAlpha.
     */
    lateinit var seekbarOverLay: SeekBar

    /**  image filter section        **/
    var adapterFilters: ImageEditor? = null
    /**
     * Replaced on every applyFirstFilter call by a new ImageEditor around the group's first merged
     * filter; StrokeSeekListener calls its adjuster before that replacement happens. adapterFonts
     * and adapterFilters play the same role for the second and third filters.
     */
    var adapterTools: ImageEditor? = null
    lateinit var prevAlpha: SeekBar

    lateinit var blendList: RecyclerView
    /**
     * Created by applySecondFilter around the group's second merged filter; null until the
     * brightness bar is first moved.
     */
    var adapterFonts: ImageEditor? = null
    /**
     * After onCreate this is the same Bitmap object as editedBitmap and the image given to
     * gpuImage. Cancel buttons and the blur and shape bar releases put it back on img_main,
     * FilterAdapter draws its thumbnails from it, and ImageProcessTask blends over it.
     */
    lateinit var originalBitmap: Bitmap
    var blurredBitmap: Bitmap? = null
    /**
     * Starts as a 100 by 100 translucent placeholder in onCreate, then is replaced by the cached,
     * camera or collage image when one is found. The confirm buttons and the blur and shape bar
     * releases later store img_main's current bitmap here.
     */
    lateinit var editedBitmap: Bitmap
    lateinit var tvTitle_: TextView
    lateinit var tvRotationValue: TextView
    lateinit var tvNeonRotationValue: TextView
    lateinit var tvTextSizeValue: TextView
    lateinit var tvOpacityValue: TextView

    /**
     * Set by onStickerEditRequested for non-text stickers before the gallery opens;
     * addImageFromGallery and addImageToSticker act only while it holds a DrawableSticker,
     * removing it and adding a sticker built from the picked image.
     */
    var currentSticker: Sticker? = null
    lateinit var templateItems: ArrayList<Detail>
    lateinit var fontFamilyList: ArrayList<FontFamilyModel>
    lateinit var selectedView: View
    lateinit var lastClickedView: View
    lateinit var alertDialog: AlertDialog
    lateinit var selectedText: String
    var lastClickTime: Long = 0

    /**
     * Registered while the activity object is constructed, as registerForActivityResult has to be
     * called before the activity is started. On RESULT_OK it only stores the returned Uri in
     * imageUri; other result codes and a missing Uri leave imageUri unchanged.
     */
    var colorPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { imageUri = it }
            }
        }
    /**
     * On RESULT_OK the returned Uri's path string, not the Uri, goes to addImageFromGallery, which
     * wraps it in a file Uri; a null data Intent, Uri or path skips the call.
     */
    var fontPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.path?.let { addImageFromGallery(it) }
            }
        }
    var minSize = 250
    @JvmField
    var rectangleBlurArea = 500
    var maxHeight = 500
    /**
     * Two-input GPUImage blend filter classes, instantiated by reflection in createFilter, so each
     * needs a public no-argument constructor. ImageProcessTask.onPostExecute uses the class at
     * index 0.
     */
    @JvmField
    var filterClasses: Array<Class<out GPUImageTwoInputFilter>> = arrayOf(
        GPUImageAddBlendFilter::class.java, GPUImageMultiplyBlendFilter::class.java,
        GPUImageLightenBlendFilter::class.java, GPUImageScreenBlendFilter::class.java,
        GPUImageColorBlendFilter::class.java, GPUImageLinearBurnBlendFilter::class.java,
        GPUImageDarkenBlendFilter::class.java, GPUImageLuminosityBlendFilter::class.java,
        GPUImageOverlayBlendFilter::class.java, GPUImageHardLightBlendFilter::class.java,
        GPUImageExclusionBlendFilter::class.java, GPUImageDifferenceBlendFilter::class.java,
        GPUImageDivideBlendFilter::class.java
    )
    var filters: Array<GPUImageFilter> = arrayOf(
        GPUImageColorMatrixFilter(), GPUImageHighlightShadowFilter(0.0f, 1.0f), GPUImageSepiaToneFilter(),
        GPUImageOpacityFilter(1.0f), GPUImageBilateralBlurFilter(),
        GPUImageExposureFilter(0.0f), GPUImageRGBFilter(1.0f, 1.0f, 1.0f),
        GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0.0f, 0.0f, 0.0f), 0.3f, 0.75f), GPUImageSharpenFilter(), GPUImageWhiteBalanceFilter(),
        GPUImageVibranceFilter(), GPUImageSaturationFilter(1.0f), GPUImageCGAColorspaceFilter()
    )

    /**
     * StickerImageAdapter callback: wraps the tapped drawable in a new DrawableSticker, adds it,
     * then lets pushUndoState record whatever stickerView reports as its current sticker, with the
     * background flag set.
     */
    override fun onImageClick(imagePath: View?, assetImage: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(assetImage))
        pushUndoState(true, false)
    }

    /**
     * Same flow as onImageClick: a new DrawableSticker from the chosen drawable is added and an
     * undo snapshot of the view's current sticker follows.
     */
    override fun onImageSelected(view: View?, sticker: Drawable?) {
        stickerView!!.addSticker(
            DrawableSticker(
                sticker
            )
        )
        pushUndoState(true, false)
    }

    /**
     * Replaces the remembered DrawableSticker with a new one built from the image file at
     * imagePath. An empty path returns at once; when currentSticker is not a DrawableSticker the
     * image is still decoded but nothing else changes. Any decoding, lookup or view failure is
     * logged under "TAG" and otherwise ignored.
     */
    fun addImageFromGallery(imagePath: String) {
        if (imagePath.isEmpty()) {
            return
        }
        try {
            // getBitmap decodes the whole file at full resolution on the calling thread, which
            // here is the main thread.
            val imageBitmap =
                MediaStore.Images.Media.getBitmap(this.contentResolver, Uri.fromFile(File(imagePath)))

            // The old sticker is removed before the new one is added, so the replacement lands at
            // the top of the view's sticker list rather than in the old one's place, and it does
            // not inherit the old sticker's position, rotation or flips.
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

                // The snapshot is taken after the new sticker is added, so it records the
                // replacement, not the sticker that was removed.
                pushUndoState(true, false)
            }
        } catch (e: Exception) {
            Log.d("TAG", "addImageToStickerFromGallery: ${e.message}")
        }
    }

    /**
     * Appends one StickerModel snapshot to undoArrayList and empties redoList, so any new edit
     * drops the redo history. With imageChanged true it records the base image state: img_main's
     * drawable and colour filter, overlay_light's drawable and the overlay alpha, then returns.
     * Otherwise it records pendingSticker, or the view's current sticker when that is null, field
     * by field for a TextSticker or with neutral text values for a DrawableSticker. A null or
     * other sticker adds nothing, but the icons are refreshed either way.
     */
    fun pushUndoState(
        isBackgroundTransaction: Boolean,
        isOverLayerTransaction: Boolean,
        pendingSticker: Sticker? = null,
        skipRedo: Boolean? = null,
        imageChanged: Boolean? = null,
        fromTextSticker: Boolean? = null
    ) {
        val activity = this
        // The local `activity` is simply this; every field below is the activity's own.
        activity.isEdited = false
        // Cleared before anything is recorded, including on the branches that end up adding no
        // snapshot, so even a call with no current sticker discards the redo history.
        activity.redoList.clear()
        // Seek bar progress read as a fraction: progress 40 gives 0.4 and progress 100 gives 1.0;
        // the trailing multiply by 1.0 leaves the value unchanged.
        val overLayCurrentAlpha = activity.seekbarOverLay.progress / 100.0f * 1.0f
        // The colour filter is captured as an object reference, so a later change made to the same
        // ColorFilter object would also show in this snapshot.
        val mainColorFilter = activity.findViewById<ImageView>(R.id.img_main).colorFilter
        // Holds imageChanged with null taken as false; because the imageChanged == true branch
        // returns early, the two sticker branches below always store false in this slot.
        val isOverlayVisible = imageChanged ?: false
        // Base-image path used by onActivityResult before a blend and by the three HSL seek bars
        // on every move, so one drag of those bars can add many entries.
        if (imageChanged == true) {
            val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
            val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable
            val overlayVisible = activity.findViewById<ImageView>(R.id.overlay_light).visibility

            // Only the sticker reference, the two transaction flags, the visibility flag and the
            // image-side drawables, overlay alpha and colour filter carry data in this snapshot;
            // every text slot is filled with a neutral constant.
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
            // Refreshing and returning here keeps the image snapshot from being followed by a
            // second, sticker snapshot for the same call.
            activity.updateUndoRedoIcons()
            return
        }
        // onStickerDeleted passes the deleted sticker in here; every other caller leaves
        // pendingSticker null and relies on the view's current sticker.
        val currentSticker = if (pendingSticker != null) pendingSticker else activity.stickerView?.currentSticker
        if (currentSticker is TextSticker) {
            val stickersCount = activity.stickerView?.stickerCount!!
            val adjustedShadowRadius: Float
            // With no stickers in the view the stored factor is 0; otherwise it is the sticker's
            // own sizeFactor, raised to 0.006 when it was exactly 0, and that change is written to
            // the live sticker, not only to the snapshot.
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

            // Truncates the angle to an int and adds 360 to anything under 180: 90.7 is stored as
            // 450, -30 as 330, and 200 stays 200. The same rule is applied in the drawable branch.
            var currentAngle = copyOfSticker.currentAngle.toInt()
            if (currentAngle < 180) {
                currentAngle += 360
            }
            Log.d("updateSticker: ", "" + copyOfSticker.text)
            // The shader is kept by reference, so the snapshot shares the Shader object with the
            // live sticker; the neon listeners assign new shaders rather than changing an existing
            // one.
            val textPaintShaderCaptured = copyOfSticker.textPaint.shader
            val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
            val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable

            // The sticker is stored by reference while its text properties are read now into value
            // slots, so later edits to the live sticker do not alter these numbers. The shadow
            // radius and offsets appear twice in the argument list, and the rotation slot receives
            // the adjusted angle from above.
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
                    copyOfSticker.strokeWidth.toFloat(),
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
            // Drawable branch: the same sizeFactor guard and angle rule as the text branch, with
            // flips and opacity recorded and every text-only slot set to a neutral constant.
            val stickersCount = activity.stickerView?.stickerCount

            if (stickersCount!! > 0) {
                val drawableSticker = currentSticker as DrawableSticker
                // Ensure a non-zero size factor
                if (drawableSticker.sizeFactor == 0f) {
                    drawableSticker.sizeFactor = 0.006f
                }
            }

            // The angle is computed from the same sticker even when the view holds no stickers,
            // for example when a deleted drawable sticker arrives as pendingSticker.
            val drawableSticker = currentSticker as DrawableSticker
            var currentAngle = drawableSticker.currentAngle.toInt()
            if (currentAngle < 180) {
                currentAngle += 360
            }

            val mainImageViewDrawable = activity.findViewById<ImageView>(R.id.img_main).drawable
            val overLayerDrawable = activity.findViewById<ImageView>(R.id.overlay_light).drawable

            // Unlike the text branch, the size slot here stores the sticker's sizeFactor after the
            // 0.006 guard, and the opacity comes from getOpacity().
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
        // Reached after both sticker branches and also when nothing was recorded, so the icons
        // always match the current list sizes.
        activity.updateUndoRedoIcons()
    }

       /**
        * Built with the activity; onCreate adds contrast, brightness and sharpen filters in that
        * order. applyFirstFilter, applySecondFilter and applyThirdFilter reach them by index
        * through mergedFilters, so the order of those addFilter calls decides which seek bar
        * changes which filter.
        */
       val filterGroup: GPUImageFilterGroup = GPUImageFilterGroup()
    /**
     * Initialised when the activity object is constructed, so a save tap within 1.5 seconds of
     * that moment is ignored; throttleClick moves it forward after each accepted save.
     */
    private var startTime = SystemClock.elapsedRealtime()
    /**
     * Assigned by onLayerSelected; reading it before any layer has been selected throws, since it
     * is lateinit.
     */
    lateinit var sticker: Sticker
    /**
     * Container of the editing views; the template branch of onCreate hides it while lyAnimation
     * shows, and loadTemplateStickers and the template coroutine show it again.
     */
    lateinit var lyViews: RelativeLayout
    lateinit var lyAnimation: RelativeLayout
    lateinit var seekbarNeonTextSize: SeekBar
    var isBlurEnabled = false
    var isStickerLocked = false

    lateinit var imagePreview: ImageView
    lateinit var tvFlipHorizental: TextView
    lateinit var tvFlipVertical: TextView
    lateinit var tvSelectFilterTab: TextView
    lateinit var tvSelectOverlayTab: TextView

    lateinit var fontAdapter: FontAdapter
      lateinit var colorPickerView: ColorPickerView
      private var currentFontName = ""
     /**
      * An empty list from onCreate unless the intent carries a "details" extra, which replaces it
      * and is handed to loadTemplate.
      */
     lateinit var templatesStickerList: ArrayList<Detail>

    /**
     * Like addImageFromGallery, but takes a Uri string, as delivered by the camera and gallery
     * branches of onActivityResult, and parses it instead of treating it as a file path. An empty
     * string, or a currentSticker that is not a DrawableSticker, changes nothing; decoding
     * failures are logged and anything else thrown is swallowed by the outer catch.
     */
    fun addImageToSticker(imageUri: String) {
        try {
            if (imageUri.isNotEmpty()) {
                try {
                    val inputStream = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(imageUri))
                    val current = currentSticker
                    // Copying the field into a local lets the smart cast hold for the remove call
                    // even though currentSticker is a mutable property.
                    if (current is DrawableSticker) {
                        stickerView?.removeSticker(current)

                        val blankBitmap = BitmapDrawable(resources, inputStream)
                        val sticker = DrawableSticker(blankBitmap)

                        stickerView?.addSticker(sticker)
                        stickerView?.invalidate()
                        pushUndoState(true, false)
                    }
                } catch (e: Exception) {
                    Log.d("TAG", "addImageToStickerFromGallery: ${e.message}")
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Launches AddTemplateTextStickerTask as the body of a new main-thread coroutine and returns
     * at once; the templates list and this activity are handed to the task.
     */
    fun loadTemplates(templates: ArrayList<Detail>) {
        CoroutineScope(Dispatchers.Main).launch(
            block = AddTemplateTextStickerTask(
                templates,
                this@CollageImageEditActivity
            )
        )
    }

    /** The template's pictures now, its texts two seconds later. */
    suspend fun loadTemplate(templates: ArrayList<Detail>, templateName: String) {
        // loadTemplateStickers only launches one coroutine per item and returns; those coroutines
        // are posted to the main thread and start once this coroutine suspends in
        // delayedRefreshJob.
        loadTemplateStickers(templates, templateName)
        delayedRefreshJob(this)
    }

    /**
     * Launches one main-thread coroutine per template item, each calling addTemplateStickerJob
     * with its index, then hides the loading animation and shows the editor views straight away,
     * before those coroutines have run. Exceptions, including an unset lateinit view, are
     * swallowed by the outer catch.
     */
    fun loadTemplateStickers(templates: ArrayList<Detail>, templateName: String) {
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
            // An empty list launches nothing, but the loading panels below are still switched
            // back.
            if (isContextValid && templates.size > 0) {
                for (index in 0 until templates.size) {
                    // Each item gets its own coroutine with its own index, so one failing item
                    // does not stop the others from being added.
                    CoroutineScope(Dispatchers.Main).launch {
                        addTemplateStickerJob(templates, index, context, templateName, this@CollageImageEditActivity)
                    }
                }
            }
            // Runs before any launched coroutine, so the editor is shown while the template
            // stickers are still being added.
            lyAnimation.visibility = View.GONE
            (findViewById<View>(R.id.pb_templates_tab) as LottieAnimationView).visibility = View.GONE
            lyViews.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Renders ll_root into a new ARGB_8888 bitmap. It invalidates the sticker view, removes the
     * root's background, copies the drawing cache only to learn the view's size, and then draws
     * the view itself onto a blank bitmap of that size. The root must be laid out with a non-zero
     * size, because the drawing cache is what supplies the width and height.
     */
    fun captureRootView(): Bitmap {
        stickerView?.invalidate()
        val view = findViewById<View>(R.id.ll_root)
        // The background is removed before capture and is not restored afterwards, so it stays off
        // after a save.
        view.background = null
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        // This copy serves only to give createBitmap2 its width and height; its pixels are not
        // used.
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        // A blank transparent bitmap: parts of the root that draw nothing stay transparent in the
        // capture.
        val createBitmap2 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(createBitmap2))
        return createBitmap2
    }

    // Ignores calls that come within 1.5 seconds of the previous one
    fun throttleClick() {
        // Moves startTime forward only when at least 1500 ms have passed since it was last moved;
        // with startTime 10,000 a call at 11,200 leaves it unchanged and a call at 11,600 sets it
        // to 11,600. The method returns nothing, so callers such as the save branch of onClick
        // compare startTime themselves before calling it.
        if (SystemClock.elapsedRealtime() - startTime < 1500L) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * Builds the blend used by ImageProcessTask.onPostExecute, with the prepared blend image as
     * the filter's second input.
     */
    fun createFilter(filterClass: Class<out GPUImageTwoInputFilter>, bitmap: Bitmap): GPUImageFilter {
        return try {
            // Needs a no-argument constructor. Any failure falls back to a plain GPUImageFilter, so
            // callers always get a filter back.
            val filter = filterClass.newInstance()
            // setBitmap supplies the filter's second input texture; the first input is whatever
            // image the GPUImage it is set on renders.
            filter.setBitmap(bitmap)
            filter
        } catch (e: Exception) {
            e.printStackTrace()
            GPUImageFilter()
        }
    }

    /**
     * Driven by seekbar_hue through StrokeSeekListener. It wraps the group's first merged filter
     * in a new ImageEditor, passes progress to that editor's adjuster when one exists, then
     * renders gpuImage's image through the whole group, so the other two filters' current settings
     * apply as well. The result replaces workingBitmap and is returned, and each call allocates a
     * new full-size bitmap.
     */
    fun applyFirstFilter(progress: Int): Bitmap {
        // Index 0 is the contrast filter added first in onCreate; calling this before onCreate has
        // filled the group throws IndexOutOfBoundsException.
        val filter = filterGroup.mergedFilters[0]
        adapterTools = ImageEditor(filter)
        adapterTools?.adjuster?.adjust(progress)
        gpuImage.setFilter(filterGroup)
        // gpuImage renders the base image given to it in onCreate, not img_main's current bitmap,
        // so each slider result starts from that base and earlier slider changes survive only
        // through the filters' stored settings.
        val bitmap = gpuImage.bitmapWithFilterApplied
        workingBitmap = bitmap
        return workingBitmap
    }

    /**
     * Driven by seekbar_brightness through SpaceSeekListener; index 1 is the brightness filter
     * added second in onCreate.
     */
    fun applySecondFilter(progress: Int): Bitmap {
        // The same pattern as applyFirstFilter, for the filter at index 1.
        val filter = filterGroup.mergedFilters[1]
        adapterFonts = ImageEditor(filter)
        adapterFonts?.adjuster?.adjust(progress)
        gpuImage.setFilter(filterGroup)
        val bitmap = gpuImage.bitmapWithFilterApplied
        workingBitmap = bitmap
        return workingBitmap
    }

    /**
     * Driven by seekbar_saturation through SizeSeekListener; index 2 is the sharpen filter added
     * third in onCreate.
     */
    fun applyThirdFilter(progress: Int): Bitmap {
        // The same pattern as applyFirstFilter, for the filter at index 2.
        val filter = filterGroup.mergedFilters[2]
        adapterFilters = ImageEditor(filter)
        adapterFilters?.adjuster?.adjust(progress)
        gpuImage.setFilter(filterGroup)
        val bitmap = gpuImage.bitmapWithFilterApplied
        workingBitmap = bitmap
        return workingBitmap
    }

    lateinit var neonListFontRecycler: RecyclerView
    /**
     * Null until initViews assigns it; callers either test for null with ?. or assert it with !!,
     * which throws if initViews failed before this lookup.
     */
    @JvmField
    var stickerView: StickerView? = null

    lateinit var seekbarTextSpace: SeekBar

    lateinit var filtersTypeList: RecyclerView
    lateinit var ivVisibleLayer: ImageView
    lateinit var ivLockedLayer: ImageView

    // Looks up the editor's widgets, including the undo, reset and redo rows,
    // then runs the remaining setup. Any failure on the way is ignored.
    fun initViews() {
        // The lookups must all come before setUpViews and loadFontFamilies, which read many of
        // these fields. If any lookup or setup step throws, the catch leaves every later field
        // unset and the remaining setup undone, and a later access to such a lateinit field then
        // throws.
        try {
            rvFont = findViewById(R.id.list_font)
            neonListFontRecycler = findViewById(R.id.neon_list_font)
            textOptionsRecycler = findViewById(R.id.rv_text_option)
            textNeonOptionsRecycler = findViewById(R.id.rv_neon_option)
            stickerView = findViewById(R.id.sticker_view)
            colorPickerView = findViewById(R.id.colorPickerView)

            neonColorPickerView = findViewById(R.id.color_neon_PickerView)
            btnIncreaseTextSize = findViewById(R.id.btn_increase_text_size)
            btnDecreaseTextSize = findViewById(R.id.btn_decrease_text_size)
            lyTextSize = findViewById(R.id.ll_text_size)
            btnIncreaseNeonTextSize = findViewById(R.id.btn_neon_increase_text_size)
            btnDecreaseNeonTextSize = findViewById(R.id.btn_neon_decrease_text_size)
            lyTextNeonSize = findViewById(R.id.ll_text_neon_size)

            lyTextOpacity = findViewById(R.id.ll_text_opacity)
            lyNeonTextOpacity = findViewById(R.id.ll_text_neon_opacity)
            lyTextShadow = findViewById(R.id.ll_text_shadow)

            lyTextItems = findViewById(R.id.ly_text_items)
            lyNeonSubCategories = findViewById(R.id.ly_neon_text_items)
            lyTextStyles = findViewById(R.id.ll_text_style)
            lyTextRotation = findViewById(R.id.ll_rotation)
            tvRotationAngle = findViewById(R.id.tv_rotate_angle)
            rulerValuePicker = findViewById(R.id.ruler_picker)
            lyNeonTextRotation = findViewById(R.id.ll_neon_rotation)
            neonRulerValuePicker = findViewById(R.id.ruler_neon_picker)
            tvNeonRotationAngle = findViewById(R.id.tv_neon_rotate_angle)
            seekbarTextSize = findViewById(R.id.seekbar_text_size)
            seekbarNeonTextSize = findViewById(R.id.seekbar_text_neon_size)
            lyTextSpace = findViewById(R.id.ll_text_spacing)
            lyTextNudges = findViewById(R.id.ll_text_nudge)
            lyTextEffects = findViewById(R.id.ll_text_curve)
            lyTextStroke = findViewById(R.id.ll_text_stroke)
            lyAnimation = findViewById(R.id.ll_animate)
            lyViews = findViewById(R.id.ll_views)
            seekbarTextSpace = findViewById(R.id.seekbar_text_space)
            seekbarTextOpacity = findViewById(R.id.seekbar_text_opacity)
            seekbarNeonTextOpacity = findViewById(R.id.seekbar_text_neon_opacity)
            ibNudgeLeft = findViewById(R.id.btn_nudge_left)
            ibNudgeUp = findViewById(R.id.btn_nudge_up)
            ibNudgeDown = findViewById(R.id.btn_nudge_down)
            ibNudgeRight = findViewById(R.id.btn_nudge_right)
            seekbarTextShadowBlur = findViewById(R.id.seekbar_text_shadow_blur)

            seekbarTextShadowOpacity = findViewById(R.id.seekbar_text_shadow_opacity)
            seekbarTextCurveUp = findViewById(R.id.seekbar_text_curve_up)
            seekbarTextCurveDown = findViewById(R.id.seekbar_text_curve_down)
            seekbarTextStroke = findViewById(R.id.seekbar_text_stroke)
            ibNudgeShadowLeft = findViewById(R.id.btn_nudge_shadow_left)
            ibNudgeShadowUp = findViewById(R.id.btn_nudge_shadow_up)
            ibNudgeShadowDown = findViewById(R.id.btn_nudge_shadow_down)
            ibNudgeShadowRight = findViewById(R.id.btn_nudge_shadow_right)
            shadowColorPickerView = findViewById(R.id.text_shadow_colorPickerView)
            textStrokeColorPickerView = findViewById(R.id.text_stroke_color_picker)
            ibTextStyleBold = findViewById(R.id.ib_text_bold)
            ibTextStyleItalic = findViewById(R.id.ib_text_italic)
            ibTextStyleUnderLine = findViewById(R.id.ib_text_underline)
            ibTextStyleCapital = findViewById(R.id.ib_text_capital_case)
            ibTextStyleSmall = findViewById(R.id.ib_text_small_case)
            // These two TextViews are the horizontal and vertical flip controls.
            tvFlipHorizental = findViewById(R.id.btn_flip_horizental)
            tvFlipVertical = findViewById(R.id.btn_flip_vertical)
            blurPreview = findViewById(R.id.blurred_image)
            shapeLayout = findViewById(R.id.shape_layout_overlay)
            tvSelectOverlayTab = findViewById(R.id.tv_select_overlay_tab)
            tvSelectFilterTab = findViewById(R.id.tv_select_filter_tab)
            blendList = findViewById(R.id.list_blend)
            filtersTypeList = findViewById(R.id.list_filterstype)
            seekbarOverLay = findViewById(R.id.seekbar_blend)
            blurSquare = findViewById(R.id.blur_square)
            blurCircle = findViewById(R.id.blur_circle)
            blurRectangle = findViewById(R.id.blur_rectangle)
            lyButtonLayers = findViewById(R.id.ly_layers)
            lyLayersToolbarItems = findViewById(R.id.ly_toolbar_layers_items)
            lyToolbarMainItems = findViewById(R.id.ly_toolbar_items)
            ivCancelLayer = findViewById(R.id.iv_cancel_layer)
            ivCloseLayer = findViewById(R.id.iv_hide_toolbar_layers)

            ivVisibleLayer = findViewById(R.id.iv_visible_layer)
            ivDeleteLayer = findViewById(R.id.iv_delete_layers)
            ivLockedLayer = findViewById(R.id.iv_lock_layer)
            lyUndo = findViewById(R.id.ly_undo)
            lyReset = findViewById(R.id.ly_reset)

            lyRedo = findViewById(R.id.ly_redo)
            // setUpViews also needs colorNames, colorStyles, fontNames and neonIconsArray, which
            // onCreate reads from resources before it calls initViews.
            setUpViews()
            // loadFontFamilies passes mHandler to every font request, so the fonts HandlerThread
            // must already be started; onCreate does that before calling initViews.
            loadFontFamilies()
        } catch (e: java.lang.Exception) { }
    }

    private lateinit var ivDeleteLayer: ImageView
    lateinit var ivCancelLayer: ImageView
    lateinit var ivCloseLayer: ImageView
    private lateinit var ibNudgeRight: ImageButton
    private lateinit var ibNudgeLeft: ImageButton
    private lateinit var ibNudgeUp: ImageButton
    private lateinit var ibNudgeDown: ImageButton
    private lateinit var ibNudgeShadowUp: ImageButton
    lateinit var ibTextStyleBold: ImageButton
    lateinit var ibTextStyleItalic: ImageButton
    lateinit var ibTextStyleCapital: ImageButton
    private lateinit var ibNudgeShadowLeft: ImageButton
    private lateinit var ibNudgeShadowDown: ImageButton
    private lateinit var ibNudgeShadowRight: ImageButton
    /**
     * Emptied by every pushUndoState call and created in onCreate before initViews;
     * updateUndoRedoIcons enables the redo icon only while it holds entries.
     */
    lateinit var redoList: ArrayList<StickerModel>
    /**
     * Grows by one StickerModel for each pushUndoState call that finds something to record;
     * nothing shown here trims it, so long drags of the HSL bars keep adding entries.
     */
    lateinit var undoArrayList: ArrayList<StickerModel>
    private lateinit var deleteNeonTextLayer: ImageView
    lateinit var textNeonOptionsAdapter: TextOptionsAdapter
    private lateinit var fontFmailyArrayList: ArrayList<FontFamilyModel>
    /**
     * Assigned in onCreate and again in loadFontFamilies, which fills it from the family_names
     * array and iterates over it to request each font.
     */
    lateinit var familyNames: MutableList<String>
    @JvmField
    var circleBlurArea: Int = 0
    lateinit var ibTextStyleUnderLine: ImageButton
    lateinit var ibTextStyleSmall: ImageButton
    private lateinit var lyReset: RelativeLayout
    private lateinit var lyRedo: RelativeLayout
    private lateinit var lySeekBarMain: RelativeLayout
    private lateinit var lyUndo: RelativeLayout
    /**
     * Backed by the "fonts" HandlerThread started in onCreate and used as the handler for font
     * fetching; onDestroy quits its looper.
     */
    private lateinit var mHandler: Handler
    lateinit var hsl_bitmap: Bitmap
    @JvmField
    var squareBlurArea: Int = 0
    lateinit var textOptionsAdapter: OptionAdapter

    /**
     * Configures various views and sets initial values for sliders and pickers.
     */
    fun setUpViews() {
        // Set up click listeners for tab selection
        tvSelectOverlayTab.setOnClickListener(CropAndUndoClickListener(this, 0))
        tvSelectFilterTab.setOnClickListener(MultiActionClickListener2(this, 0))

        // Set up click listeners for flip options
        tvFlipHorizental.setOnClickListener(EditorClickListener(this, 0))
        tvFlipVertical.setOnClickListener(MultiClickListener(this, 0))

        // Set initial slider values
        rulerValuePicker.selectValue(0)
        neonRulerValuePicker.selectValue(0)

        // Set up option lists and their adapters
        textOptionsRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // colorNames and colorStyles supply labels and icons by position, so the two resource
        // arrays must have the same length.
        textOptionsAdapter = OptionAdapter(this, colorNames!!, this, colorStyles!!)
        textOptionsRecycler.adapter = textOptionsAdapter

        textNeonOptionsRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The neon option list reports its choices through onOptionSelected; fontNames and
        // neonIconsArray must line up by position.
        textNeonOptionsAdapter = TextOptionsAdapter(this, fontNames!!, this, neonIconsArray!!)
        textNeonOptionsRecycler.adapter = textNeonOptionsAdapter

        neonListFontRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        neonFontAdapter = NeonFontAdapter(this)
        neonListFontRecycler.adapter = neonFontAdapter

        // Blur tool click listeners
        blurSquare.setOnClickListener(ShapeOrShareClickListener(this, 0))
        blurCircle.setOnClickListener(NavigationClickListener2(this, 0))
        blurRectangle.setOnClickListener(ShapeRectangleClickListener(this, 0))

        // Set up click listeners for layer management
        lyButtonLayers.setOnClickListener(ActionClickListener9(this, 0))
        ivCancelLayer.setOnClickListener(MenuClickListener(this, 0))
        ivCloseLayer.setOnClickListener(BackNavClickListener(this, 1))
        ivVisibleLayer.setOnClickListener(MultiActionClickListener(this, 0))
        ivLockedLayer.setOnClickListener(ActionClickListener(this, 0))
        ivDeleteLayer.setOnClickListener(NavigationClickListener(this, 0))
        // Set up click listeners for reset, undo and redo
        lyReset.setOnClickListener(ResetOnboardingClickListener(this, 0))
        lyUndo.setOnClickListener(UndoAndMiscClickListener(this, 0))
        lyRedo.setOnClickListener(ToolbarClickListener(this, 0))
    }

    /**
     * Shows the neon text panel that belongs to the selected option and hides the others.
     */
    override fun onOptionSelected(position: Int) {
        // Positions 0 to 4 each show exactly one of the font list, size, colour picker, opacity
        // and rotation panels and hide the rest; any other position behaves like 0.
        when (position) {
            0 -> {
                neonListFontRecycler.visibility = View.VISIBLE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextRotation.visibility = View.GONE
            }

            1 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.VISIBLE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextRotation.visibility = View.GONE
            }

            2 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.VISIBLE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextRotation.visibility = View.GONE
            }

            3 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.VISIBLE
                lyNeonTextRotation.visibility = View.GONE
            }

            4 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextRotation.visibility = View.VISIBLE
            }

            else -> {
                neonListFontRecycler.visibility = View.VISIBLE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextRotation.visibility = View.GONE
            }
        }

    }

    /**
     * Requests every listed font family from Google Fonts and fills the font list as they arrive.
     */
    fun loadFontFamilies() {
        // Both lists are recreated on each call, so a second call starts fresh lists while
        // callbacks from the first may still add to the old one.
        familyNames = ArrayList()
        fontFmailyArrayList = ArrayList()
        val familyNameSet = familyNames
        familyNameSet.addAll(
            listOf(
                *resources.getStringArray(R.array.family_names)
            )
        )
        // One asynchronous request is sent per family, and each typeface is appended when its
        // callback arrives, so the list order follows the order of the answers.
        for (familyName: String in familyNameSet) {
            if (!familyNameSet.contains(familyName)) {
                Toast.makeText(this, " R.string.invalid_input", Toast.LENGTH_SHORT).show()
                continue
            }
            // Every family is requested with the same fixed attributes, so for a family X the
            // query string is name=X&weight=400&width=10.0&italic=0.0&besteffort=true.
            val width = 10f
            val weight = 400
            val italic = 0f
            val besteffort = true
            val query = if (weight != null || width != null || italic != null || besteffort != null) {
                val builder =
                    StringBuilder().append("name=").append(familyName)
                if (weight != null) {
                    builder.append("&weight=")
                    builder.append(weight.toInt())
                }
                if (width != null) {
                    builder.append("&width=")
                    builder.append(width.toFloat())
                }
                if (italic != null) {
                    builder.append("&italic=")
                    builder.append(italic.toFloat())
                }
                if (besteffort != null) {
                    builder.append("&besteffort=")
                    builder.append(besteffort)
                }
                builder.toString()
            } else {
                familyName
            }
            Log.d("RequestingFont", "Requesting a font. Query: $query")
            // Google Play services' downloadable-font provider; the certificate array resource is
            // what the provider's signature is checked against.
            val request = FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms", query, R.array.com_google_android_gms_fonts_certs
            )
            val callback: FontsContractCompat.FontRequestCallback =
                object : FontsContractCompat.FontRequestCallback() {
                    // Appends the typeface under its family name and refreshes fontAdapter.
                    // fontAdapter is assigned only after the loop, so this depends on callbacks
                    // arriving after loadFontFamilies has returned.
                    override fun onTypefaceRetrieved(typeface: Typeface) {
                        fontFmailyArrayList.add(FontFamilyModel(typeface, familyName))
                        fontAdapter.notifyDataSetChanged()
                    }

                    // A failed family is logged with its query and is simply absent from the font
                    // list.
                    override fun onTypefaceRequestFailed(reason: Int) {
                        Log.d(
                            "RequestingFontE",
                            "Requesting a font. Query: $query$familyName"
                        )
                    }
                }
            FontsContractCompat.requestFont(this, request, callback, mHandler)
        }
        // The adapter wraps fontFmailyArrayList itself, so typefaces appended later appear after
        // each notifyDataSetChanged.
        rvFont.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        fontAdapter = FontAdapter(this, fontFmailyArrayList)
        rvFont.adapter = fontAdapter
    }

    /**
     * Wires the nudge buttons and, for text stickers, the shadow nudge and text style buttons.
     */
    fun updateTextControls(sticker: Sticker?) {
        ibNudgeLeft.setOnClickListener(NavigationActionClickListener(this, 1))
        ibNudgeUp.setOnClickListener(ToolClickListener2(this, 0))
        ibNudgeDown.setOnClickListener(RedoClickListener(this, 0))
        ibNudgeRight.setOnClickListener(TabClickListener(this, 0))
        // The shadow and style listeners capture this sticker, so they are built again for every
        // click or drag of a text sticker; a non-text sticker keeps whichever text listeners were
        // attached last.
        if (sticker != null && sticker is TextSticker) {
            ibNudgeShadowLeft.setOnClickListener(EditorMultiClickListener(sticker, this, 1))
            ibNudgeShadowUp.setOnClickListener(StickerProgressIncreaseListener(sticker, this))
            ibNudgeShadowDown.setOnClickListener(StickerAlphaClickListener(sticker, this))
            ibNudgeShadowRight.setOnClickListener(ActionClickListener10(sticker, this, 0))
            ibTextStyleBold.setOnClickListener(EditorActionClickListener(this, sticker))
            ibTextStyleItalic.setOnClickListener(ItalicToggleListener(this, sticker))
            ibTextStyleUnderLine.setOnClickListener(StickerStyleClickListener2(this, sticker))
            ibTextStyleCapital.setOnClickListener(StickerStyleClickListener(this, sticker, 0))
            ibTextStyleSmall.setOnClickListener(StickerCaseClickListener(this, sticker, 0))

        }
    }

    /**
     * Builds and shows a new text-entry dialog on each call. The edit text is filled with
     * initialText only when it is non-empty and takes focus with the keyboard forced visible.
     * TextDialogDoneListener receives the sticker, the isNew flag, the colour, the typeface and
     * the dialog, and acts when done is pressed.
     */
    fun showTextDialog(
        sticker: Sticker?,
        isNew: Boolean,
        initialText: String,
        color: Int,
        fontTypeface: Typeface?
    ) {
        val textLength = initialText.length
        val rect = Rect()
        val window: Window = this.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.textdialog_layout, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        val dialogWindow = dialog.window
        // Let the soft keyboard show for the dialog's edit text
        dialogWindow!!.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        // Together with clearing the two focus flags above, this makes the keyboard appear as soon
        // as the dialog shows, without a tap in the field.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val dialogEditText = dialogView.findViewById<View>(R.id.dialogEditText) as EditText
        val doneButton = dialogView.findViewById<View>(R.id.btn_done) as Button
        dialogEditText.requestFocus()
        dialogEditText.onFocusChangeListener = DialogFocusChangeListener(dialog)
        // An empty initialText leaves the field blank rather than setting an empty string, so any
        // hint in the layout stays visible.
        if (textLength > 0) {
            dialogEditText.setText(initialText)
        }
        doneButton.setOnClickListener(
            TextDialogDoneListener(this, isNew, sticker, dialogEditText, color, fontTypeface, dialog)
        )
        dialog?.show()
    }

    /**
     * Shows the plain icon and disables it when its list is empty, or the selected icon and
     * enables it otherwise, for redo and then undo. Both lists must exist, which onCreate ensures
     * before any edit can run.
     */
    fun updateUndoRedoIcons() {
        if (redoList.size == 0) {
            findViewById<ImageView>(R.id.iv_redo).setImageResource(R.drawable.ic_redo)
            findViewById<ImageView>(R.id.iv_redo).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.iv_redo).setImageResource(R.drawable.ic_redo_selected)
            findViewById<ImageView>(R.id.iv_redo).isEnabled = true
        }
        if (undoArrayList.size == 0) {
            findViewById<ImageView>(R.id.iv_undo).setImageResource(R.drawable.ic_undo)
            findViewById<ImageView>(R.id.iv_undo).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.iv_undo).setImageResource(R.drawable.ic_undo_selected)
            findViewById<ImageView>(R.id.iv_undo).isEnabled = true
        }
    }

    /**
     * AssetAdapter callback with the same flow as onImageClick: a new DrawableSticker is added,
     * then an undo snapshot of the view's current sticker is taken.
     */
    override fun onAssetSelected(view: View?, drawable: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(drawable))
        pushUndoState(true, false)
    }

    /**
     * Inserts a MediaStore image row named by the current local time as 14 digits, year through
     * seconds, writes the bitmap into it as JPEG at quality 100, and then shows an ad whose
     * SaveResultHandler receives the folder and that name. Only IOException is caught here;
     * callers check SDK_INT before calling it.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            val date = Date()
            val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val dateTaken = formatter.format(date)
            var fos: OutputStream? = null
            val resolver: ContentResolver = contentResolver
            val contentValues = ContentValues()
            // DISPLAY_NAME has no extension, so MediaStore names the file from the name and the
            // declared MIME type.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, dateTaken)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            // RELATIVE_PATH exists only from API 29, which is why the method carries @RequiresApi
            // for Q.
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/Thumbnail Maker"
            )
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (imageUri != null) {
                try {
                    fos = resolver.openOutputStream(imageUri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
            // JPEG keeps no alpha channel, so transparent areas of the capture are not stored as
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            if (fos != null) {
                fos.flush()
            }
            if (fos != null) {
                fos.close()
            }
            // The same DCIM folder expressed as a File path, for the handler; the write above went
            // through the content resolver rather than this path.
            val strPath = Environment.getExternalStorageDirectory()
                .toString() + "/" + Environment.DIRECTORY_DCIM + "/Thumbnail Maker"
            val path = File(strPath)
            // The result handler runs through the ad manager's callback, so what happens after
            // saving depends on AdManager.showAd calling it.
            AdManager.getInstance().showAd(this, SaveResultHandler(this, path, dateTaken))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when some permission was permanently denied; it then opens EasyPermissions'
     * settings dialog with request code 16061. A denial that can still be asked again does nothing
     * here.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // TextUtils.isEmpty(null) is always true, so each label always comes from the string
            // resources and the null alternatives are never used.
            val rationale: String? = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
            val positiveButton: String? = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
            val negativeButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val cancelButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(positiveButton)
                .setPositiveButton(negativeButton).setNegativeButton(cancelButton)
                .setRequestCode(16061).build().show()
        }
    }

    /**
     * Set in onCreate: READ_MEDIA_IMAGES on API 33 and up, otherwise write and read external
     * storage. The save path checks all of them before capturing.
     */
    lateinit var perms: Array<String>

    /**
     * Written by colorPickerLauncher with a returned Uri and by saveBitmap with the saved file's
     * path.
     */
    @JvmField
    var imageUri: Uri? = null

    /**
     * Request code 111 for the blend image picker opened by effect_gallery; onActivityResult
     * compares against this field, so changing it at runtime changes which result is treated as a
     * blend image.
     */
    var requestCode = 111
    /**
     * One discard dialog view inflated in onCreate and reused by onBackPressed and the reset
     * button. It is detached from its old container before each reuse, since a view with a parent
     * cannot be added to a new dialog.
     */
    var bottomBar: View? = null
    /**
     * Overlay entries built in onCreate, one per file in assets/overlays; EffectAdapter opens
     * "overlays/" plus each entry's name, so the names must match those asset files.
     */
    @JvmField
    var fontList2 = ArrayList<NamedIconModel>()

    lateinit var lyButtonLayers: RelativeLayout
    lateinit var lyLayersToolbarItems: RelativeLayout
    lateinit var lyNeonSubCategories: RelativeLayout
    lateinit var lyActivePanel: RelativeLayout
    lateinit var lyPreviousPanel: RelativeLayout
    lateinit var lySelectedPanel: RelativeLayout
    /**
     * Holds the last bitmap produced by one of the applyXFilter methods; reading it before any
     * slider has moved throws, since it is lateinit.
     */
    lateinit var workingBitmap: Bitmap

    /**
     * File-based save for systems below API 29: writes the bitmap as PNG to a folder in the
     * external storage root, named by the time in seconds, so 1,234,567 ms gives 1234.png. It then
     * stores the path in imageUri, asks the media scanner to index the file and shows an ad with
     * ShowImageConfirmListener.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "Thumbnail Maker")
        if (!dir.exists()) {
            if (dir.mkdir()) {
                Log.e("Create Directory", "Main Directory Created : $dir")
            }
        }

        // Two saves within the same second get the same name, and the second overwrites the first.
        val fileName = "${Date().time / 1000}.png"
        val f = File(dir.absolutePath, fileName)
        try {
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            imageUri = Uri.parse(f.path)
            // Indexing makes the new file visible to gallery apps; the listener is informed when
            // the scan completes.
            MediaScannerConnection.scanFile(this, arrayOf(f.absolutePath), null, ScanCompletedListener.instance)
            AdManager.getInstance().showAd(this, ShowImageConfirmListener(this))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles two request codes. For requestCode (111) a picked image is blended: a base-image
     * snapshot is pushed, the image is decoded and passed to ImageProcessTask. For 123, returned
     * by GalleryTemplateActivity, fromCamera and fromGallery supply a Uri string for
     * addImageToSticker, and fromTemplate means the image was cached at cacheDir/tempBMP plus the
     * counter preference.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                // The snapshot is taken before loading, so it records the image shown before the
                // blend.
                pushUndoState(true, false, null, null, true)
                var `is`: InputStream? = null
                try {
                    val selectedImage = data.data
                    try {
                        `is` = contentResolver.openInputStream(selectedImage!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val loadedBitmap = BitmapFactory.decodeStream(`is`)
                    try { `is`?.close() } catch (e: IOException) { }
                    // The decoded image is stored in the shared companion field and also passed to
                    // the task, which overwrites the field again with its resized result.
                    blendBitmap = loadedBitmap
                    // Resizing runs on the thread pool; the blend itself runs afterwards in
                    // onPostExecute on the main thread.
                    ImageProcessTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, blendBitmap)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 123) {
            // Each flag defaults to false, so a null Intent or one without these extras ends with
            // nothing done.
            val isCamera = (data?.getBooleanExtra("fromCamera", false) == true)
            val isGallery = (data?.getBooleanExtra("fromGallery", false) == true)
            val isTemplate = (data?.getBooleanExtra("fromTemplate", false) == true)
            if (isCamera) {
                if (data?.extras != null) {
                    val path = data.getStringExtra("camera")
                    if (path != null) {
                        addImageToSticker(path)
                    }
                }
            } else if (isGallery) {
                if (data?.extras != null) {
                    val path = data.getStringExtra("gallery")
                    if (path != null) {
                        addImageToSticker(path)
                    }
                }
            } else if (isTemplate) {
                // The template branch reads the image the other activity cached, using the same
                // file-name scheme as onCreate.
                val targetFile =
                    cacheDir.absolutePath + "/" + "tempBMP"
                // Stays -1 when the preference cannot be read, which gives the path tempBMP-1.
                var id = -1
                try {
                    // Creates the shared preference holder when it is still null, the same way
                    // onCreate does, so this works whichever runs first.
                    if (AppPreference.prefs == null) {
                        try {
                            AppPreference.prefs = getSharedPreferences(
                                "Thumbnail Maker",
                                MODE_PRIVATE
                            )
                        } catch (e: Exception) {
                            Log.e("AppPreference", "initPreference: $e")
                        }
                    }
                    id = AppPreference.prefs!!.getInt("counter", -1)
                } catch (e: Exception) {
                    ErrorLogger.log("getSaveInt: ", e, "AppPreference")
                }
                // addImageFromGallery returns quietly when currentSticker is not a
                // DrawableSticker, and logs the error when the file is missing.
                addImageFromGallery(targetFile + id)
            }
        }
    }

    /**
     * Gives the discard dialog's confirm handler, companion onDialogConfirm, access to the default
     * back behaviour that onBackPressed below replaces.
     */
    fun superOnBackPressed() = super.onBackPressed()

    /**
     * Replaces the default back action with a non-cancelable discard dialog, so the screen closes
     * only through the confirm button's listener. Nothing is shown while the activity is
     * finishing, and show is skipped once it is destroyed.
     */
    override fun onBackPressed() {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            if (bottomBar == null) {
                bottomBar = layoutInflater.inflate(R.layout.discard_changes_dialog, null)
            }
            val view: View = bottomBar!!
            // Detaching the reused view from its previous container avoids adding a view that
            // already has a parent, which would throw IllegalStateException.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeAllViews()
            }
            builder.setView(bottomBar)
            // Not cancelable, so neither the back key nor a tap outside closes it; only its two
            // buttons do.
            builder.setCancelable(false)
            val btn_cancel_delete = bottomBar!!.findViewById<Button>(R.id.btn_cancel_delete)
            val btn_confirm_delete = bottomBar!!.findViewById<Button>(R.id.btn_confirm_delete)
            val dialog = builder.create()
            btn_cancel_delete.setOnClickListener(CircleShapeClickListener(dialog, 0))
            // Confirm ends in companion onDialogConfirm, which dismisses the dialog and finishes
            // the activity.
            btn_confirm_delete.setOnClickListener(EditorActionClickListener(dialog, this,0))
            if (!isDestroyed) {
                dialog.show()
            }
        }
    }

    /**
     * Cancel buttons restore the original bitmap and drop the preview. The effect and HSL confirm
     * buttons store the previewed bitmap in editedBitmap and keep showing it.
     */
    override fun onClick(v: View) {
        // Handles the effect, adjust and HSL confirm and cancel buttons, the blend picker, reset
        // and save; the nested if-else chain means exactly one branch runs per tap, and unknown
        // ids do nothing.
        @IdRes val id = v.id
        // Besides restoring the base image, this rebuilds both effect lists with new adapters,
        // which clears their selected rows, and hides all three overlay layers.
        if (id == R.id.effect_cancel) {
            findViewById<RecyclerView>(R.id.list_blend).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.list_blend).adapter = EffectAdapter(fontList2, findViewById(R.id.overlay_light))
            findViewById<RecyclerView>(R.id.list_filterstype).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.list_filterstype).adapter = FilterAdapter(BitmapEffects.colorAdjustments)
            findViewById<View>(R.id.ll_effect).visibility = View.GONE
            findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
            findViewById<View>(R.id.overlay_light).visibility = View.GONE
            findViewById<View>(R.id.overlay_texture).visibility = View.GONE
            findViewById<View>(R.id.overlay_weather).visibility = View.GONE
        } else {
            if (id == R.id.effect_confirm) {
                // Reads back whatever bitmap img_main now shows; img_main must hold a
                // BitmapDrawable here or the cast throws ClassCastException.
                editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                findViewById<ImageView>(R.id.img_main).setImageBitmap(editedBitmap)
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
            } else {
                // Adjust cancel hides the panel and restores the base bitmap, but leaves the
                // adjust seek bar where it was.
                if (id == R.id.adjust_cancel) {
                    findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
                } else {
                    if (id == R.id.adjust_confirm) {
                        editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                        findViewById<ImageView>(R.id.img_main).setImageBitmap(editedBitmap)
                        findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                    } else {
                        if (id == R.id.hsl_cancel) {
                            findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                            // All three HSL bars go back to 50. Setting progress in code reaches
                            // their listeners with fromUser false, which those listeners skip, so
                            // no filter runs and no undo entry is added.
                            findViewById<SeekBar>(R.id.seekbar_hue).progress = 50
                            findViewById<SeekBar>(R.id.seekbar_brightness).progress = 50
                            findViewById<SeekBar>(R.id.seekbar_saturation).progress = 50
                            findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
                        } else {
                            // HSL confirm keeps the previewed bitmap but leaves the three bars
                            // where the user put them.
                            if (id == R.id.hsl_confirm) {
                                editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                                findViewById<ImageView>(R.id.img_main).setImageBitmap(editedBitmap)
                                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                            } else {
                                if (id == R.id.effect_gallery) {
                                    val intent = Intent()
                                    // Show only images, no videos or anything else
                                    intent.type = "image/*"
                                    intent.action = Intent.ACTION_PICK
                                    // The picked image comes back to onActivityResult under
                                    // requestCode, the blend branch.
                                    startActivityForResult(intent, requestCode)
                                } else {
                                    // Logs a reset event, then reuses the discard dialog; its
                                    // confirm button is wired to EditorMultiClickListener instead
                                    // of the back handler.
                                    if (id == R.id.img_reset) {
                                        val bundle = Bundle()
                                        bundle.putString("btnResetCollageEditingAct", "btnResetCollageEditingAct")
                                        val firebaseAnalytics =
                                            FirebaseAnalytics.getInstance(this@CollageImageEditActivity)
                                        firebaseAnalytics.logEvent("btnResetCollageEditingAct", bundle)
                                        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
                                        // The view is normally inflated in onCreate; inflating
                                        // here covers a null bottomBar.
                                        if (bottomBar == null) {
                                            bottomBar =
                                                layoutInflater.inflate(R.layout.discard_changes_dialog, null)
                                        }
                                        val view: View = bottomBar!!
                                        if (view.parent != null) {
                                            (view.parent as ViewGroup).removeAllViews()
                                        }
                                        builder.setView(bottomBar)
                                        builder.setCancelable(false)
                                        val btn_cancel_delete = bottomBar!!.findViewById<Button>(R.id.btn_cancel_delete)
                                        val btn_confirm_delete =
                                            bottomBar!!.findViewById<Button>(R.id.btn_confirm_delete)
                                        val dialog = builder.create()
                                        btn_cancel_delete.setOnClickListener(
                                            DialogDismissClickListener(dialog, 0)
                                        )
                                        // Each new dialog gets new listeners, because they capture
                                        // this dialog instance.
                                        btn_confirm_delete.setOnClickListener(
                                            EditorMultiClickListener(dialog, this, 0)
                                        )
                                        dialog.show()
                                    } else {
                                        // Save: logs an event, then either shows a wait toast,
                                        // when isEditing is false, or hides the editing chrome and
                                        // saves after 300 ms.
                                        if (id == R.id.img_save) {
                                            val bundle = Bundle()
                                            bundle.putString(
                                                "btnSaveCollageEditingAct",
                                                "btnSaveCollageEditingAct"
                                            )
                                            val firebaseAnalytics =
                                                FirebaseAnalytics.getInstance(this@CollageImageEditActivity)
                                            firebaseAnalytics.logEvent(
                                                "btnSaveCollageEditingAct",
                                                bundle
                                            )
                                            // Only a collage start sets isEditing, so every other
                                            // start gets the toast and no save.
                                            if (isEditing) {
                                                // startTime 10,000 and a tap at 11,200 gives 1,200,
                                                // below 1,500, so the tap returns with nothing done.
                                                if (SystemClock.elapsedRealtime() - startTime < 1500L) {
                                                    return
                                                }
                                                if (stickerView != null) {
                                                    // Borders and handle icons are turned off so they do
                                                    // not appear in the capture; they stay off
                                                    // afterwards.
                                                    stickerView!!.setShowBorder(false)
                                                    stickerView!!.setShowIcons(false)
                                                }
                                                // Moves startTime to now, so the next save tap
                                                // within 1.5 seconds is dropped by the check above.
                                                throttleClick()
                                                findViewById<LinearLayout>(R.id.ll_effect).visibility =
                                                    View.GONE
                                                findViewById<LinearLayout>(R.id.ll_adjust).visibility =
                                                    View.GONE
                                                findViewById<LinearLayout>(R.id.ll_hsl).visibility =
                                                    View.GONE
                                                // The final watermark image becomes part of the
                                                // capture for non-premium users; onResume hides it
                                                // again.
                                                if (!isPremium && !prefHelper.isPremium()) {
                                                    findViewById<ImageView>(R.id.watermark_img_final_id).setVisibility(
                                                        View.VISIBLE
                                                    )
                                                }
                                                try {
                                                    // Capture after a short delay so the hidden panels are no longer drawn
                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                        try {
                                                            // perms is the API-dependent list from onCreate;
                                                            // when any is missing the request goes out and the
                                                            // save happens later in onPermissionsGranted.
                                                            if (EasyPermissions.hasPermissions(
                                                                    this@CollageImageEditActivity, *perms
                                                                )
                                                            ) {
                                                                // MediaStore saving needs API 29; older systems
                                                                // write a file through saveBitmap.
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                    saveBitmapToGallery(captureRootView())
                                                                } else {
                                                                    if (EasyPermissions.hasPermissions(this@CollageImageEditActivity, *perms)) {
                                                                        saveBitmap(captureRootView())
                                                                    }
                                                                }
                                                            } else {
                                                                // Request code 123 is also the code onActivityResult
                                                                // uses for GalleryTemplateActivity; a granted result
                                                                // comes back through onPermissionsGranted, not
                                                                // onActivityResult.
                                                                EasyPermissions.requestPermissions(this@CollageImageEditActivity, "We need permissions because this feature can't work without permission", 123, *perms)
                                                            }
                                                        } catch (e: Exception) {
                                                            // Errors while saving are ignored
                                                        }
                                                    }, 300)
                                                } catch (e: Throwable) {
                                                    e.printStackTrace()
                                                }
                                            } else {
                                                // Shown whenever isEditing is false, which is every
                                                // start other than fromCollage.
                                                Toast.makeText(
                                                    this,
                                                    "Loading, Please wait...",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // adjustType selects which property of the current text sticker the value changes
    fun updateTextCurve(adjustType: Int, progress: Float) {
        // Codes used: 1 line spacing, 2 letter spacing percent, 3 curve angle, 8 sticker width and
        // 18 curve; any other code does nothing. The curve-up bar sends 18 and the curve-down bar
        // sends 8. A null current sticker returns, and so does a non-text one, through the caught
        // ClassCastException.
        val stickerView = stickerView!!
        val textSticker: TextSticker?
        textSticker = try {
            stickerView.currentSticker as TextSticker?
        } catch (e: ClassCastException) {
            return
        }
        if (textSticker == null) {
            return
        }
        when (adjustType) {
            1 -> textSticker.setLineSpacing(stickerView, progress)
            2 -> textSticker.setLetterSpacingPercent(stickerView, progress)
            3 -> textSticker.setCurveAngle(
                stickerView,
                progress.toInt()
            )

            8 -> textSticker.setStickerWidth(stickerView, progress.toInt())

            // Passes progress together with the sticker's existing arcSweep, so only the first
            // value changes and the sweep is kept.
            18 -> textSticker.setCurve(
                stickerView,
                true,
                progress,
                textSticker.arcSweep
            )

            else -> {}
        }
    }

    // region UI Components
    lateinit var gpuImage: GPUImage
    private var optionAdapter: OptionAdapter? = null

    private var blurSeekBar: SeekBar? = null

    private var neonContainer: RelativeLayout? = null
    private var lyOptions: RelativeLayout? = null
    private var lyStickers: RelativeLayout? = null
    private var lyEmojis: RelativeLayout? = null

    private var rvTextColors: RecyclerView? = null
    private var rvAdjust: RecyclerView? = null
    private var rvBlurTypes: RecyclerView? = null

    // endregion

    // region State & Data
    var screenWidth = 0
    /**
     * Display height less 150 dp, set in onCreate and used as the height bound when fitting loaded
     * images.
     */
    private var maxImageHeight = 0
    private var colorIndex = 0
    private var isAppOpen = false
    private var isModified = false

    private var imagePath: String? = null

    private lateinit var imageLauncher: ActivityResultLauncher<Intent>

    @JvmField
    var premiumDialog: PremiumDialog? = null
    // endregion

    override fun onCreate(bundle: Bundle?) {
        // The order below matters: resource arrays and the undo and redo lists must exist before
        // initViews, and initViews must run before a base image is chosen, since the template
        // branch touches lyViews and lyAnimation.
        super.onCreate(bundle)
        setContentView(R.layout.activity_collage_image_edit)
        premiumDialog = PremiumDialog(this)
        prefHelper = PrefHelper.getInstance(this)

        // Initialise storage permissions for read/write
        perms =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        // Initialise ads
        val adLoader = BannerAdLoader(this)
        val bannerAdContainer: LinearLayout = findViewById(R.id.banner_container_id)
        adLoader.loadBanner(bannerAdContainer)
        isAppOpen = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.getDecorView().setSystemUiVisibility(8192)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(getResources().getColor(R.color.white))
        }

        //Empty Image
        editedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // Alpha 100 out of 255 on white, so without a source image the base stays a translucent
        // white 100 by 100 square.
        val argb: Int = Color.argb(100, 255, 255, 255)
        // A local alias of editedBitmap, not a copy; drawColor fills the placeholder itself.
        val originalBitmap: Bitmap = editedBitmap
        Canvas(originalBitmap).drawColor(argb)
        familyNames = ArrayList()
        templatesStickerList = ArrayList()
        undoArrayList = ArrayList()
        redoList = ArrayList()
        // Started further down, after the overlay list is built, but before initViews, whose
        // loadFontFamilies needs mHandler.
        val handlerThread = HandlerThread("fonts")

        // Inflated once here; onBackPressed and the reset button reuse it.
        bottomBar = layoutInflater.inflate(R.layout.discard_changes_dialog, null)
        // File names under assets/overlays; a null listing throws at the !! in the loop below.
        val overlaysList: Array<String>? = assets.list("overlays")
        fontList2 = ArrayList()
        for (j in overlaysList!!.indices) {
            fontList2.add(NamedIconModel("light$j", overlaysList[j]))
        }

        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
        //Init assets arrays and colors for display
        filterNames =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                // The _os8 arrays are used on API 27 and below; OptionsAdapter indexes the labels
                // and icons of each pair by position, so each pair must have the same length.
                resources.getStringArray(R.array.main_menu_options)
            } else {
                resources.getStringArray(R.array.main_menu_options_os8)
            }
        assetTypefaces =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                resources.obtainTypedArray(R.array.img_options)
            } else {
                resources.obtainTypedArray(R.array.img_options_os8)
            }
        // Read before initViews because setUpViews builds the text and neon option adapters from
        // these four arrays.
        colorStyles = resources.obtainTypedArray(R.array.text_options_img)
        colorNames = resources.getStringArray(R.array.text_options)
        neonIconsArray = resources.obtainTypedArray(R.array.neon_text_options_img)
        fontNames = resources.getStringArray(R.array.neon_text_options)
        resources.getStringArray(R.array.sticker_color)

        // Everything after this relies on the views looked up here; if initViews failed part way,
        // later lateinit accesses throw.
        initViews()
        RelativeLayout.LayoutParams(700, 400)

        // initialise display metrics
        displayMetrics = resources.displayMetrics
        val dp = resources.displayMetrics.density
        val metrics = displayMetrics
        screenWidth = metrics.widthPixels
        // On a 2000-pixel-high screen at density 3.0 this is 2000 - 3 × 150 = 1550 pixels.
        maxImageHeight = (metrics.heightPixels - dp * 150.0f).toInt()
        // These extras pick the base image source; a cached file, when present, is loaded first,
        // and any branch below may replace it.
        val fromCamera: Boolean = intent.getBooleanExtra("camera", false)
        val fromCollage: Boolean = intent.getBooleanExtra("fromCollage", false)
        val fromCrop: Boolean = intent.getBooleanExtra("fromCrop", false)

        // The same counter preference names the cached image; -1 is kept when it cannot be read,
        // so the file looked up is tempBMP-1.
        var counter = -1
        try {
            if (AppPreference.prefs == null) {
                try {
                    AppPreference.prefs = getSharedPreferences("Thumbnail Maker", Context.MODE_PRIVATE)
                } catch (e: Exception) {
                    Log.e("AppPreference", "initPreference: $e")
                }
            }
            counter = AppPreference.prefs!!.getInt("counter", -1)
        } catch (e: Exception) {
            Log.e("AppPreference", "getSaveInt: $e")
        }

        //Load previous edited images from cache if exists
        val sourcePath: String = this.cacheDir.absolutePath + "/tempBMP" + counter
        // A cached image, when present, becomes the base and is fitted to screenWidth by
        // maxImageHeight; if decoding or fitting throws the activity finishes.
        if (File(sourcePath).exists()) {
            try {
                editedBitmap = BitmapFactory.decodeFile(sourcePath)
                editedBitmap =
                    BitmapEffects.fitBitmap(editedBitmap, screenWidth, maxImageHeight)
            } catch (e: Exception) {
                finish()
            }
        }

        // A camera start without an image_uri extra returns from onCreate here, before
        // originalBitmap, gpuImage, the adapters and the sticker listener are set up.
        if (fromCamera) {
            if (intent.getStringExtra("image_uri") == null) {
                return
            }
            imagePath = intent.getStringExtra("image_uri")
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver.openInputStream(Uri.parse(imagePath))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            val cameraBitmap = BitmapFactory.decodeStream(inputStream)
            try { inputStream?.close() } catch (e: IOException) { }
            editedBitmap = cameraBitmap
            editedBitmap =
                BitmapEffects.fitBitmap(editedBitmap, screenWidth, maxImageHeight)
        } else if (fromCollage) {
            imagePath = this.cacheDir.absolutePath + "/tempBMP" + counter
            editedBitmap = BitmapFactory.decodeFile(imagePath)
            editedBitmap =
                BitmapEffects.fitBitmap(editedBitmap, screenWidth, maxImageHeight)
            isEditing = true
        } else if (fromCrop) {
            this.cacheDir.absolutePath
        } else if (intent.getSerializableExtra("details") != null) {
            templatesStickerList = intent.getSerializableExtra("details") as ArrayList<Detail>
            Log.e("TAG-list", "onCreate: $templatesStickerList")
            fontName = intent.getStringExtra("category")
            lyViews.visibility = View.GONE
            lyAnimation.visibility = View.VISIBLE
            CoroutineScope(Dispatchers.Main).launch {
                fontName?.let { loadTemplate(templatesStickerList, it) }
                // The coroutine already runs on the main dispatcher, so this only orders the panel
                // switch after loadTemplate, including its delayed refresh, has finished.
                withContext(Dispatchers.Main) {
                    lyAnimation.visibility = View.GONE
                    lyViews.visibility = View.VISIBLE
                }
            }
        }

        editedBitmap
        editedBitmap
        // Plain reference assignment. Both fields and the GPUImage below point at one Bitmap
        // object, not at copies.
        this.originalBitmap = editedBitmap
        editedBitmap
        // img_main shows the same Bitmap object; the confirm buttons later read back whatever
        // bitmap it holds.
        findViewById<ImageView>(R.id.img_main).setImageBitmap(editedBitmap)
        gpuImage = GPUImage(this)
        val image = gpuImage
        val bitmap = editedBitmap
        // gpuImage keeps this base image for every applyXFilter render, which is why slider
        // results always start from it.
        image.setImage(bitmap)
        // Effects are added in a fixed order: contrast, brightness, then sharpen at 1.0.
        filterGroup.addFilter(GPUImageContrastFilter())
        filterGroup.addFilter(GPUImageBrightnessFilter())
        filterGroup.addFilter(GPUImageSharpenFilter(1.0f))
        // The main menu list; OptionsAdapter highlights the row equal to selectedIndex, which
        // starts at 0.
        findViewById<RecyclerView>(R.id.list_options).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.list_options).adapter = OptionsAdapter()
        filtersTypeList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val myCustomAdapter = FilterAdapter(BitmapEffects.colorAdjustments)
        filtersTypeList.adapter = myCustomAdapter
        // Each pager gets tabs through TabLayoutMediator; the configuration lambdas are empty, so
        // the tabs get neither text nor icon.
        findViewById<ViewPager2>(R.id.emoji_pager1).adapter =
            StickerPagerAdapter(this, this, OverlayCatalog.iconDrawableIds)
        TabLayoutMediator(findViewById<TabLayout>(R.id.emoji_tab1)!!, findViewById<ViewPager2>(R.id.emoji_pager1)!!) { _, _ ->
        }.attach()

        findViewById<ViewPager2>(R.id.sticker_pager1).adapter = AssetPagerAdapter(this, this, OverlayCatalog.graphicNames)
        TabLayoutMediator(findViewById<TabLayout>(R.id.sticker_tab1)!!, findViewById<ViewPager2>(R.id.sticker_pager1)!!) { _, _ ->
        }.attach()

        findViewById<ViewPager2>(R.id.shape_pager1).adapter = ColorPagerAdapter(this, this, OverlayCatalog.shapeFileNames)
        TabLayoutMediator(findViewById<TabLayout>(R.id.shape_tab1)!!, findViewById<ViewPager2>(R.id.shape_pager1)!!) { _, _ ->
        }.attach()

        // The one StickerView listener: clicks and drags on text stickers rebind the text controls
        // to that sticker, touches switch between the normal and neon text panels, deletions
        // record an undo snapshot, and edit requests open either the text dialog or the gallery.
        stickerView!!.onStickerOperationListener = object : StickerView.StickerListener {

            // bindTextSticker must run for each text sticker because every control it wires
            // captures the sticker given to it; for other stickers all editing panels close.
            override fun onStickerClicked(sticker: Sticker) {
                if (sticker is TextSticker) {
                    bindTextSticker(sticker)
                    updateTextControls(sticker)
                } else {
                    findViewById<LinearLayout>(R.id.ly_neon_options_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_stickers).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_emojis).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_shapes).visibility = View.GONE
                    lyTextItems.visibility = View.GONE
                    textOptionsRecycler.visibility = View.GONE
                }
                Log.d("TAG", "onStickerClicked")
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                Log.d("TAG", "onStickerDragFinished")
            }

            override fun onStickerFlipped(sticker: Sticker?) {
                Log.d("TAG", "onStickerFlipped")
            }

            // Drags rebind too, so moving a text sticker also points the controls at it; this runs
            // for every drag event the view reports.
            override fun onStickerDragged(sticker: Sticker?) {
                if (sticker is TextSticker) {
                    bindTextSticker(sticker)
                    updateTextControls(sticker)
                }
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                Log.d("TAG", "onStickerZoomFinished")
            }

            // For text stickers it toggles between two panel sets. When neither the text items nor
            // the text option list is showing, the normal text panel opens on its font list with
            // selectedIndex 1; otherwise that panel closes and the neon panel opens with
            // selectedIndex 0. Each branch rebuilds the main menu and text option adapters so the
            // new highlight is drawn.
            override fun onStickerTouched(sticker: Sticker) {
                Log.d("TAG", "onStickerTouchedDown")
                if (sticker is TextSticker) {
                    if (!lyTextItems.isShown && !textOptionsRecycler.isShown) {
                        lyTextItems.visibility = View.VISIBLE
                        textOptionsRecycler.visibility = View.VISIBLE
                        rvFont.visibility = View.VISIBLE
                        colorPickerView.visibility = View.GONE
                        lyTextSize.visibility = View.GONE
                        lyTextSpace.visibility = View.GONE
                        lyTextNudges.visibility = View.GONE
                        lyTextStroke.visibility = View.GONE
                        lyTextEffects.visibility = View.GONE
                        lyTextOpacity.visibility = View.GONE
                        lyTextShadow.visibility = View.GONE
                        lyTextStyles.visibility = View.GONE
                        lyTextRotation.visibility = View.GONE
                        lyNeonSubCategories.visibility = View.GONE
                        textNeonOptionsRecycler.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ly_neon_options_main).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_stickers).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_emojis).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_shapes).visibility = View.GONE
                        // Highlights the second main menu row through OptionsAdapter once the list
                        // is rebuilt below.
                        selectedIndex = 1
                        findViewById<RecyclerView>(R.id.list_options).layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity, LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        findViewById<RecyclerView>(R.id.list_options).adapter = OptionsAdapter()
                        textOptionsRecycler.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        textOptionsAdapter = OptionAdapter(
                            this@CollageImageEditActivity,
                            colorNames!!,
                            this@CollageImageEditActivity, colorStyles!!
                        )
                        textOptionsRecycler.adapter = textOptionsAdapter
                    } else {
                        findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_stickers).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_emojis).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_shapes).visibility = View.GONE
                        lyTextItems.visibility = View.GONE
                        textOptionsRecycler.visibility = View.GONE
                        lyNeonSubCategories.visibility = View.VISIBLE
                        textNeonOptionsRecycler.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ly_neon_options_main).visibility = View.VISIBLE
                        neonListFontRecycler.visibility = View.VISIBLE
                        // Highlights the first main menu row for the neon panel.
                        selectedIndex = 0
                        findViewById<RecyclerView>(R.id.list_options).layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity, LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        findViewById<RecyclerView>(R.id.list_options).adapter = OptionsAdapter()
                        textOptionsRecycler.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        textOptionsAdapter = OptionAdapter(
                            this@CollageImageEditActivity,
                            colorNames!!,
                            this@CollageImageEditActivity, colorStyles!!
                        )
                        textOptionsRecycler.adapter = textOptionsAdapter
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ly_neon_options_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_stickers).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_emojis).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_shapes).visibility = View.GONE
                    lyTextItems.visibility = View.GONE
                    textOptionsRecycler.visibility = View.GONE
                }
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                Log.d(
                    "TAG",
                    "onDoubleTapped: double tap will be with two click"
                )
            }

            // The deleted sticker goes in as pendingSticker so the snapshot records it; in collage
            // editing, isEditing true, no snapshot is taken. The text and neon panels close either
            // way.
            override fun onStickerDeleted(sticker: Sticker) {
                if (!isEditing) {
                    pushUndoState(false, true, sticker)
                }
                lyTextItems.visibility = View.GONE
                textOptionsRecycler.visibility = View.GONE
                lyNeonSubCategories.visibility = View.GONE
                textNeonOptionsRecycler.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_neon_options_main).visibility = View.GONE
                Log.d("TAG", "onStickerDeleted")
            }

            // Text stickers are edited in place, starting from their current text, colour and
            // typeface. Other stickers are remembered in currentSticker, and the gallery is
            // opened in sticker mode so a picked image can take their place.
            override fun onStickerEditRequested(sticker: Sticker) {
                if (sticker is TextSticker) {
                    val text = sticker.text.toString()
                    val color = sticker.getTextColor()
                    val typeface = sticker.textPaint.typeface
                    // The dialog starts from the sticker's own text, colour and typeface, so
                    // confirming without changes keeps them.
                    showTextDialog(sticker, true, text, color, typeface)
                } else {
                    currentSticker = sticker
                    val intent = Intent(this@CollageImageEditActivity, GalleryTemplateActivity::class.java)
                    intent.putExtra("sticker", true)
                    // Request code 123 brings the picked image back to onActivityResult, which
                    // hands it to addImageToSticker or addImageFromGallery to replace
                    // currentSticker.
                    startActivityForResult(intent, 123)
                }
            }
        }
        // The overlay layer starts visible and the blend bar drives its imageAlpha from the first
        // move.
        findViewById<View>(R.id.effect_gallery).visibility = View.VISIBLE
        seekbarOverLay.visibility = View.VISIBLE
        seekbarOverLay.setOnSeekBarChangeListener(BlendSeekBarListener())

        blendList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        blendList.adapter = EffectAdapter(fontList2, findViewById<ImageView>(R.id.overlay_light))
        findViewById<ImageView>(R.id.overlay_light).visibility = View.VISIBLE

        // All these buttons route to onClick, which tells them apart by view id.
        findViewById<View>(R.id.effect_confirm).setOnClickListener(this)
        findViewById<View>(R.id.effect_cancel).setOnClickListener(this)
        findViewById<View>(R.id.adjust_confirm).setOnClickListener(this)
        findViewById<View>(R.id.adjust_cancel).setOnClickListener(this)
        findViewById<View>(R.id.hsl_confirm).setOnClickListener(this)
        findViewById<View>(R.id.hsl_cancel).setOnClickListener(this)
        findViewById<View>(R.id.img_save).setOnClickListener(this)
        findViewById<View>(R.id.img_reset).setOnClickListener(this)
        findViewById<View>(R.id.effect_gallery).setOnClickListener(this)
        // Hue drives the first filter (contrast), brightness the second (brightness) and
        // saturation the third (sharpen), following the order onCreate added them to filterGroup.
        findViewById<SeekBar>(R.id.seekbar_adjust1).setOnSeekBarChangeListener(AdjustSeekBarListener())
        findViewById<SeekBar>(R.id.seekbar_hue).setOnSeekBarChangeListener(StrokeSeekListener())
        findViewById<SeekBar>(R.id.seekbar_saturation).setOnSeekBarChangeListener(SizeSeekListener())
        findViewById<SeekBar>(R.id.seekbar_brightness).setOnSeekBarChangeListener(SpaceSeekListener())
        // The focus bar previews the blur and reads the area bar's progress as its start scale;
        // the area bar only resizes the shape layout.
        findViewById<SeekBar>(R.id.seekbar_blur_focus).setOnSeekBarChangeListener(BlurAreaSeekListener())
        findViewById<SeekBar>(R.id.seekbar_blur_area).setOnSeekBarChangeListener(ShapeSeekListener())

        // Non-premium users get the watermark promo with a fade-in and a text switch task posted
        // one second later; both the text and the image open premium flows.
        if (!prefHelper.isPremium()) {
            premiumDialog = PremiumDialog(this)
            tvTitle = findViewById(R.id.water_mark_text_id)
            imgPreview = findViewById(R.id.water_mark_img_id)
            lyOverlay = findViewById(R.id.water_mark_layout_id)
            tvTitle!!.visibility = View.VISIBLE
            val animations = arrayOf(
                AnimationUtils.loadAnimation(this, R.anim.fade_in),
                AnimationUtils.loadAnimation(this, R.anim.fade_in)
            )
            tvTitle!!.startAnimation(animations[0])
            val handler = Handler()
            // CollageTextSwitchTask gets index 0, the two animations, the activity and this
            // handler.
            handler.postDelayed(CollageTextSwitchTask(0, animations, this, handler), 1000L)

            tvTitle!!.setOnClickListener(ActivityNavClickListener(this, 1))
            imgPreview!!.setOnClickListener(ActivityClickListener(this, 1))
        } else {
            // Premium users never see the watermark layout.
            findViewById<RelativeLayout>(R.id.water_mark_layout_id).visibility = View.GONE
        }
    }

    /**
     * True between onStart and onStop, and reset to false in onDestroy.
     */
    var D = false
    /**
     * The reward dialog view, inflated on first use by showRemoveWatermarkDialog or supplied by
     * setRemoveWaterMarkView, then reused.
     */
    var dialogView: View? = null
    /**
     * The reward dialog last built; showRemoveWatermarkDialog returns early while it is showing,
     * so at most one is open.
     */
    @JvmField
    var dialog: AlertDialog? = null
    lateinit var lyTextEffects: RelativeLayout
    lateinit var lyTextItems: LinearLayout
    lateinit var lyNeonTextRotation: RelativeLayout

    override fun onDestroy() {
        super.onDestroy()
        // quitSafely lets messages already due finish and drops later ones; the isInitialized
        // check covers an onCreate that failed before mHandler was set.
        if (::mHandler.isInitialized) mHandler.looper.quitSafely()
        D = false
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Hides the final watermark image that the save path shows for the capture, so it does not
     * stay on screen after returning.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<View>(R.id.watermark_img_final_id) as ImageView).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        D = true
    }

    override fun onStop() {
        super.onStop()
        D = false
    }

    /**
     * Shows the reward dialog unless one is already showing. The view is inflated once and
     * detached from any old container before reuse. isWatermark false switches the texts to the
     * PNG prompt and is passed to the show button's listener. Any exception is swallowed.
     */
    fun showRemoveWatermarkDialog(isWatermark: Boolean) {

        if (dialog != null && dialog!!.isShowing) {
            return  // Dialog is already showing, do nothing
        }

        try {
            val builder = AlertDialog.Builder(this)
            if (dialogView == null) {
                val inflater = LayoutInflater.from(this)
                dialogView = inflater.inflate(R.layout.reward_ad_dialog, null)
            }
            // removeAllViews empties the old container so the view can be set on a new dialog
            // without a parent.
            if (dialogView!!.parent != null) {
                (dialogView!!.parent as ViewGroup).removeAllViews()
            }

            val buttonNo = dialogView!!.findViewById<Button>(R.id.buttonNo)
            val showBtn = dialogView!!.findViewById<Button>(R.id.show_rewarded_btn_id)
            val buyProBtn = dialogView!!.findViewById<Button>(R.id.buy_pro_btn_id)

            val titleTxt = dialogView!!.findViewById<TextView>(R.id.title_dg_id)
            val descTxt = dialogView!!.findViewById<TextView>(R.id.desc_dg_id)


            titleTxt.text = "Remove Watermark"
            descTxt.text = "Remove Watermark by watching video ad or buying pro."


            // The watermark texts are set first and then overwritten, so each call starts from the
            // watermark wording.
            if (!isWatermark) {
                titleTxt.text = "Save PNG?"
                descTxt.text =
                    "You can Save image in PNG format either by watching Ad or Buy Pro."
            }

            buttonNo.setOnClickListener(ActionClickListener2(this, 0))

            showBtn.setOnClickListener(CollageDismissClickListener(this, isWatermark))

            buyProBtn.setOnClickListener(ToolbarActionClickListener(this, 0))

            builder.setView(dialogView)
            dialog = builder.create()
            // Neither back nor a touch outside closes it; only its buttons do.
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.show()
        } catch (ignored: Exception) {
        }
    }

    private lateinit var tvRotationAngle: TextView

    private lateinit var seekbarNeonTextOpacity: SeekBar
    private lateinit var tvNeonRotationAngle: TextView

    private lateinit var seekbarTextOpacity: SeekBar
    private lateinit var seekbarTextShadowOpacity: SeekBar
    private lateinit var seekbarTextStroke: SeekBar
    private lateinit var seekbarTextCurveUp: SeekBar
    private lateinit var seekbarTextCurveDown: SeekBar
    private lateinit var seekbarTextShadowBlur: SeekBar

    private lateinit var shadowColorPickerView: ColorPickerView
    private lateinit var textStrokeColorPickerView: ColorPickerView

    lateinit var lyTextNeonSize: RelativeLayout
    lateinit var lyTextNudges: RelativeLayout
    lateinit var lyTextOpacity: RelativeLayout
    lateinit var lyTextRotation: RelativeLayout

    private lateinit var colorAdapter: ColorAdapter

    private var selectedColor = 0

    /**
     * Points every text and neon control at this sticker: neon font choices, font clicks, four
     * colour pickers, the size buttons and bars, spacing, opacity, shadow, stroke and curve bars,
     * and both rotation rulers. Each listener captures the sticker, so the controls keep acting on
     * the last bound sticker until another is clicked or dragged. The two opacity bars and both
     * curve bars act on the view's current sticker instead.
     */
    private fun bindTextSticker(sticker: Sticker) {
        if (sticker !is TextSticker) return
        // Each neon index records an undo snapshot, clears any shader, loads fontName from assets
        // and applies a fixed colour, shadow or gradient; indices outside 0 to 7 do nothing.
        neonFontAdapter.listener = object : NeonFontAdapter.OnFontSelectedListener {
            override fun onFontSelected(index: Int, fontName: String) {
                when (index) {
                    0 -> {
                        // The snapshot is taken before the change, so undo returns to the style
                        // shown before the pick.
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        val neonColors = intArrayOf(
                            Color.parseColor("#0096ff"),
                            Color.parseColor("#00ffea"),

                            )
                        // A vertical gradient from y 90 to y 0 over two colours, repeated every 90
                        // pixels, so text taller than that shows the band again.
                        val neonGradient = LinearGradient(
                            0f, 90f, 0f, 0f,
                            neonColors,
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.REPEAT
                        )
                        // createFromAsset throws when fontName is not an asset path, and the
                        // listener does not catch it.
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.shader = neonGradient
                        // Adds 2 to both shadow offsets on every pick, so choosing index 0 three
                        // times moves the shadow by 6 on each axis.
                        sticker.setShadow(
                            sticker.shadowRadius,
                            sticker.shadowDx + 2f,
                            sticker.shadowDy + 2f,
                            sticker.shadowColor
                        )
                        // Refitting after the typeface change keeps the text inside the sticker
                        // bounds before the view redraws it.
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    1 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        // Setting the paint colour directly bypasses any text colour the sticker
                        // keeps elsewhere, so getTextColor may still report the old colour.
                        sticker.textPaint.color = Color.parseColor("#ff6000")
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    2 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.color = Color.parseColor("#00ff00")
                        // A fixed shadow that replaces the sticker's current one instead of adding
                        // to it.
                        sticker.setShadow(1.6f, 1.5f, 1.3f, Color.parseColor("#005600"))
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    3 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.color = Color.parseColor("#ffff00")
                        sticker.setShadow(1.6f, 1.5f, 1.3f, Color.parseColor("#000000"))
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    4 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.color = Color.parseColor("#4200ff")
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    5 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.color = Color.parseColor("#986d4a")
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    6 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.color = Color.parseColor("#ff0060")
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    7 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        val legoColors = intArrayOf(
                            Color.parseColor("#ff0000"),
                            Color.parseColor("#ea00ff"),
                            Color.parseColor("#0084ff"),
                            Color.parseColor("#00ff66"),
                            Color.parseColor("#ffd200"),
                        )
                        // A diagonal gradient from 0,0 to 120,120; with null positions the five
                        // colours are spread evenly, and MIRROR reflects the band beyond that
                        // length.
                        val legoGradient = LinearGradient(
                            0f, 0f, 120f, 120f,
                            legoColors,
                            null,
                            Shader.TileMode.MIRROR
                        )
                        (sticker as TextSticker).setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.shader = legoGradient
                        // Like index 0 the offsets grow by 2 on each pick, but the shadow colour
                        // is fixed.
                        sticker.setShadow(
                            sticker.shadowRadius,
                            sticker.shadowDx + 2f,
                            sticker.shadowDy + 2f,
                            Color.parseColor("#555555")
                        )
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }


                }
            }
        }
        // Font taps record an undo snapshot, then swap the typeface without refitting the text to
        // its bounds.
        fontAdapter.listener = object : FontAdapter.OnFontClickListener {
            override fun onFontClick(view: View?, typeface: Typeface?) {
                pushUndoState(false, false)
                (sticker as TextSticker).setTypeface(typeface)
                stickerView!!.updateSticker(sticker)
                stickerView!!.invalidate()
            }
        }
        // Setup color pickers
        colorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))
        // The same palette image is set on the text, neon and shadow pickers; the stroke picker
        // keeps its own palette.
        neonColorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))
        shadowColorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))

        // Each colour picker gets a new listener bound to this sticker every time bindTextSticker
        // runs.
        colorPickerView.setColorListener(StickerColorListener2(this, sticker))
        neonColorPickerView.setColorListener(StickerShaderColorListener(this, sticker))
        shadowColorPickerView.setColorListener(StickerTintListener(this,sticker))
        textStrokeColorPickerView.setColorListener(
            CollageStickerCallback(
                this,
                sticker
            )
        )
        // The size buttons for both panels are rebound here with this sticker.
        btnIncreaseTextSize.setOnClickListener(
            ProgressIncrementListener(
                this,
                sticker
            )
        )
        btnDecreaseTextSize.setOnClickListener(
            CollageControlClickListener(
                this, sticker,0)
        )
        btnIncreaseNeonTextSize.setOnClickListener(
            MultiActionClickListener3(
                this,
                sticker,0
            )
        )

        btnDecreaseNeonTextSize.setOnClickListener(
            ToolClickListener(
                this,
                sticker,0
            )
        )
        // The neon and normal size bars share one mapping: scale = progress / 50, so 50 gives 1.0
        // and 100 gives 2.0, while 0 is raised to 0.5 and 1 still gives 0.02.
        seekbarNeonTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var scale = progress / 100f * 2f
                    if (scale <= 0) scale = 0.5f
                    stickerView?.setStickerScale(sticker, scale)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // One snapshot per drag: it is taken when the touch starts, before any value
                // changes.
                pushUndoState(false, false)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var scale = progress / 100f * 2f
                    if (scale <= 0) scale = 0.5f
                        stickerView?.setStickerScale(sticker, scale)
                    }
                }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Letter spacing = progress / 50, so 25 gives 0.5; values below 0 clamp to 0. Each change
        // refits the text to its bounds and redraws.
        seekbarTextSpace.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var s = progress / 100f * 2f
                    if (s < 0f) s = 0f
                    sticker.withLetterSpacing(s)
                    sticker.fitTextToBounds()
                    stickerView!!.updateSticker(sticker)
                    stickerView!!.invalidate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Converts percent to alpha: 50 gives 127.5, which toInt truncates to 127, and 100 gives
        // 255. It acts on the view's current sticker only while that is a TextSticker.
        seekbarTextOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var s = progress / 100f * 255f

                    val currentSticker = stickerView?.currentSticker
                    if (currentSticker is TextSticker) {
                        (currentSticker as TextSticker).withAlpha(s.toInt())
                        stickerView!!.invalidate()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // The neon opacity bar uses the same mapping and also acts on the view's current sticker.
        seekbarNeonTextOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var s = progress / 100f * 255f

                    val currentSticker = stickerView?.currentSticker
                    if (currentSticker is TextSticker) {
                        (currentSticker as TextSticker).withAlpha(s.toInt())
                        stickerView!!.invalidate()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // The shadow opacity and stroke bars use separate listener classes built with this
        // sticker.
        seekbarTextShadowOpacity.setOnSeekBarChangeListener(ScaleSeekListener(sticker, this))
        seekbarTextStroke.setOnSeekBarChangeListener(ValueSeekListener(sticker, this))
        // Runs for changes made in code as well, since fromUser is not checked; updateTextCurve
        // acts on the view's current sticker.
        seekbarTextCurveUp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateTextCurve(18, progress.toFloat())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        // Sends code 8, which updateTextCurve applies as the sticker width.
        seekbarTextCurveDown.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
              updateTextCurve(8, progress.toFloat())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        // The shadow blur bar also gets a separate listener class bound to this sticker.
        seekbarTextShadowBlur.setOnSeekBarChangeListener(ProgressSeekListener(sticker, this))
        // Both rulers are drawn with the same indicator heights, and each gets a new listener
        // bound to this sticker.
        rulerValuePicker.setIndicatorHeight(0.5f, 0.4f)
        rulerValuePicker.setValuePickerListener(object : RulerValuePickerListener {
            // Only onIntermediateValueChange applies a value. onValueChange is ignored.
            override fun onValueChange(value: Int) {
            }

            override fun onIntermediateValueChange(value: Int) {
                // Undo is pushed on every call, so each reported value becomes its own undo
                // step.
                pushUndoState(false, false)
                // The label shows the raw ruler value, while the sticker is rotated to the same
                // value in degrees as a Float.
                tvRotationAngle.text = value.toString()
                stickerView?.setStickerRotation(sticker, value.toFloat())
            }
        })
        neonRulerValuePicker.setIndicatorHeight(0.5f, 0.4f)
        // The neon ruler behaves like the main one, writing to its own angle label.
        neonRulerValuePicker.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(value: Int) {
            }

           override fun onIntermediateValueChange(value: Int) {
                pushUndoState(false, false)
                tvNeonRotationAngle.text = value.toString()
                stickerView?.setStickerRotation(sticker, value.toFloat())
            }
        })
    }

    /**
     * Lets outside code supply the reward dialog view; showRemoveWatermarkDialog then reuses it
     * instead of inflating its own.
     */
    fun setRemoveWaterMarkView(view: View) {
        this.dialogView=view
    }

    /**
     * The layer adapter has changed order or flags, so the sticker view is redrawn to show it.
     */
    override fun onLayersChanged() {
        stickerView?.invalidate()
    }

    /**
     * Makes t the sticker field that the layer buttons act on and sets the visibility and lock
     * icons from its flags; null leaves everything unchanged.
     */
    override fun onLayerSelected(t: Sticker?) {
        if (t != null) {

            sticker = t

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

    /**
     * Called by EasyPermissions after the save path's request is granted. It saves at once,
     * without the 300 ms delay, the isEditing check or the watermark step of the save button.
     */
    override fun onPermissionsGranted(i: Int, arrayList: MutableList<String>) {
        stickerView?.run {
            setShowBorder(false)
            setShowIcons(false)
        }

        // Moves startTime forward here as well, so a save tap within the next 1.5 seconds is
        // dropped.
        throttleClick()
        findViewById<LinearLayout>(R.id.ll_effect).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_adjust).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_hsl).visibility = View.GONE

        // The same API split as the save button: MediaStore on API 29 and up, a file otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToGallery(captureRootView())
        } else {
            saveBitmap(captureRootView())
        }
    }

    private var handler = Handler()

    private lateinit var nameList: List<String>

    /**
     * Resizes a picked blend image off the main thread, then blends it over originalBitmap on the
     * main thread. doInBackground writes each stage into the shared companion blendBitmap as well
     * as returning the last.
     */
    inner class ImageProcessTask : AsyncTask<Bitmap?, Void?, Bitmap?>() {
        protected override fun doInBackground(vararg bitmaps: Bitmap?): Bitmap? {
            val inputBitmap = bitmaps[0]
            // fitBitmap gets half the input size as bounds, so a 4000 by 3000 image is fitted
            // within 2000 by 1500; a null input throws at the !!.
            var smallBitmap = BitmapEffects.fitBitmap(
                inputBitmap !!, (inputBitmap.width / 2), (inputBitmap.height / 2)
            )

            // Compress the small bitmap and set it
            val baos = ByteArrayOutputStream()
            smallBitmap?.compress(Bitmap.CompressFormat.JPEG, 20, baos)
            // The JPEG bytes written to baos are not read; blendBitmap keeps the resized bitmap
            // itself.
            blendBitmap = smallBitmap

            // Further transformations based on comparison with originalBitmap dimensions
            if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
                smallBitmap = ThumbnailUtils.extractThumbnail(
                    smallBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                )
                blendBitmap = smallBitmap
            } else if (originalBitmap.getWidth() < originalBitmap.getHeight()) {

                smallBitmap = ThumbnailUtils.extractThumbnail(
                    smallBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                )
                blendBitmap = smallBitmap
            } else {
                blendBitmap = smallBitmap
            }
            // The returned bitmap becomes onPostExecute's argument; the field holds the same
            // object.
            return blendBitmap
        }

        // Renders originalBitmap through the first blend filter class with the prepared image as
        // second input and shows the result on img_main; originalBitmap and editedBitmap stay
        // unchanged.
        protected override fun onPostExecute(blendBitmap: Bitmap?) {
            super.onPostExecute(blendBitmap)
            val blank =
                GPUImage(this@CollageImageEditActivity)
            // A separate GPUImage is used, so the filter group on gpuImage is left untouched.
            blank.setImage(originalBitmap)
            // A null result from doInBackground throws here at the !!.
            val initialEffect = createFilter(filterClasses[0], blendBitmap !!)
            blank.setFilter(initialEffect)
            val mixedImage = blank.bitmapWithFilterApplied
            val imageView = findViewById<ImageView>(R.id.img_main)
            // Only the view changes; a later confirm stores this blended bitmap as editedBitmap.
            imageView.setImageBitmap(mixedImage)
        }
    }

    /**
     * Live blur preview: each user move builds a BlurAreaBuilder with the area bar's progress as
     * start scale and this bar's progress as end scale, and renders img_main's bitmap into
     * blurPreview. On release it stores img_main's bitmap in editedBitmap and puts originalBitmap
     * back on img_main.
     */
    inner class BlurAreaSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {

                // A new builder per move, so no blur state carries over between moves.
                val blurBuilder = BlurAreaBuilder(this@CollageImageEditActivity)

                // Reads the other bar's current progress on every move, so the two bars must keep
                // their meanings together.
                blurBuilder.setStartScale(findViewById<SeekBar>(R.id.seekbar_blur_area).progress)
                blurBuilder.setEndScale(progress)

                blurBuilder!!.applyBlur(
                    ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap,
                    blurPreview
                )
            }
        }

        /**
         * The preview lives in blurPreview, so the bitmap stored in editedBitmap is the one
         * img_main showed before the reset below.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {

            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap
            editedBitmap = bitmap
            findViewById<ImageView>(R.id.img_main)
                .setImageBitmap(originalBitmap)
        }
    }

    /**
     * Resizes the shape layout with each user move; release does the same store-and-reset as the
     * blur bar.
     */
    inner class ShapeSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {

                // Progress is passed through unchanged as the shape size.
                shapeLayout!!.setShapeSize(progress)
            }
        }

        /**
         * editedBitmap takes img_main's bitmap, and img_main goes back to originalBitmap.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {

            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap
            editedBitmap = bitmap
            findViewById<ImageView>(R.id.img_main)
                .setImageBitmap(originalBitmap)
        }
    }

    /**
     * Saturation bar: drives the third filter, shows the rendered result on img_main and pushes a
     * base-image snapshot on every user move, so one drag can add many undo entries.
     */
    inner class SizeSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // The third filter's adjuster, once there is one, is told about the progress
                // before the filtered bitmap is drawn.
                adapterFilters?.adjuster?.adjust(progress)

                // applyThirdFilter builds a new editor around the third filter and adjusts it
                // again, after the adjuster call above reached the editor from the previous move.
                val blurredBitmap = applyThirdFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                // imageChanged is true, so the snapshot records img_main's drawable as it is now,
                // after the new bitmap was set.
                pushUndoState(
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {


            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap


        }
    }

    /**
     * Hue bar: drives the first filter and pushes a base-image snapshot on every user move; the
     * flag named p2 is fromUser.
     */
    inner class StrokeSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {

            if (p2) {
                // The first filter's adjuster is notified first, then the first filter's output
                // replaces img_main.
                adapterTools?.adjuster?.adjust(progress)


                // The result comes from gpuImage's base image through the whole group, so the
                // brightness and sharpen settings apply as well.
                val blurredBitmap = applyFirstFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                // Recorded after img_main changes, so the newest entry holds the image from this
                // move.
                pushUndoState(
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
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

    /**
     * Sets overlay_light's imageAlpha straight from progress; imageAlpha spans 0 to 255, so the
     * bar's maximum sets how opaque the overlay can get. It runs for changes made in code too,
     * since p2, the fromUser flag, is not checked.
     */
    inner class BlendSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {


            val overlayLight: ImageView = findViewById(R.id.overlay_light)


            // Changing imageAlpha redraws only the overlay view; the base image and editedBitmap
            // are untouched.
            overlayLight.imageAlpha = progress


        }

        override fun onStartTrackingTouch(p0: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

    }

    /**
     * Brightness bar: drives the second filter and pushes a base-image snapshot on every user
     * move.
     */
    inner class SpaceSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Optional: Handle when user starts interacting with the SeekBar
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // The second filter's adjuster is notified first, then the second filter's output
                // replaces img_main.
                adapterFonts?.adjuster?.adjust(progress)

                // applySecondFilter builds a new editor around the second filter and stores its
                // output in workingBitmap.
                val blurredBitmap = applySecondFilter(progress)
                findViewById<ImageView>(R.id.img_main).setImageBitmap(blurredBitmap)


                pushUndoState(
                    true,
                    false,
                    null,
                    null,
                    true,
                    null,
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {


            val sampleImage: ImageView = findViewById<ImageView>(R.id.img_main)
            val bitmap: Bitmap = (sampleImage.drawable as BitmapDrawable).bitmap


        }
    }

    /**
     * The text size panel; onOptionSelected2 shows it for position 1 and onStickerTouched hides it
     * when the text panel opens.
     */
    lateinit var lyTextSize: RelativeLayout
    lateinit var lyTextStroke: RelativeLayout

    lateinit var lyTextSpace: RelativeLayout

    lateinit var lyTextShadow: RelativeLayout

    /**
     * Positions 0 to 10 each show one text panel: font list, size, colour, styles, shadow,
     * opacity, rotation, spacing, nudges, curve effects and stroke; any other position hides all
     * eleven. Nothing happens while the text option list is not shown.
     */
    override fun onOptionSelected2(i: Int) {

        // Only switch panels while the text options list is shown
        if (textOptionsRecycler.isShown) {
            // The assignments inside each branch are not in the same order, so check which line
            // sets VISIBLE before editing a branch.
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
     * Colour preset list: each row draws originalBitmap at full size through a saturation matrix
     * followed by per-channel scaling from its ColorAdjustment, and passes its position to
     * CollageTemplateClickListener. Binding a row writes that row's values into the four shared
     * companion fields, so after scrolling they hold the last bound row, not the selected one.
     */
    inner class FilterAdapter(var filters: Array<ColorAdjustment>) :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
        /**
         * -1 marks no row at first; only the row equal to this shows its selected icon.
         */
        var selectedPosition = -1

        inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_filter, parent, false
            )
            return FilterViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: FilterViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            // The placeholder thumbnail is set first and replaced with the rendered preview
            // further down in the same bind.
            viewHolder.thumbnail.setImageResource(R.drawable.thumb_filter)
            if (selectedPosition == position) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
            } else {
                viewHolder.selectedIcon.visibility = View.GONE
            }
            // These companion fields are shared with FilterTask and AdjustSeekBarListener, so
            // every bind changes what they read.
            filterScaleRed = filters[position].red
            filterScaleGreen = filters[position].green
            filterScaleBlue = filters[position].blue
            filterSaturation = filters[position].saturation
            // Thumbnail preview: the original image drawn through this filter's colour matrix
            var colorFilteredImage = Bitmap.createBitmap(
                originalBitmap.width,
                originalBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val mCanvas = Canvas(colorFilteredImage)
            val paint = Paint()
            var mColorMatrix = ColorMatrix()
            mColorMatrix.setSaturation(filterSaturation)
            val filterMatrix = ColorMatrix()
            // Scales R, G and B after desaturation; postConcat applies this matrix after the
            // saturation one. A red factor of 1.2 turns a channel value of 100 into 120, clamped
            // at 255, and alpha keeps factor 1.
            filterMatrix.setScale(filterScaleRed, filterScaleGreen, filterScaleBlue, 1f)
            mColorMatrix.postConcat(filterMatrix)
            paint.colorFilter = ColorMatrixColorFilter(mColorMatrix)
            mCanvas.drawBitmap(originalBitmap, 0f, 0f, paint)
            viewHolder.thumbnail.setImageBitmap(colorFilteredImage)
            // The listener receives this adapter and the row position, so it can update
            // selectedPosition and refresh the rows.
            viewHolder.itemLayout.setOnClickListener(
                CollageTemplateClickListener(
                    this, position,
                    this@CollageImageEditActivity
                )
            )
        }

        override fun getItemCount(): Int {
            return filters.size
        }
    }

    /**
     * Static task that recolours originalBitmap off the main thread with the red, green and blue
     * scales passed as its first three params and the shared filterSaturation, then shows the
     * result in imageView. It needs at least three params and a non-null bitmap and view.
     */
    class FilterTask(val originalBitmap: Bitmap?, val imageView: ImageView?) :
        AsyncTask<Float, Void, Bitmap>() {
        override fun doInBackground(vararg params: Float?): Bitmap {
            // The scales arrive as the execute arguments in red, green, blue order; a null value
            // throws at the !! below.
            val redScale = params[0]
            val greenScale = params[1]
            val blueScale = params[2]
            val colorFilteredImage = Bitmap.createBitmap(
                originalBitmap!!.width,
                originalBitmap!!.height,
                Bitmap.Config.ARGB_8888
            )
            val mCanvas = Canvas(colorFilteredImage)
            val paint = Paint()
            val mColorMatrix = ColorMatrix()
            // Saturation comes from the companion field, whatever row FilterAdapter bound last,
            // not from the params.
            mColorMatrix.setSaturation(filterSaturation)
            val filterMatrix = ColorMatrix()
            filterMatrix.setScale(redScale!!, greenScale!!, blueScale!!, 1.0f)
            mColorMatrix.postConcat(filterMatrix)
            paint.colorFilter = ColorMatrixColorFilter(mColorMatrix)
            mCanvas.drawBitmap(originalBitmap!!, 0f, 0f, paint)
            return colorFilteredImage
        }

        override fun onPostExecute(aVoid: Bitmap?) {
            super.onPostExecute(aVoid)
            // Runs on the main thread, so setting the image here is allowed.
            imageView!!.setImageBitmap(aVoid)
        }

    }

    /**
     * Main menu: the row count, labels and icons come from filterNames and assetTypefaces by
     * position, and the row equal to selectedIndex is drawn in primary_red with an underline.
     */
    inner class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {
        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.img_option)
            val label: TextView = view.findViewById(R.id.txt_option)
            val underline: ImageView = view.findViewById(R.id.img_option_underline)
            val container: LinearLayout = view.findViewById(R.id.ll_option)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OptionViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_oprion, parent, false
            )
            return OptionViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: OptionViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            // getResourceId returns 0 for a missing index, and setImageResource(0) clears the icon
            // rather than throwing.
            viewHolder.icon.setImageResource(assetTypefaces!!.getResourceId(position, 0))
            viewHolder.label.text = filterNames!![position]
            // Rows are rebuilt whenever a new adapter is set, which is how onStickerTouched moves
            // the highlight.
            if (selectedIndex == position) {
                viewHolder.label.setTextColor(resources.getColor(R.color.primary_red))
                viewHolder.icon.setColorFilter(resources.getColor(R.color.primary_red))
                viewHolder.underline.visibility = View.VISIBLE
                viewHolder.underline.background =
                    resources.getDrawable(R.drawable.ic_main_menu_underline)
            } else {
                viewHolder.label.setTextColor(resources.getColor(R.color.toolbar_icon_color_grey))
                viewHolder.icon.setColorFilter(resources.getColor(R.color.transparent))
                viewHolder.underline.visibility = View.INVISIBLE
            }
            // The click listener gets the row position and this adapter, so it can change
            // selectedIndex and refresh the rows.
            viewHolder.container.setOnClickListener(
                CollageOptionClickListener(
                    this@CollageImageEditActivity,
                    position,
                    this
                )
            )
        }

        override fun getItemCount(): Int {
            // filterNames is set in onCreate before any adapter is created; the count follows the
            // labels array.
            return filterNames!!.size
        }
    }

    /**
     * Overlay list: each bind decodes its overlay from assets for the thumbnail, closes the
     * stream, and hands the same Ref holder and the AssetManager to CollageOverlayClickListener
     * together with the activity.
     */
    inner class EffectAdapter(
        val effects: ArrayList<NamedIconModel>,
        val imageView: ImageView?
    ) :
        RecyclerView.Adapter<EffectAdapter.EffectViewHolder>() {
        /**
         * -1 marks no overlay as chosen at first.
         */
        var selectedPosition = -1

        inner class EffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EffectViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_filter, parent, false
            )
            return EffectViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: EffectViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            val assetManager = assets
            // Shared with the click listener, which reads the overlay stream later
            val inStreamEffects = Ref.ObjectRef<InputStream?>()
            // A missing asset leaves the stream null; decodeStream then returns null and the
            // thumbnail is cleared instead of the bind failing.
            try {
                inStreamEffects.element = assetManager.open("overlays/" + effects[position].name)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val bitmap = BitmapFactory.decodeStream(inStreamEffects.element)
            inStreamEffects.element?.close()
            viewHolder.thumbnail.setImageBitmap(bitmap)
            if (selectedPosition == position) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
            } else {
                viewHolder.selectedIcon.visibility = View.GONE
            }
            // imageView, the overlay_light view passed to the constructor, is not passed to the
            // listener; the listener receives the activity instead.
            viewHolder.itemLayout.setOnClickListener(
                CollageOverlayClickListener(
                    this, position,
                    inStreamEffects, assetManager,
                    this@CollageImageEditActivity
                )
            )
        }

        override fun getItemCount(): Int {
            return effects.size
        }
    }

    /**
     * Main menu labels, chosen in onCreate by API level; the !! in OptionsAdapter throws if an
     * adapter is bound before onCreate sets this.
     */
    @JvmField
    var filterNames: Array<String>? = null
    /**
     * Main menu icons, read by position in OptionsAdapter.onBindViewHolder; it must have at least
     * as many entries as filterNames.
     */
    var assetTypefaces: TypedArray? = null
    /**
     * The highlighted main menu row: 0 at start, then set to 1 or 0 by onStickerTouched before the
     * menu adapter is rebuilt.
     */
    @JvmField
    var selectedIndex = 0

    /**
     * State shared across instances and with the static FilterTask: the blend image and the colour
     * preset values last written by FilterAdapter.
     */
    companion object {
        /**
         * Written by onActivityResult and ImageProcessTask; as a companion field it outlives the
         * activity and keeps its bitmap referenced.
         */
        var blendBitmap: Bitmap? = null


        /**
         * The four preset fields start at 0, which as a colour scale or saturation would turn an
         * image black or grey until a FilterAdapter row has been bound.
         */
        @JvmField
        var filterScaleRed = 0f
        @JvmField
        var filterScaleGreen = 0f
        @JvmField
        var filterScaleBlue = 0f
        @JvmField
        var filterSaturation = 0f

        /**
         * Dismisses the discard dialog, runs the default back behaviour that onBackPressed
         * overrides, then finishes the activity; view is not read.
         */
        @JvmStatic
        fun onDialogConfirm(dialog: AlertDialog, activity: CollageImageEditActivity, view: View) {
            dialog.dismiss()
            activity.superOnBackPressed()
            activity.finish()
        }


        /**
         * Builds a TextSticker from template values and places it on the sticker view. Fonts come
         * from assets/font when listed there, otherwise from roboto_black.ttf. Sizes and positions
         * scale from a 512-unit design space: x uses the screen width over 512, while y uses the
         * sticker view's measured height over 512, so the view must already be measured.
         */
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

            // The text is set with the second argument true before any paint settings, so later
            // fitting works with this text.
            val textSticker = TextSticker(activity)
            textSticker.setText(text, true)
            val fontList = activity.assets.list("font")

            // contains checks the exact file name, so fontName must include its extension to
            // match.
            if (fontList!!.contains(fontName)) {
                textSticker.textPaint
                    .typeface = Typeface.createFromAsset(activity.assets, "font/$fontName")
            } else {
                // Default
                textSticker.textPaint.typeface =
                    Typeface.createFromAsset(activity.assets, "font/roboto_black.ttf")
            }
            // Color.parseColor throws IllegalArgumentException for a malformed string; fontColor
            // and strokeColor are always parsed, shadowColor only when a shadow is applied.
            val parsedColor = Color.parseColor(fontColor)
            textSticker.textPaint.setColor(parsedColor)
            Log.d("TAG", "addTextSticker: $shadowColor")
            textSticker
                .withStroke(Color.parseColor(strokeColor), strokeWidth)
            // Spacing goes to the sticker and to both its fill and stroke paints so the outline
            // stays aligned with the letters.
            textSticker.letterSpacing = letterSpacing
            textSticker.textPaint.letterSpacing = letterSpacing
            textSticker.strokePaint.letterSpacing = textSticker.letterSpacing
            // An empty shadowColor or offsets of 0 or less skip the shadow entirely, and the blur
            // is always 2 when it is applied.
            if (shadowColor.isNotEmpty() && (shadowX > 0 || shadowY > 0)) {
                textSticker
                    .setShadow(
                        2f,
                        shadowX,
                        shadowY,
                        Color.parseColor(shadowColor)
                    )
            }
            // arcStart is applied as the rotation angle, before the sticker is added to the view.
            activity.stickerView?.setStickerRotation(textSticker, arcStart)
            textSticker.alignment = Layout.Alignment.ALIGN_CENTER
            val displayMetrics = activity.resources.displayMetrics
            // A 1080-pixel-wide screen gives 1080 / 512 = 2.109375.
            val screenWidthRatio = (displayMetrics.widthPixels / 512.0).toFloat()
            // measuredHeight is 0 before layout, which makes this ratio, and with it every y
            // position, 0.
            val screenHeightRatio = (activity.stickerView!!.measuredHeight / 512.0).toFloat()
            // The template's fontSize is halved first, so 40 enters as 20.
            val textSizeRatio = MathUtils.combineScale(
                screenHeightRatio,
                screenWidthRatio,
                2.0f,
                (fontSize / 2).toFloat()
            )
            // Truncated to whole pixels, so 37.9 becomes 37 before it is set as both text size and
            // minimum size.
            val textSizeInPixels = textSizeRatio.toInt()
            textSticker.withTextSize(textSizeInPixels.toFloat())
            // With the minimum equal to the size, fitting cannot shrink the text below the
            // computed size.
            textSticker.minTextSize = textSizeInPixels.toFloat()
            textSticker.fitTextToBounds()
            activity.stickerView!!.addSticker(textSticker)
            // Matrix index 5 is the Y translation, index 2 the X translation
            activity.stickerView!!
                .moveSticker(
                    textSticker,
                    screenDensity * screenWidthRatio,
                    textSticker.getMatrixValue(textSticker.matrix, 5)
                )

            // The second move passes the current X translation, matrix index 2, back as x and sets
            // y to yPosition times the height ratio, so yPosition 100 with a ratio of 2.0 gives
            // 200; the first move above set x to screenDensity times the width ratio, so 50 with
            // 2.109375 gives 105.47.
            activity.stickerView!!
                .moveSticker(
                    textSticker,
                    textSticker.getMatrixValue(textSticker.matrix, 2),
                    yPosition * screenHeightRatio
                )
        }
    }
}
