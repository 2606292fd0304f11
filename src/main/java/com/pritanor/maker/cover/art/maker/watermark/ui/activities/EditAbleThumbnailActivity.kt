/*
 * Runs the template editor screen: a StickerView of text and image stickers sits over a main
 * image, and panels for filters, colour scales, overlays and blur change that image. The finished
 * screen is captured from the view tree and written to the gallery. onCreate binds every view
 * field, works out the space for the image, reads the menu arrays and overlay asset names, and
 * then calls InitRunnable's run directly on the main thread. The lateinit fields must be set
 * before any listener here fires. Each edit records a StickerModel snapshot through
 * saveStickerState. The companion fields hold the chosen colour filter's scales and the picked
 * blend image, which listener classes and ColorFilterTask read.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import app.adapter.LayerListAdapter
import app.adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.ads.AdManager
import effects.BitmapEffects
import app.billing.PremiumDialog
import app.core3.BitmapUtils
import app.core3.PrefHelper
import app.listeners.ActionClickListener10
import app.listeners.ActionClickListener3
import app.listeners.ActionClickListener5
import app.listeners.ActionClickListener9
import app.listeners.addTextStickersCoroutine
import app.listeners.BackNavClickListener
import app.listeners.EditDialogClickListener
import app.listeners.EditableConfirmClickListener
import app.listeners.EditableStickerCallback
import app.listeners.EditorActionClickListener
import app.listeners.EditorToggleClickListener
import app.listeners.HamburgerStickerClickListener
import app.listeners.ImageSaveCallbackListener
import app.listeners.SoftInputFocusListener2
import app.listeners.StickerAlphaClickListener
import app.listeners.StickerCaseClickListener
import app.listeners.StickerCaseListener
import app.listeners.StickerColorListener3
import app.listeners.StickerLayerClickListener
import app.listeners.StickerLayerClickListener2
import app.listeners.StickerProgressIncreaseListener
import app.listeners.StickerSecondLayerClickListener
import app.listeners.StickerSelectionListener
import app.listeners.StickerStyleClickListener
import app.listeners.StickerStyleClickListener2
import app.listeners.TextConfirmClickListener
import app.listeners.ThumbnailClickListener
import app.listeners.ThumbnailSaver
import app.listeners.ToolbarTabListener
import app.model.ColorAdjustment
import app.model.NamedIconModel
import app.model.StickerModel
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import blur.BlurAreaBuilder
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import com.skydoves.colorpickerview.ColorPickerView
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executors

/**
 * The template editor. The template grids start it with the template's elements in "details" and
 * its folder name in "category"; the base image, pagers, lists and seek bars are set up by
 * InitRunnable, and the template stickers and the watermark by watermarkSetupCoroutine.
 */
