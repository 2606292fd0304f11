package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import app.adapter.ColorAdapter
import adapters.ColorListAdapter
import app.adapter.ColorPagerAdapter
import adapters.ImageAdapter
import app.adapter.LayerListAdapter
import adapters.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.StickerPagerAdapter
import app.adapter.TextOptionsAdapter
import adapters.ThumbnailAdapter
import ads.BannerAdLoader
import android.Manifest
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPicker
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import app.core3.AppPreference
import app.core3.OverlayCatalog
import app.core3.PrefHelper
import app.billing.PremiumDialog
import effects.BrightnessEffect
import effects.ContrastEffect
import effects.EffectsPipeline
import effects.SharpenEffect
import imaging.BlendBuilder
import kotlinx.android.synthetic.main.activity_collage_image_edit.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ActivityClickListener
import app.listeners.ActivityNavClickListener
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditClickListener
import app.model.NamedIconModel
import app.model.StickerModel
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import utils.Constants
import java.io.FileNotFoundException
import java.io.InputStream

// Screen for editing an image: view setup, option lists, sticker callbacks and
// the watermark check.
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    TextOptionsAdapter.OnOptionSelectedListener, OptionAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    ColorPicker.OnColorPickListener, ThumbnailAdapter.MakeThumbnailCallback,
    ImageAdapter.OnImageClickListener, ColorListAdapter.ColorSelectListener {

    // region UI Components
    private lateinit var display: DisplayMetrics
    lateinit var gpuImage: BlendBuilder
    private var stickerView: StickerView? = null
    private var optionAdapter: OptionAdapter? = null
    private var colorAdapter: ColorAdapter? = null
    private var layersAdapter: LayerListAdapter? = null

    private var seekBarTextSize: SeekBar? = null
    private var seekBarTextSpace: SeekBar? = null
    private var seekBarRotation: SeekBar? = null
    private var seekbarTextAlpha: SeekBar? = null
    private var neonSeekBar: SeekBar? = null
    private var neonTextSizeSeekBar: SeekBar? = null
    private var neonTextOpacitySeekBar: SeekBar? = null
    private var blendSeekBar: SeekBar? = null
    private var blurSeekBar: SeekBar? = null

    private var btnAlignLeft: ImageButton? = null
    private var btnAlignCenter: ImageButton? = null
    private var btnAlignRight: ImageButton? = null
    private var btnFlipHorizontal: ImageButton? = null
    private var btnFlipVertical: ImageButton? = null

    private lateinit var lyAnimation: RelativeLayout
    private lateinit var lyViews: RelativeLayout
    private var neonContainer: RelativeLayout? = null
    private var lyOptions: RelativeLayout? = null
    private var lyStickers: RelativeLayout? = null
    private var lyEmojis: RelativeLayout? = null
    private var lyShapes: RelativeLayout? = null
    private var lyOverlay: RelativeLayout? = null
    private var lyTextStyles: LinearLayout? = null

    private var rvTextColors: RecyclerView? = null
    private var rvAdjust: RecyclerView? = null
    private var rvBlurTypes: RecyclerView? = null

    private var colorPicker: ColorPickerView? = null
    private var shapeLayout: ShapeLayout? = null
    private var tvTitle: TextView? = null
    private var imgPreview: ImageView? = null
    private var blurCircle: ImageView? = null
    private var blurSquare: ImageView? = null

    private var watermarkText: TextView? = null
    private var watermarkImage: ImageView? = null
    private var watermarkLayout: RelativeLayout? = null
    private var discardDialogView: View? = null
    // endregion

    // region State & Data
    private val filterGroup = EffectsPipeline()
    var requestCode = 111
    var screenWidth = 0
    private var maxImageHeight = 0
    private var selectedIndex = 0
    private var colorIndex = 0
    private var isEditing = false
    private var isAppOpen = false
    private var isModified = false

    private var category: String? = null
    private var imageUri: String? = null
    private var replacingSticker: Sticker? = null

    lateinit var editedBitmap: Bitmap
    private var editedBitmap2: Bitmap? = null

    lateinit var detailList: ArrayList<Detail>
    private lateinit var undoList: ArrayList<StickerModel>
    private lateinit var redoList: ArrayList<StickerModel>
    private lateinit var familyNames: List<String>
    private var overlays = ArrayList<NamedIconModel>()

    private var optionIcons: TypedArray? = null
    private var optionLabels: Array<String>? = null
    private var textOptionIcons: TypedArray? = null
    private var textOptionLabels: Array<String>? = null
    private var neonOptionIcons: TypedArray? = null
    private var neonOptionLabels: Array<String>? = null
    private var permissions: Array<String>? = null

    private lateinit var stickerLauncher: ActivityResultLauncher<Intent>
    private lateinit var imageLauncher: ActivityResultLauncher<Intent>

    lateinit var prefHelper: PrefHelper
    private var premiumDialog: PremiumDialog? = null
    private var fontHandler: Handler? = null
    // endregion

    inner class AdjustSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val value = adjustValue
            // Always throws a NullPointerException.
            null!!
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    inner class BlendSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // ImageView alpha runs from 0 (transparent) to 255 (opaque), so the seek bar's max
            // decides how opaque the overlay can become. A progress of 128 is roughly half.
            overlay_light.imageAlpha = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    companion object {
        /**
         * Kept in the companion object, so all instances share one value and it outlives any
         * single activity instance in the process.
         */
        var lastProgress: Float = 0f
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_collage_image_edit)
        premiumDialog = PremiumDialog(this)
        prefHelper = PrefHelper.getInstance(this)

        // Initialise storage permissions for read/write
        permissions =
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
        // Set only after the banner load has been requested.
        isAppOpen = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // On API 23 and above the status bar is switched from translucent to a solid white
            // background; older versions keep the theme's status bar.
            window.getDecorView().setSystemUiVisibility(8192)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(getResources().getColor(R.color.white))
        }

        //Empty Image
        editedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val argb: Int = Color.argb(100, 255, 255, 255)
        val originalBitmap: Bitmap = editedBitmap
        Canvas(originalBitmap).drawColor(argb)
        familyNames = ArrayList()
        detailList = ArrayList()
        undoList = ArrayList()
        redoList = ArrayList()
        val handlerThread = HandlerThread("fonts")

        discardDialogView = layoutInflater.inflate(R.layout.discard_changes_dialog, null)
        val overlaysList: Array<String>? = assets.list("overlays")
        overlays = ArrayList()
        for (j in overlaysList!!.indices) {
            // Each overlay asset gets a generated name, "light0", "light1", and so on, in the
            // order assets.list returns the files.
            overlays.add(NamedIconModel("light$j", overlaysList[j]))
        }

        // The thread has to be started before its looper is read; getLooper() waits until the
        // thread has prepared it.
        handlerThread.start()
        fontHandler = Handler(handlerThread.looper)
        //Init assets arrays and colors for display
        optionLabels =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                resources.getStringArray(R.array.main_menu_options)
            } else {
                resources.getStringArray(R.array.main_menu_options_os8)
            }
        optionIcons =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                resources.obtainTypedArray(R.array.img_options)
            } else {
                resources.obtainTypedArray(R.array.img_options_os8)
            }
        textOptionIcons = resources.obtainTypedArray(R.array.text_options_img)
        textOptionLabels = resources.getStringArray(R.array.text_options)
        neonOptionIcons = resources.obtainTypedArray(R.array.neon_text_options_img)
        neonOptionLabels = resources.getStringArray(R.array.neon_text_options)
        resources.getStringArray(R.array.sticker_color)

        initViews()
        RelativeLayout.LayoutParams(700, 400)

        // initialise display metrics
        display = resources.displayMetrics
        val dp = resources.displayMetrics.density
        val metrics = display
        screenWidth = metrics.widthPixels
        // Leaves 150dp of screen height for the surrounding controls. On a 2400px screen at
        // density 3.0 this gives 2400 - 450 = 1950px.
        maxImageHeight = (metrics.heightPixels - dp * 150.0f).toInt()
        val fromCamera: Boolean = intent.getBooleanExtra("camera", false)
        val fromCollage: Boolean = intent.getBooleanExtra("fromCollage", false)
        val fromCrop: Boolean = intent.getBooleanExtra("fromCrop", false)

        var counter = -1
        try {
            // Preferences are created here only if nothing has set them yet. A failure is logged,
            // and the counter read below then falls back to -1.
            if (AppPreference.preferences == null) {
                try {
                    AppPreference.preferences = getSharedPreferences("Thumbnail Maker", 0)
                } catch (e: Exception) {
                    Log.e("AppPreference", "initPreference: $e")
                }
            }
            // If the preferences could not be created, the !! throws, the outer catch logs it and
            // counter stays -1, which gives a cache path ending in "tempBMP-1".
            counter = AppPreference.preferences!!.getInt("counter", -1)
        } catch (e: Exception) {
            Log.e("AppPreference", "getSaveInt: $e")
        }

        //Load previous edited images from cache if exists
        val sourcePath: String = this.cacheDir.absolutePath + "/tempBMP" + counter
        if (sourcePath.isNotEmpty()) {
            try {
                // Any exception while decoding or fitting the cached image finishes the activity.
                // finish() does not end onCreate, so the rest of setup below still runs on this
                // instance.
                editedBitmap = BitmapFactory.decodeFile(sourcePath)
                editedBitmap =
                    Constants.getFittingBitmap(editedBitmap, screenWidth, maxImageHeight)
            } catch (e: Exception) {
                finish()
            }
        }

        if (fromCamera) {
            // Without an image_uri extra onCreate returns here, so the option lists, sticker
            // pagers, sticker listener, click listeners and watermark set up below are never wired
            // for this launch.
            if (intent.getStringExtra("image_uri") == null) {
                return
            }
            imageUri = intent.getStringExtra("image_uri")
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver.openInputStream(Uri.parse(imageUri))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            editedBitmap = BitmapFactory.decodeStream(inputStream)
            editedBitmap =
                Constants.getFittingBitmap(editedBitmap, screenWidth, maxImageHeight)
        } else if (fromCollage) {
            imageUri = this.cacheDir.absolutePath + "/tempBMP" + counter
            editedBitmap = BitmapFactory.decodeFile(imageUri)
            editedBitmap =
                Constants.getFittingBitmap(editedBitmap, screenWidth, maxImageHeight)
        } else if (fromCrop) {
            this.cacheDir.absolutePath
        } else if (intent.getSerializableExtra("details") != null) {
            detailList = intent.getSerializableExtra("details") as ArrayList<Detail>
            Log.e("TAG-list", "onCreate: $detailList")
            category = intent.getStringExtra("category")
            lyViews.visibility = View.GONE
            lyAnimation.visibility = View.VISIBLE
            // The loading overlay stays up until loadTemplate returns. When category is null
            // nothing is loaded and the normal views come back at once.
            CoroutineScope(Dispatchers.Main).launch {
                category?.let { loadTemplate(detailList, it) }
                withContext(Dispatchers.Main) {
                    lyAnimation.visibility = View.GONE
                    lyViews.visibility = View.VISIBLE
                }
            }
        }

        editedBitmap
        editedBitmap
        // Plain reference assignment. Both fields and the BlendBuilder below point at one Bitmap
        // object, not at copies.
        editedBitmap2 = editedBitmap
        editedBitmap
        img_main.setImageBitmap(editedBitmap)
        gpuImage = BlendBuilder(this)
        val image = gpuImage
        val bitmap = editedBitmap
        image.currentBitmap = bitmap
        // Hands the same bitmap to the renderer that the main ImageView shows.
        image.renderer.setImageBitmap(bitmap, false)
        // Effects are added in a fixed order: contrast, brightness, then sharpen at 1.0.
        // updateEffects runs after each add.
        filterGroup.effects.add(ContrastEffect())
        filterGroup.updateEffects()
        filterGroup.effects.add(BrightnessEffect())
        filterGroup.updateEffects()
        filterGroup.effects.add(SharpenEffect(1.0f))
        filterGroup.updateEffects()
        list_options.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list_options.adapter = OptionsAdapterHolder()
        list_filterstype.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val myCustomAdapter = FilterAdapterAgain(Constants.filterTypes)
        list_filterstype.adapter = myCustomAdapter
        emoji_pager1.adapter =
            StickerPagerAdapter(this, this, OverlayCatalog.emojiList)
        // attach() needs the pager's adapter to be set first, so it comes after the adapter
        // assignment. The empty lambda leaves every tab without text or icon.
        TabLayoutMediator(emoji_tab1!!, emoji_pager1!!) { _, _ ->
        }.attach()

        sticker_pager1.adapter = StickerImageAdapter(this, this, OverlayCatalog.stickerList)
        TabLayoutMediator(sticker_tab1!!, sticker_pager1!!) { _, _ ->
        }.attach()

        shape_pager1.adapter = ColorPagerAdapter(this, this, OverlayCatalog.shapeList)
        TabLayoutMediator(shape_tab1!!, shape_pager1!!) { _, _ ->
        }.attach()

        // Text stickers bind their values into the text controls. Any other sticker hides every
        // tool panel.
        stickerView!!.onStickerOperationListener = object : StickerView.StickerListener {

            override fun onStickerClicked(sticker: Sticker) {
                if (sticker is TextSticker) {
                    bindTextSticker(sticker)
                    updateTextControls(sticker)
                } else {
                    ly_neon_options_main.visibility = View.GONE
                    ll_effect.visibility = View.GONE
                    ll_stickers.visibility = View.GONE
                    ll_hsl.visibility = View.GONE
                    ll_emojis.visibility = View.GONE
                    ll_shapes.visibility = View.GONE
                    textOptionsLayout.visibility = View.GONE
                    rvFont.visibility = View.GONE
                }
                Log.d("TAG", "onStickerClicked")
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                Log.d("TAG", "onStickerDragFinished")
            }

            override fun onStickerFlipped(sticker: Sticker?) {
                Log.d("TAG", "onStickerFlipped")
            }

            override fun onStickerDragged(sticker: Sticker?) {
                if (sticker is TextSticker) {
                    bindTextSticker(sticker)
                    updateTextControls(sticker)
                }
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                Log.d("TAG", "onStickerZoomFinished")
            }

            override fun onStickerTouched(sticker: Sticker) {
                Log.d("TAG", "onStickerTouchedDown")
                if (sticker is TextSticker) {
                    // First touch on a text sticker, while the text panels are hidden, opens the
                    // text options with every sub-panel closed and sets selectedIndex to 1. A
                    // touch while they are already shown switches to the neon panels and sets
                    // selectedIndex to 0.
                    if (!textOptionsLayout.isShown && !rvFont.isShown) {
                        textOptionsLayout.visibility = View.VISIBLE
                        rvFont.visibility = View.VISIBLE
                        textToolsLayout.visibility = View.VISIBLE
                        fontsLayout.visibility = View.GONE
                        textSizeLayout.visibility = View.GONE
                        textSpaceLayout.visibility = View.GONE
                        textColorLayout.visibility = View.GONE
                        textShadowLayout.visibility = View.GONE
                        textAlignLayout.visibility = View.GONE
                        textRotationLayout.visibility = View.GONE
                        textOpacityLayout.visibility = View.GONE
                        textStyleLayout.visibility = View.GONE
                        textLayerLayout.visibility = View.GONE
                        neonLayout.visibility = View.GONE
                        neonOptionsList.visibility = View.GONE
                        ly_neon_options_main.visibility = View.GONE
                        ll_effect.visibility = View.GONE
                        ll_stickers.visibility = View.GONE
                        ll_hsl.visibility = View.GONE
                        ll_emojis.visibility = View.GONE
                        ll_shapes.visibility = View.GONE
                        selectedIndex = 1
                        // The option list is rebuilt after selectedIndex changes, so the new
                        // adapter is created with the updated index.
                        list_options.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity, LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        list_options.adapter = OptionsAdapterHolder()
                        rvFont.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        textOptionsAdapter = TextOptionsAdapter(
                            this@CollageImageEditActivity,
                            textOptionLabels!!,
                            this@CollageImageEditActivity, textOptionIcons!!
                        )
                        rvFont.adapter = textOptionsAdapter
                    } else {
                        ll_effect.visibility = View.GONE
                        ll_stickers.visibility = View.GONE
                        ll_hsl.visibility = View.GONE
                        ll_emojis.visibility = View.GONE
                        ll_shapes.visibility = View.GONE
                        textOptionsLayout.visibility = View.GONE
                        rvFont.visibility = View.GONE
                        neonLayout.visibility = View.VISIBLE
                        neonOptionsList.visibility = View.VISIBLE
                        ly_neon_options_main.visibility = View.VISIBLE
                        neonToolsLayout.visibility = View.VISIBLE
                        selectedIndex = 0
                        list_options.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity, LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        list_options.adapter = OptionsAdapterHolder()
                        rvFont.layoutManager = LinearLayoutManager(
                            this@CollageImageEditActivity,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        textOptionsAdapter = TextOptionsAdapter(
                            this@CollageImageEditActivity,
                            textOptionLabels!!,
                            this@CollageImageEditActivity, textOptionIcons!!
                        )
                        rvFont.adapter = textOptionsAdapter
                    }
                } else {
                    ly_neon_options_main.visibility = View.GONE
                    ll_effect.visibility = View.GONE
                    ll_stickers.visibility = View.GONE
                    ll_hsl.visibility = View.GONE
                    ll_emojis.visibility = View.GONE
                    ll_shapes.visibility = View.GONE
                    textOptionsLayout.visibility = View.GONE
                    rvFont.visibility = View.GONE
                }
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                Log.d(
                    "TAG",
                    "onDoubleTapped: double tap will be with two click"
                )
            }

            override fun onStickerDeleted(sticker: Sticker) {
                // Deletions made while isEditing is true are not added to the undo history.
                if (!isEditing) {
                    updateUndoState(false, true, sticker)
                }
                textOptionsLayout.visibility = View.GONE
                rvFont.visibility = View.GONE
                neonLayout.visibility = View.GONE
                neonOptionsList.visibility = View.GONE
                ly_neon_options_main.visibility = View.GONE
                Log.d("TAG", "onStickerDeleted")
            }

            // Text stickers are edited in place, starting from their current text, colour and
            // typeface. Other stickers are remembered in replacingSticker, and the gallery is
            // opened in sticker mode so a picked image can take their place.
            override fun onStickerEditRequested(sticker: Sticker) {
                if (sticker is TextSticker) {
                    val text = sticker.text.toString()
                    val color = sticker.getTextColor()
                    val typeface = sticker.textPaint.typeface
                    editTextSticker(sticker, true, text, color, typeface)
                } else {
                    replacingSticker = sticker
                    val intent = Intent(this@CollageImageEditActivity, GalleryTemplateActivity::class.java)
                    intent.putExtra("sticker", true)
                    stickerLauncher.launch(intent)
                }
            }
        }
        effect_gallery.visibility = View.VISIBLE
        seekbar_blend.visibility = View.VISIBLE
        seekbar_blend.setOnSeekBarChangeListener(BlendSeekBarListener())

        list_blend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The blend list draws its items from the overlay asset names and is given overlay_light,
        // the view whose alpha the blend seek bar controls.
        list_blend.adapter = ColorAdapterTemplate(overlays, overlay_light)
        overlay_light.visibility = View.VISIBLE

        effect_confirm.setOnClickListener(this)
        effect_cancel.setOnClickListener(this)
        adjust_confirm.setOnClickListener(this)
        adjust_cancel.setOnClickListener(this)
        hsl_confirm.setOnClickListener(this)
        hsl_cancel.setOnClickListener(this)
        img_save.setOnClickListener(this)
        img_reset.setOnClickListener(this)
        effect_gallery.setOnClickListener(this)
        seekbar_adjust1.setOnSeekBarChangeListener(AdjustSeekListener())
        seekbar_hue.setOnSeekBarChangeListener(SizeSeekListener())
        seekbar_saturation.setOnSeekBarChangeListener(SpaceSeekListener())
        seekbar_brightness.setOnSeekBarChangeListener(BlurAreaSeekListener())
        seekbar_blur_focus.setOnSeekBarChangeListener(StrokeSeekListener())
        seekbar_blur_area.setOnSeekBarChangeListener(ShapeSeekListener())

        // The watermark appears only when nothing is purchased. Its text fades in now, and the
        // follow-up step is posted on this thread's looper after one second.
        if (!prefHelper.isPremium()) {
            premiumDialog = PremiumDialog(this)
            watermarkText = findViewById(R.id.water_mark_text_id)
            watermarkImage = findViewById(R.id.water_mark_img_id)
            watermarkLayout = findViewById(R.id.water_mark_layout_id)
            watermarkText!!.visibility = View.VISIBLE
            val animations = arrayOf(
                AnimationUtils.loadAnimation(this, R.anim.fade_in),
                AnimationUtils.loadAnimation(this, R.anim.fade_in)
            )
            watermarkText!!.startAnimation(animations[0])
            val handler = Handler()
            handler.postDelayed(ImageEditClickListener(0, animations, this, handler), 1000L)

            // Both the watermark text and the watermark image get click listeners built with
            // argument 1.
            watermarkText!!.setOnClickListener(ActivityNavClickListener(this, 1))
            watermarkImage!!.setOnClickListener(ActivityClickListener(this, 1))
        } else {
            // Purchased users never see the watermark layout.
            findViewById<RelativeLayout>(R.id.water_mark_layout_id).visibility = View.GONE
        }
    }
}