class EditAbleThumbnailActivity : AppCompatActivity(), View.OnClickListener,
    StickerImageAdapter.OnImageClickListener, AssetAdapter.AssetSelectListener,
    ColorAdapter.ColorSelectListener, OptionAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener {

    /**
     * The sticker canvas. It is nullable, so calls here use either ?. (skipped when null) or !!
     * (which throws when null).
     */
    @JvmField
    var stickerView: StickerView? = null
    /**
     * Set in onCreate to a 100x100 translucent white bitmap.
     */
    lateinit var blankBitmap: Bitmap
    /**
     * The unedited base image. The cancel buttons, the blur release and the filter thumbnails all
     * read it, and reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * Holds the latest output of applyMergedFilters.
     */
    var previewBitmap: Bitmap? = null
    /**
     * Both sizes are set once in onCreate from the display metrics.
     */
    var screenWidth = 0
    var availableHeight = 0
    var savedPath: String? = null
    /**
     * The template's elements, as Detail items.
     */
    var templatesStickerList = ArrayList<Detail>()
    /** The template's folder, "im_<fontName>" on the server; null when no template was opened. */
    @JvmField
    var fontName: String? = null
    /**
     * The renderer used by applyMergedFilters. It must be initialised before any of the three
     * filter methods runs.
     */
    lateinit var gpuImage: GPUImage
    /**
     * The order of the filters matters: the apply methods cast indices 0, 1 and 2 to contrast,
     * brightness and sharpen, so a different order throws ClassCastException.
     */
    val mergedFilters = GPUImageFilterGroup()
    /**
     * One entry per file in assets/overlays, named "light<index>". BlendAdapter lists them.
     */
    @JvmField
    var blendItems = ArrayList<NamedIconModel>()
    /**
     * The blend filter classes that instantiateFilter can build. Each needs a public no-argument
     * constructor.
     */
    @JvmField
    var actionClasses: Array<Class<out GPUImageTwoInputFilter>> =
        arrayOf(GPUImageScreenBlendFilter::class.java)
    lateinit var prefHelper: PrefHelper
    @JvmField
    val logTag = "EditAbleThumbnailActivity"

    // Undo and redo history; each entry is one saveStickerState snapshot.
    @JvmField
    var firstItems = ArrayList<StickerModel>()
    /**
     * The redo history. Every saveStickerState call empties it, so any new edit ends the redo
     * chain.
     */
    @JvmField
    var redoundoArrayList = ArrayList<StickerModel>()
    @JvmField
    var isEditing = false
    @JvmField
    var isUndoing = false
    var isActive = false
    /**
     * While this is false, img_save only shows a wait toast and saves nothing.
     */
    var isImageReady = false
    var isLocked = false
    var hasWatermark = false
    /**
     * OptionsAdapter draws the row at this index highlighted.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * activityLauncher swaps this layer for the returned image, but only when it is a
     * DrawableSticker.
     */
    var selectedLayer: Sticker? = null
    /**
     * Set by onLayerSelected. Reading it before any layer has been selected throws.
     */
    lateinit var sticker: Sticker
    /**
     * Set by img_save to the saved image's path: a DCIM path string on Q and above, the PNG file's
     * path below it.
     */
    @JvmField
    var imageUri: Uri? = null

    // Blur-area slider positions that the square, circle and rectangle shapes reset to.
    @JvmField
    var circleBlurArea = 0
    @JvmField
    var rectangleBlurArea = 0
    @JvmField
    var squareBlurArea = 500

    /** Main menu labels; the bottom option list shows them. */
    @JvmField
    var fontNames: Array<String>? = null
    /** Text option labels and icons, for the text options list. */
    @JvmField
    var fontNames2: Array<String>? = null
    /**
     * Icons for the text options, obtained in onCreate from a typed array resource.
     */
    @JvmField
    var colorTypedArray: TypedArray? = null
    /**
     * setupTextControls replaces fontAdapter's listener, so font picks go only to the sticker
     * passed most recently.
     */
    lateinit var textOptionsAdapter: OptionAdapter
    lateinit var layersAdapter: LayerListAdapter
    lateinit var fontAdapter: FontAdapter

    /**
     * The watermark dialog. It is kept after being dismissed, so showRemoveWatermarkDialog checks
     * isShowing rather than null.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    @JvmField
    var textEditDialog: PremiumDialog? = null
    var titleText: TextView? = null
    var watermarkIcon: ImageView? = null
    var bottomBar: RelativeLayout? = null

    /**
     * This field and the view fields after it, through rvFilterTab, are bound in onCreate by
     * findViewById. Reading one before that throws.
     */
    lateinit var lyViews: RelativeLayout
    lateinit var textItemsLayout: LinearLayout
    lateinit var rvTextOptions: RecyclerView
    lateinit var rvFont: RecyclerView
    lateinit var ly_edittext: RelativeLayout
    lateinit var lyTextSize: RelativeLayout
    lateinit var lyTextSpace: RelativeLayout
    lateinit var lyTextNudges: RelativeLayout
    lateinit var textCurveLayout: RelativeLayout
    lateinit var lyTextStroke: RelativeLayout
    lateinit var lyTextOpacity: RelativeLayout
    lateinit var lyTextShadow: RelativeLayout
    lateinit var lyTextStyles: RelativeLayout
    lateinit var lyTextRotation: RelativeLayout
    lateinit var lyTextColor: RelativeLayout
    lateinit var lyTextBackground: RelativeLayout
    lateinit var lyTextAlignment: RelativeLayout
    lateinit var lyTextGradient: RelativeLayout
    lateinit var rvTextColors: RecyclerView
    lateinit var lyNeonSubCategories: RelativeLayout
    lateinit var rvNeonTextOptions: RecyclerView
    lateinit var colorPickerView: ColorPickerView
    lateinit var seekbarTextSize: SeekBar
    lateinit var btnIncreaseTextSize: Button
    lateinit var btnDecreaseTextSize: Button
    lateinit var seekbarNeonTextSize: SeekBar
    lateinit var btnIncreaseNeonTextSize: Button
    lateinit var btnDecreaseNeonTextSize: Button
    lateinit var ibTextStyleBold: ImageButton
    lateinit var ibTextStyleItalic: ImageButton
    lateinit var ibTextStyleUnderline: ImageButton
    lateinit var ibTextStyleCapital: ImageButton
    lateinit var ibTextStyleSmall: ImageButton
    lateinit var rulerValuePicker: RulerValuePicker
    lateinit var neonRulerValuePicker: RulerValuePicker
    lateinit var tvFlipHorizental: TextView
    lateinit var blurSquare: ImageView
    lateinit var blurCircle: ImageView
    lateinit var blurRectangle: ImageView
    /**
     * The blur shape overlay. BlurAreaSeekBarListener resizes it through !!, so it must be present
     * in the layout.
     */
    @JvmField
    var shapeLayout: ShapeLayout? = null
    lateinit var lyButtonLayers: RelativeLayout
    lateinit var lyLayersToolbarItems: RelativeLayout
    lateinit var lyToolbarMainItems: RelativeLayout
    lateinit var lyLayers: RelativeLayout
    lateinit var ivVisibleLayer: ImageView
    lateinit var ivLockedLayer: ImageView
    lateinit var tvSelectFilterTab: TextView
    lateinit var tvSelectOverlayTab: TextView
    lateinit var seekbarOverLay: SeekBar
    lateinit var rvOverLay: RecyclerView
    lateinit var rvFilterTab: RecyclerView

    /** Replaces selectedLayer with the image GalleryTemplateActivity returns. */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // When both extras are present, the gallery path wins over the camera path.
            val path = data?.getStringExtra("gallery") ?: data?.getStringExtra("camera")
            val layer = selectedLayer
            // A cancelled result, a missing path, or a selected layer that is not an image sticker
            // leaves the canvas unchanged.
            if (result.resultCode == RESULT_OK && path != null && layer is DrawableSticker) {
                try {
                    // If decoding throws here, nothing has been removed yet, so the old layer
                    // stays in place.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
                    stickerView?.removeSticker(layer)
                    // The new sticker is a fresh DrawableSticker. The removed sticker's position,
                    // scale and flips are not copied onto it.
                    stickerView?.addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)))
                    stickerView?.invalidate()
                    // Recorded after the swap, with the "just added" flag set, so the snapshot
                    // takes the view's current sticker at that point.
                    saveStickerState(true, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /** Blends the picked image over the original (effect_gallery_pick). */
    private val blendImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == RESULT_OK && uri != null) {
                // The image snapshot is taken before blending, so an undo can return to the
                // unblended image.
                saveStickerState(true, false, imageChanged = true)
                var inputStream: InputStream? = null
                try {
                    // openInputStream throws FileNotFoundException, a subclass of IOException, for
                    // a bad uri. The stream then stays null.
                    inputStream = contentResolver.openInputStream(uri)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // use closes the stream. A null stream or undecodable data leaves blendBitmap
                // null, and nothing is blended.
                blendBitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                if (blendBitmap != null) {
                    // ThumbnailSaver runs on one background thread and is given a main-looper
                    // Handler. shutdown lets the queued task finish and then ends the thread.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(ThumbnailSaver(this, Handler(Looper.getMainLooper())))
                    executor.shutdown()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById calls below, or they return null.
        setContentView(R.layout.activity_edit_able_thumbnail)
        prefHelper = PrefHelper.getInstance(this)

        stickerView = findViewById(R.id.sticker_view)
        lyViews = findViewById(R.id.ll_views)
        textItemsLayout = findViewById(R.id.ly_text_items)
        rvTextOptions = findViewById(R.id.rv_text_option)
        rvFont = findViewById(R.id.list_font)
        ly_edittext = findViewById(R.id.ly_edittext)
        lyTextSize = findViewById(R.id.ll_text_size)
        lyTextSpace = findViewById(R.id.ll_text_spacing)
        lyTextNudges = findViewById(R.id.ll_text_nudge)
        textCurveLayout = findViewById(R.id.ll_text_curve)
        lyTextStroke = findViewById(R.id.ll_text_stroke)
        lyTextOpacity = findViewById(R.id.ll_text_opacity)
        lyTextShadow = findViewById(R.id.ll_text_shadow)
        lyTextStyles = findViewById(R.id.ll_text_style)
        lyTextRotation = findViewById(R.id.ll_rotation)
        lyTextColor = findViewById(R.id.ll_text_color)
        lyTextBackground = findViewById(R.id.ll_text_background)
        lyTextAlignment = findViewById(R.id.ll_text_alignment)
        lyTextGradient = findViewById(R.id.ll_text_gradient)
        rvTextColors = findViewById(R.id.rv_text_colors)
        lyNeonSubCategories = findViewById(R.id.ly_neon_text_items)
        rvNeonTextOptions = findViewById(R.id.rv_neon_option)
        colorPickerView = findViewById(R.id.colorPickerView)
        seekbarTextSize = findViewById(R.id.seekbar_text_size)
        btnIncreaseTextSize = findViewById(R.id.btn_increase_text_size)
        btnDecreaseTextSize = findViewById(R.id.btn_decrease_text_size)
        seekbarNeonTextSize = findViewById(R.id.seekbar_text_neon_size)
        btnIncreaseNeonTextSize = findViewById(R.id.btn_neon_increase_text_size)
        btnDecreaseNeonTextSize = findViewById(R.id.btn_neon_decrease_text_size)
        ibTextStyleBold = findViewById(R.id.ib_text_bold)
        ibTextStyleItalic = findViewById(R.id.ib_text_italic)
        ibTextStyleUnderline = findViewById(R.id.ib_text_underline)
        ibTextStyleCapital = findViewById(R.id.ib_text_capital_case)
        ibTextStyleSmall = findViewById(R.id.ib_text_small_case)
        rulerValuePicker = findViewById(R.id.ruler_picker)
        neonRulerValuePicker = findViewById(R.id.ruler_neon_picker)
        tvFlipHorizental = findViewById(R.id.btn_flip_horizental)
        blurSquare = findViewById(R.id.blur_square)
        blurCircle = findViewById(R.id.blur_circle)
        blurRectangle = findViewById(R.id.blur_rectangle)
        shapeLayout = findViewById(R.id.shape_layout_overlay)
        lyButtonLayers = findViewById(R.id.ly_layers)
        lyLayersToolbarItems = findViewById(R.id.ly_toolbar_layers_items)
        lyToolbarMainItems = findViewById(R.id.ly_toolbar_items)
        lyLayers = findViewById(R.id.ly_relative_layers)
        ivVisibleLayer = findViewById(R.id.iv_visible_layer)
        ivLockedLayer = findViewById(R.id.iv_lock_layer)
        tvSelectFilterTab = findViewById(R.id.tv_select_filter_tab)
        tvSelectOverlayTab = findViewById(R.id.tv_select_overlay_tab)
        seekbarOverLay = findViewById(R.id.seekbar_blend)
        rvOverLay = findViewById(R.id.list_blend)
        rvFilterTab = findViewById(R.id.list_filterstype)

        // The image gets the full width and the height less 150dp for the panels below it.
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        // Example: a screen of 1080x2400 at density 3.0 gives 2400 − 3 × 150 = 1950 pixels of
        // height.
        availableHeight = (metrics.heightPixels - metrics.density * 150.0f).toInt()
        // A template is laid on a blank base image.
        blankBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // Alpha 100 out of 255 makes the blank base a faint, see-through white.
        Canvas(blankBitmap).drawColor(Color.argb(100, 255, 255, 255))

        // Before API 28 the main menu has no HSL option (ToolbarTabListener checks for 6 labels).
        fontNames = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            resources.getStringArray(R.array.main_menu_options)
        } else {
            resources.getStringArray(R.array.main_menu_options_os8)
        }
        fontNames2 = resources.getStringArray(R.array.text_options)
        colorTypedArray = resources.obtainTypedArray(R.array.text_options_img)
        // assets.list can return null, which is treated as an empty folder.
        val overlays = assets.list("overlays") ?: arrayOf()
        for (j in overlays.indices) {
            // Example: overlay files ["a.png", "b.png"] become ("light0", "a.png") and ("light1",
            // "b.png").
            blendItems.add(NamedIconModel("light$j", overlays[j]))
        }

        // The template grids are its only launchers, and they send no image source flag, so the
        // template branch ("details", "pathBG") builds the base.
        InitRunnable(this, false, false, false).run()
    }

    /**
     * Plain findViewById. It returns null when the id is not in the layout.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Pushes one undo entry and clears the redo history. With imageChanged the entry holds the
     * main image, the overlay and its opacity; otherwise it holds the state of pendingSticker, or
     * of the view's current sticker. The first two flags mark a sticker just added or deleted.
     */
    fun saveStickerState(
        newTextAdded: Boolean,
        textDeleted: Boolean,
        pendingSticker: Sticker? = null,
        skipRedo: Boolean? = null,
        imageChanged: Boolean? = null,
        fromTextSticker: Boolean? = null
    ) {
        // The redo list is cleared first, so a fresh snapshot can never be followed by a redo of
        // older history.
        redoundoArrayList.clear()
        // Example: an overlay bar at 60 is stored as 0.6f, next to the overlay drawable.
        val overLayCurrentAlpha = seekbarOverLay.progress / 100.0f
        val mainImage = findViewById<ImageView>(R.id.img_main)
        val overlay = findViewById<ImageView>(R.id.overlay_light)
        // An image snapshot stores the view's current sticker with neutral text and transform
        // values and the image flag set. It returns early, so no sticker state is recorded with
        // it.
        if (imageChanged == true) {
            firstItems.add(
                StickerModel(
                    stickerView?.currentSticker, Layout.Alignment.ALIGN_CENTER, null, 0, 1.0f,
                    false, false, false, false, 0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0.0f,
                    false, null, 0, 0.0f, 0.0f, newTextAdded, textDeleted, "", false, false, null,
                    0.0f, 0.0f, 0.0f, 0, true, mainImage.drawable, null, overlay.drawable,
                    overLayCurrentAlpha, mainImage.colorFilter
                )
            )
            updateUndoRedoIcons()
            return
        }
        // pendingSticker is used when a control holds its own sticker reference; otherwise the
        // view's current sticker is used. If the result is null or of another type, nothing is
        // added, but the icons are still refreshed.
        val currentSticker = pendingSticker ?: stickerView?.currentSticker
        if (currentSticker is TextSticker) {
            // A zero sizeFactor is replaced on the sticker itself, not only in the snapshot,
            // before it is recorded.
            if (currentSticker.sizeFactor == 0f) {
                currentSticker.sizeFactor = 0.006f
            }
            // Angles below 180 are stored a full turn up, as the undo code reads them.
            var currentAngle = currentSticker.currentAngle.toInt()
            // toInt truncates before the shift. Example: 45.7 becomes 45 and is stored as 405. 200
            // stays 200.
            if (currentAngle < 180) {
                currentAngle += 360
            }
            firstItems.add(
                StickerModel(
                    currentSticker, currentSticker.alignment, currentSticker.typeface,
                    currentSticker.textColor, currentSticker.sizeFactor, false, false,
                    currentSticker.isUnderline(), currentSticker.allCaps, currentSticker.shadowDx,
                    currentSticker.shadowDy, currentSticker.shadowRadius, currentSticker.shadowColor,
                    currentSticker.shadowOpacity, currentSticker.getStrokeWidth(),
                    currentSticker.strokeColor, currentSticker.arcStart, currentSticker.arcSweep,
                    currentSticker.curved, currentSticker.placeholder, currentSticker.alpha,
                    currentSticker.textPaint.letterSpacing, currentAngle.toFloat(), newTextAdded,
                    textDeleted, currentSticker.text, currentSticker.isFlippedHorizontally,
                    currentSticker.isFlippedVertically, currentSticker.textPaint.shader,
                    currentSticker.shadowRadius, currentSticker.shadowDx, currentSticker.shadowDy,
                    0, false, mainImage.drawable, null, overlay.drawable, overLayCurrentAlpha,
                    mainImage.colorFilter
                )
            )
        } else if (currentSticker is DrawableSticker) {
            // The same zero-size and angle rules as for text stickers apply here. Text-only fields
            // get neutral values, and the opacity is recorded instead.
            if (currentSticker.sizeFactor == 0f) {
                currentSticker.sizeFactor = 0.006f
            }
            var currentAngle = currentSticker.currentAngle.toInt()
            if (currentAngle < 180) {
                currentAngle += 360
            }
            firstItems.add(
                StickerModel(
                    currentSticker, Layout.Alignment.ALIGN_CENTER, null, 0,
                    currentSticker.sizeFactor, false, false, false, false, 0.0f, 0.0f, 0.0f, 0,
                    0.0f, 0.0f, 0, 0.0f, 0.0f, false, null, 0, 0.0f, currentAngle.toFloat(),
                    newTextAdded, textDeleted, "", currentSticker.isFlippedHorizontally,
                    currentSticker.isFlippedVertically, null, 0.0f, 0.0f, 0.0f,
                    currentSticker.opacity, false, mainImage.drawable, null, overlay.drawable,
                    overLayCurrentAlpha, mainImage.colorFilter
                )
            )
        }
        updateUndoRedoIcons()
    }

    /** Each button is disabled, with its plain icon, while its list is empty. */
    fun updateUndoRedoIcons() {
        val redo = findViewById<ImageView>(R.id.iv_redo)
        val undo = findViewById<ImageView>(R.id.iv_undo)
        // Example: with an empty redo list and three undo entries, redo shows the plain icon and
        // is disabled, while undo shows the selected icon and is enabled.
        redo.setImageResource(if (redoundoArrayList.isEmpty()) R.drawable.ic_redo else R.drawable.ic_redo_selected)
        redo.isEnabled = redoundoArrayList.isNotEmpty()
        undo.setImageResource(if (firstItems.isEmpty()) R.drawable.ic_undo else R.drawable.ic_undo_selected)
        undo.isEnabled = firstItems.isNotEmpty()
    }

    /** Points the font, size, colour, shadow, stroke and style controls at the given sticker. */
    fun setupTextControls(sticker: TextSticker) {
        // The snapshot is taken before setTypeface, so the recorded model holds the old typeface
        // to undo to.
        fontAdapter.listener = object : FontAdapter.OnFontClickListener {
            override fun onFontClick(v: View?, typeFace: Typeface?) {
                saveStickerState(false, false, sticker)
                sticker.setTypeface(typeFace)
                // This throws if stickerView is null.
                stickerView!!.updateSticker(sticker)
            }
        }
        // Each listener below is built around this sticker. Calling this method again rebinds
        // every control to the new sticker. The integer arguments are passed to the listener
        // classes as they are.
        btnDecreaseTextSize.setOnClickListener(StickerAlphaClickListener(this, sticker))
        btnIncreaseTextSize.setOnClickListener(StickerProgressIncreaseListener(this, sticker))
        btnDecreaseNeonTextSize.setOnClickListener(EditorActionClickListener(this, sticker, 2))
        btnIncreaseNeonTextSize.setOnClickListener(ActionClickListener10(this, sticker))
        colorPickerView.setColorListener(StickerColorListener3(this, sticker))
        findViewById<ColorPickerView>(R.id.color_neon_PickerView)
            .setColorListener(EditableStickerCallback(this, sticker))
        findViewById<ColorPickerView>(R.id.text_stroke_color_picker)
            .setColorListener(StickerSelectionListener(this, sticker))
        findViewById<SeekBar>(R.id.seekbar_text_shadow_opacity)
            .setOnSeekBarChangeListener(AlphaSeekBarListener(sticker, this))
        findViewById<SeekBar>(R.id.seekbar_text_shadow_blur)
            .setOnSeekBarChangeListener(TextSizeSeekBarListener(sticker, this))
        findViewById<SeekBar>(R.id.seekbar_text_stroke)
            .setOnSeekBarChangeListener(RotationSeekBarListener(sticker, this))
        ibTextStyleBold.setOnClickListener(StickerStyleClickListener(this, sticker, 1))
        ibTextStyleItalic.setOnClickListener(StickerCaseClickListener(this, sticker, 1))
        ibTextStyleUnderline.setOnClickListener(EditorToggleClickListener(this, sticker, 0))
        ibTextStyleCapital.setOnClickListener(ActionClickListener5(this, sticker, 0))
        ibTextStyleSmall.setOnClickListener(StickerCaseListener(this, sticker, 0))
    }

    /** Binds the sticker nudge buttons, and the shadow nudge buttons to the given sticker. */
    fun setupNudgeControls(sticker: TextSticker) {
        // The four sticker nudge buttons take no sticker, only the activity and a number. The four
        // shadow buttons get the sticker.
        findViewById<View>(R.id.btn_nudge_up).setOnClickListener(EditDialogClickListener(this, 0))
        findViewById<View>(R.id.btn_nudge_down).setOnClickListener(HamburgerStickerClickListener(this, 0))
        findViewById<View>(R.id.btn_nudge_left).setOnClickListener(ActionClickListener9(this, 1))
        findViewById<View>(R.id.btn_nudge_right).setOnClickListener(ThumbnailClickListener(this, 0))
        findViewById<View>(R.id.btn_nudge_shadow_up)
            .setOnClickListener(StickerLayerClickListener2(sticker, this))
        findViewById<View>(R.id.btn_nudge_shadow_down)
            .setOnClickListener(StickerSecondLayerClickListener(sticker, this))
        findViewById<View>(R.id.btn_nudge_shadow_left)
            .setOnClickListener(StickerLayerClickListener(sticker, this))
        findViewById<View>(R.id.btn_nudge_shadow_right)
            .setOnClickListener(StickerStyleClickListener2(sticker, this))
    }

    /**
     * Opens the text dialog. isExisting edits the given sticker; otherwise the confirmed text is
     * added as a new sticker.
     */
    fun showTextInputDialog(
        sticker: Sticker?,
        isExisting: Boolean,
        text: String,
        color: Int,
        typeface: Typeface?
    ) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.textdialog_layout, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        val editText = dialogView.findViewById<EditText>(R.id.dialogEditText)
        // The focus listener is given the dialog it belongs to.
        editText.onFocusChangeListener = SoftInputFocusListener2(dialog)
        // An empty text leaves the field blank; any other text is filled in for editing.
        if (text.isNotEmpty()) {
            editText.setText(text)
        }
        editText.requestFocus()
        // The confirm button gets everything it needs to either update the given sticker or add a
        // new one.
        dialogView.findViewById<Button>(R.id.btn_done).setOnClickListener(
            TextConfirmClickListener(isExisting, sticker, this, editText, color, typeface, dialog)
        )
        dialog.show()
    }

    /** The watermark offer: watch an ad (isWatermark hides the watermark after it) or buy pro. */
    fun showRemoveWatermarkDialog(isWatermark: Boolean) {
        // This keeps a second dialog from stacking on one that is still showing.
        if (alertDialog?.isShowing == true) {
            return
        }
        val dialogView = LayoutInflater.from(this).inflate(R.layout.reward_ad_dialog, null)
        // With isWatermark false, the texts become the PNG-save offer. With true, the layout's own
        // texts stay.
        if (!isWatermark) {
            dialogView.findViewById<TextView>(R.id.title_dg_id).text = "Save PNG?"
            dialogView.findViewById<TextView>(R.id.desc_dg_id).text =
                "You can Save image in PNG format either by watching Ad or Buy Pro."
        }
        dialogView.findViewById<Button>(R.id.buttonNo).setOnClickListener(BackNavClickListener(this, 2))
        dialogView.findViewById<Button>(R.id.show_rewarded_btn_id)
            .setOnClickListener(EditableConfirmClickListener(this, isWatermark))
        dialogView.findViewById<Button>(R.id.buy_pro_btn_id).setOnClickListener(EditDialogClickListener(this, 1))
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        // Back and outside taps are disabled, so only the three buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The window is made transparent so the layout's own background shape shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog = dialog
        dialog.show()
    }

    /** Adds the template's image items (type 0) from the "im_<folder>" folder, one by one. */
    fun loadTemplateStickers(list: ArrayList<Detail>, folder: String) {
        // Runs on the IO dispatcher, calling the helper for each index in list order.
        CoroutineScope(Dispatchers.IO).launch {
            for (i in list.indices) {
                addTemplatesStickerCoroutine(list, i, this@EditAbleThumbnailActivity, folder)
            }
        }
    }

    /** Adds the template's text items (type 1). */
    fun loadStickerTemplates(list: ArrayList<Detail>) {
        // Runs on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            addTextStickersCoroutine(list, this@EditAbleThumbnailActivity)
        }
    }

    // The three adjustments are the contrast, brightness and sharpen filters that InitRunnable
    // puts in mergedFilters, each over the progress range 0..100.
    fun applyFirstFilter(progress: Int): Bitmap {
        (mergedFilters.filters[0] as GPUImageContrastFilter).setContrast(progress / 100f * 2f)
        // The contrast set above is progress / 100 × 2. Example: 0 gives 0, 50 gives 1.0 and 100
        // gives 2.0. The whole group is then rendered again.
        return applyMergedFilters()
    }

    /**
     * Brightness is progress / 100 × 2 − 1. Example: 0 gives −1, 50 gives 0 and 100 gives 1.
     */
    fun applySecondFilter(progress: Int): Bitmap {
        (mergedFilters.filters[1] as GPUImageBrightnessFilter).setBrightness(progress / 100f * 2f - 1f)
        return applyMergedFilters()
    }

    /**
     * Sharpness is progress / 100 × 8 − 4. Example: 0 gives −4, 50 gives 0 and 100 gives 4.
     */
    fun applyThirdFilter(progress: Int): Bitmap {
        (mergedFilters.filters[2] as GPUImageSharpenFilter).setSharpness(progress / 100f * 8f - 4f)
        return applyMergedFilters()
    }

    /**
     * The whole group is rendered over gpuImage's image, so the other two filters' last values
     * apply as well. The result is kept in previewBitmap.
     */
    private fun applyMergedFilters(): Bitmap {
        gpuImage.setFilter(mergedFilters)
        previewBitmap = gpuImage.bitmapWithFilterApplied
        return previewBitmap!!
    }

    /** A blend filter of the given class over the given bitmap; a plain filter if it fails. */
    fun instantiateFilter(filterClass: Class<out GPUImageTwoInputFilter>, bitmap: Bitmap?): GPUImageFilter {
        return try {
            // Reflection needs a public no-argument constructor. Any failure, including a throwing
            // constructor, falls back to a plain GPUImageFilter that leaves the image unchanged.
            val filter = filterClass.newInstance()
            // The given bitmap becomes the filter's second input.
            filter.bitmap = bitmap
            filter
        } catch (e: Exception) {
            e.printStackTrace()
            GPUImageFilter()
        }
    }

    /**
     * Text option list: 0 font, 1 size, 2 colour, 3 styles, 4 shadow, 5 opacity, 6 rotation,
     * 7 spacing, 8 nudges, 9 curve, 10 stroke. The chosen panel shows and the rest hide.
     */
    override fun onOptionSelected2(pos: Int) {
        // The array order matches the option positions. A position outside 0..10 hides every
        // panel.
        val panels = arrayOf(
            rvFont, lyTextSize, colorPickerView, lyTextStyles, lyTextShadow, lyTextOpacity,
            lyTextRotation, lyTextSpace, lyTextNudges, textCurveLayout, lyTextStroke
        )
        for (i in panels.indices) {
            panels[i].visibility = if (i == pos) View.VISIBLE else View.GONE
        }
    }

    /**
     * Neon option list: 0 font, 1 size, 2 colour, 3 opacity, 4 rotation; any other position shows
     * the font list.
     */
    fun onOptionSelected(pos: Int) {
        val panels = arrayOf(
            findViewById<View>(R.id.neon_list_font), findViewById(R.id.ll_text_neon_size),
            findViewById(R.id.color_neon_PickerView), findViewById(R.id.ll_text_neon_opacity),
            findViewById(R.id.ll_neon_rotation)
        )
        // Example: position 7 is out of range, so the font list (index 0) is shown.
        val shown = if (pos in panels.indices) pos else 0
        for (i in panels.indices) {
            panels[i].visibility = if (i == shown) View.VISIBLE else View.GONE
        }
    }

    override fun onImageClick(imageView: View?, drawable: Drawable?) {
        // All three picker callbacks do the same thing: they add the drawable as a new sticker and
        // record it as just added. They throw if stickerView is null.
        stickerView!!.addSticker(DrawableSticker(drawable))
        saveStickerState(true, false)
    }

    override fun onAssetSelected(view: View?, drawable: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(drawable))
        saveStickerState(true, false)
    }

    override fun onImageSelected(view: View?, drawable: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(drawable))
        saveStickerState(true, false)
    }

    override fun onLayersChanged() {
        // This redraws the canvas after a layer change.
        stickerView?.invalidate()
    }

    override fun onLayerSelected(sticker: Sticker?) {
        // A null selection is ignored, and the current sticker stays as it was.
        if (sticker != null) {
            this.sticker = sticker
            // A hidden layer shows ic_hide and a visible one shows ic_hide_active. Locked shows
            // ic_lock_active.
            ivVisibleLayer.setImageResource(if (sticker.isHidden) R.drawable.ic_hide else R.drawable.ic_hide_active)
            ivLockedLayer.setImageResource(if (sticker.isLocked) R.drawable.ic_lock_active else R.drawable.ic_lock)
        }
    }

    /**
     * Confirm closes its panel and keeps the edit; cancel closes it and puts the original image
     * back.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.effect_cancel -> {
                // Fresh adapters start with selectedPosition at -1, so cancelling also clears the
                // overlay and filter selections.
                rvOverLay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rvOverLay.adapter = BlendAdapter(blendItems, findViewById(R.id.overlay_light))
                rvFilterTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rvFilterTab.adapter = FilterAdapter(BitmapEffects.colorAdjustments)
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
                findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
                findViewById<View>(R.id.overlay_light).visibility = View.GONE
            }
            // Confirm only hides the panel. The edited image stays as it is.
            R.id.effect_confirm -> findViewById<View>(R.id.ll_effect).visibility = View.GONE
            R.id.adjust_cancel -> {
                findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
            }
            R.id.adjust_confirm -> findViewById<View>(R.id.ll_adjust).visibility = View.GONE
            R.id.hsl_cancel -> {
                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                // Setting progress in code does not run the preview, because FilterSeekBarListener
                // acts only on user changes. The image is restored directly below instead.
                findViewById<SeekBar>(R.id.seekbar_hue).progress = 50
                findViewById<SeekBar>(R.id.seekbar_brightness).progress = 50
                findViewById<SeekBar>(R.id.seekbar_saturation).progress = 50
                findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
            }
            R.id.hsl_confirm -> findViewById<View>(R.id.ll_hsl).visibility = View.GONE
            R.id.effect_gallery_pick -> {
                // The picked image comes back to blendImageLauncher.
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                blendImageLauncher.launch(intent)
            }
            // Reset is handed to ActionClickListener3 with code 0.
            R.id.img_reset -> ActionClickListener3(this, 0).onClick(v)
            R.id.img_save -> {
                if (!isImageReady) {
                    Toast.makeText(this, "Loading, Please wait...", Toast.LENGTH_SHORT).show()
                    return
                }
                // Borders and icons are hidden so they do not show in the capture. Nothing in this
                // branch turns them back on.
                stickerView?.setShowBorder(false)
                stickerView?.setShowIcons(false)
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
                findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                // Captured after a short delay, so the hidden panels and handles are not drawn.
                Handler(Looper.getMainLooper()).postDelayed({
                    val root = findViewById<View>(R.id.ll_root)
                    // The root must already be laid out. A zero width or height makes createBitmap
                    // throw, and that is not an IOException.
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    // draw renders the whole tree into the bitmap, including the stickers and any
                    // visible overlay.
                    root.draw(Canvas(bitmap))
                    try {
                        // On Q and above, the image goes through MediaStore into DCIM/Thumbnail
                        // Maker as a JPEG, and no storage permission is asked for.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val values = ContentValues()
                            // The name is the time in whole seconds, so two saves within one
                            // second ask for the same name.
                            val name = "${System.currentTimeMillis() / 1000}"
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Thumbnail Maker")
                            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            // If insert returns null, out is null and nothing is written.
                            val out: OutputStream? = uri?.let { contentResolver.openOutputStream(it) }
                            // JPEG at quality 100. use closes the stream even if compress fails.
                            out?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                            // ShowImageActivity takes the saved file's path, where MediaStore puts it.
                            imageUri = Uri.parse("${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/Thumbnail Maker/$name.jpg")
                        } else {
                            // Below Q, the legacy storage permissions are needed to write to
                            // external storage.
                            val perms = arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            if (!EasyPermissions.hasPermissions(this, *perms)) {
                                // With a permission missing, a request with code 123 is made and
                                // the capture is dropped. Nothing in this method retries the save.
                                EasyPermissions.requestPermissions(
                                    this,
                                    "We need permissions because this feature can't work without permission",
                                    123, *perms
                                )
                                return@postDelayed
                            }
                            val dir = File(Environment.getExternalStorageDirectory(), "Thumbnail Maker")
                            // The result of mkdirs is not checked. If the folder cannot be made,
                            // the FileOutputStream below throws an IOException, which is caught.
                            dir.mkdirs()
                            // Below Q the image is saved as a PNG, unlike the JPEG written on Q
                            // and above.
                            val file = File(dir, "${System.currentTimeMillis() / 1000}.png")
                            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            imageUri = Uri.parse(file.path)
                        }
                        // This is reached only after a write without an IOException.
                        // ImageSaveCallbackListener is passed to the ad call.
                        AdManager.getInstance().showAd(this, ImageSaveCallbackListener(this))
                    } catch (e: IOException) {
                        // Only IOException is caught. The ad is then skipped, and imageUri may
                        // already have been set.
                        e.printStackTrace()
                    }
                }, 300)
            }
        }
    }

    /** The bottom main menu: labels from fontNames; a tap opens its panel (ToolbarTabListener). */
    inner class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {
        /**
         * The icons use the same API check as fontNames, so icons and labels line up by index.
         */
        private val icons: TypedArray =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                resources.obtainTypedArray(R.array.img_options)
            } else {
                resources.obtainTypedArray(R.array.img_options_os8)
            }

        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.img_option)
            val label: TextView = view.findViewById(R.id.txt_option)
            val container: LinearLayout = view.findViewById(R.id.ll_option)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(
                LayoutInflater.from(this@EditAbleThumbnailActivity)
                    .inflate(R.layout.text_options_adpater_layout, parent, false)
            )
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // A missing icon entry gives resource id 0, which leaves the row without an image.
            holder.icon.setImageResource(icons.getResourceId(position, 0))
            holder.label.text = fontNames!![position]
            // Only the row at selectedIndex gets white text, a white icon tint and the red rounded
            // background.
            if (selectedIndex == position) {
                holder.label.setTextColor(resources.getColor(R.color.white))
                holder.icon.setColorFilter(resources.getColor(R.color.white))
                holder.container.setBackgroundResource(R.drawable.rounded_background_text_option_red)
            } else {
                holder.label.setTextColor(resources.getColor(R.color.toolbar_icon_color_grey))
                holder.icon.setColorFilter(resources.getColor(R.color.toolbar_icon_color_grey))
                holder.container.background = null
            }
            holder.container.setOnClickListener(
                ToolbarTabListener(this@EditAbleThumbnailActivity, position, this)
            )
        }

        /**
         * This throws if fontNames is null. onCreate sets it before InitRunnable runs.
         */
        override fun getItemCount(): Int = fontNames!!.size
    }

    /** Colour filters, each shown as the original image drawn through it. */
    inner class FilterAdapter(val filters: Array<ColorAdjustment>) :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
        /** -1: nothing selected. */
        var selectedPosition = -1

        inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            return FilterViewHolder(
                LayoutInflater.from(this@EditAbleThumbnailActivity)
                    .inflate(R.layout.item_filter, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filter = filters[position]
            // The thumbnail is built from originalBitmap on the main thread each time the row is
            // bound, using the item's saturation and red, green and blue values.
            holder.thumbnail.setImageBitmap(
                BitmapUtils.colorFiltered(originalBitmap, filter.saturation, filter.red, filter.green, filter.blue)
            )
            holder.selectedIcon.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            holder.itemLayout.setOnClickListener(
                ThumbnailTemplateClickListener(this, position, this@EditAbleThumbnailActivity)
            )
        }

        override fun getItemCount(): Int = filters.size
    }

    /** Overlays from assets/overlays; the chosen one is shown in targetImage. */
    inner class BlendAdapter(val effects: ArrayList<NamedIconModel>?, val targetImage: ImageView) :
        RecyclerView.Adapter<BlendAdapter.BlendViewHolder>() {
        /** -1: nothing selected. */
        var selectedPosition = -1

        inner class BlendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlendViewHolder {
            return BlendViewHolder(
                LayoutInflater.from(this@EditAbleThumbnailActivity)
                    .inflate(R.layout.item_filter, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BlendViewHolder, position: Int) {
            // The click listener reads the overlay through the same holder.
            val overlayStream = Ref.ObjectRef<InputStream?>()
            try {
                // The file is read from assets/overlays. This throws if effects is null.
                overlayStream.element = assets.open("overlays/" + effects!![position].icon)
            } catch (e: IOException) {
                // If opening fails, the stream stays null, decodeStream returns null and the
                // thumbnail is cleared.
                e.printStackTrace()
            }
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeStream(overlayStream.element))
            // The stream is closed as soon as the thumbnail is decoded.
            overlayStream.element?.close()
            holder.selectedIcon.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            holder.itemLayout.setOnClickListener(
                ThumbnailOverlayClickListener(
                    this, position, overlayStream, assets, this@EditAbleThumbnailActivity
                )
            )
        }

        /**
         * A null list shows no rows.
         */
        override fun getItemCount(): Int = effects?.size ?: 0
    }

    /**
     * Draws originalBitmap through the companion saturation and the red, green and blue scales
     * passed to execute, in that order, and shows the result in imageView.
     */
    class ColorFilterTask(val originalBitmap: Bitmap?, val imageView: ImageView?) :
        AsyncTask<Float, Void, Bitmap>() {
        override fun doInBackground(vararg params: Float?): Bitmap {
            // Exactly three floats must be passed. A missing or null one, or a null
            // originalBitmap, throws. saturation is read when the task runs, not when it is
            // created.
            return BitmapUtils.colorFiltered(originalBitmap!!, saturation, params[0]!!, params[1]!!, params[2]!!)
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            // This runs on the main thread. A null imageView throws.
            imageView!!.setImageBitmap(result)
        }
    }

    /** The overlay's imageAlpha follows the bar, also for changes made in code. */
    inner class BlendSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // imageAlpha runs from 0 to 255, and the bar's progress is used as it is. Example: 128
            // gives about half opacity.
            findViewById<ImageView>(R.id.overlay_light).imageAlpha = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /** Scales the chosen colour filter: 50 keeps it, 0 and 100 give none and double. */
    inner class AdjustSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Example: 25 gives 0.5, 50 gives 1.0 and 75 gives 1.5. The saturation is not
                // scaled.
                val factor = progress / 100.0f * 2.0f
                // Each change starts a new task on the shared pool. The image shows whichever
                // result arrives last.
                ColorFilterTask(originalBitmap, findViewById(R.id.img_main)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    lastProgress * factor, scaleFactor * factor, scaleBlue * factor
                )
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // The image is snapshotted once, as the drag starts, not on every step.
            saveStickerState(true, false, imageChanged = true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /**
     * Previews one filter of the HSL panel on the main image; the state is saved as a drag starts.
     */
    open inner class FilterSeekBarListener(private val filter: (Int) -> Bitmap) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only user drags render a preview, so progress set in code leaves the image
                // alone.
                findViewById<ImageView>(R.id.img_main).setImageBitmap(filter(progress))
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            saveStickerState(true, false, imageChanged = true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /**
     * Wires the bar to applyFirstFilter, the contrast filter at index 0.
     */
    inner class HueSeekBarListener : FilterSeekBarListener(::applyFirstFilter)

    /**
     * Wires the bar to applySecondFilter, the brightness filter at index 1.
     */
    inner class BrightnessSeekBarListener : FilterSeekBarListener(::applySecondFilter)

    /**
     * Wires the bar to applyThirdFilter, the sharpen filter at index 2.
     */
    inner class SaturationSeekBarListener : FilterSeekBarListener(::applyThirdFilter)

    /**
     * Previews the blur in blurred_image, from the blur-area bar's value to this bar's. On release
     * the main image goes back to the original.
     */
    inner class BlurFocusSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // A new builder is made for every change.
                val blurBuilder = BlurAreaBuilder(this@EditAbleThumbnailActivity)
                blurBuilder.setStartScale(findViewById<SeekBar>(R.id.seekbar_blur_area).progress)
                blurBuilder.setEndScale(progress)
                // This throws if img_main holds no drawable or a drawable that is not a
                // BitmapDrawable.
                blurBuilder.applyBlur(
                    (findViewById<ImageView>(R.id.img_main).drawable as BitmapDrawable).bitmap,
                    findViewById(R.id.blurred_image)
                )
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // On release, the main image goes back to originalBitmap.
            findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
        }
    }

    /** Sizes the blur shape. */
    inner class BlurAreaSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only user drags resize the shape. The progress is passed as the size unchanged.
                shapeLayout!!.setShapeSize(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    companion object {
        // The chosen colour filter: red, green and blue scales and saturation.
        @JvmField
        var lastProgress = 0f
        @JvmField
        var scaleFactor = 0f
        @JvmField
        var scaleBlue = 0f
        @JvmField
        var saturation = 0f
        @JvmField
        var defaultStickerScale = 0f
        /** The picked image that is blended over the original. */
        @JvmField
        var blendBitmap: Bitmap? = null

        /** The leave-editor dialog's confirm: closes the dialog and the editor. */
        @JvmStatic
        fun onDialogConfirm(dialog: AlertDialog, activity: EditAbleThumbnailActivity, view: View) {
            // The dialog is dismissed before finishing, so it is not left attached to a finishing
            // activity.
            dialog.dismiss()
            activity.finish()
        }
    }
}
