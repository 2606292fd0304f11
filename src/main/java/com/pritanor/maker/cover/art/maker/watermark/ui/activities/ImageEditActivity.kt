/*
 * Loads the last crop from the cache, fits it to the screen and lets the user edit it under a
 * StickerView of text and drawable stickers, with colour filters, asset overlays, a GPUImage
 * contrast, brightness and sharpen chain, blur shapes, flips and layers. onCreate binds every view
 * first, then loads the image, builds the adapters and wires listeners, and bindTextSticker points
 * the text controls at each text sticker that is touched. Edits are recorded by updateSticker as
 * StickerModel snapshots on undoArrayList, which also clears redoundoArrayList, and reverseEntry
 * builds the entry that takes an applied one back. Saving hides handles and panels, waits 300 ms,
 * and then getEditedBitmap captures ll_root for saveImageToMediaStore or saveBitmapToFile to
 * write.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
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
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.AssetAdapter
import app.adapter.AssetPagerAdapter
import app.adapter.FontAdapter
import app.adapter.LayerListAdapter
import app.adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.StickerPagerAdapter
import app.adapter.TextOptionsAdapter
import app.ads.AdManager
import app.billing.PremiumDialog
import app.core3.AppPreference
import app.core3.BitmapUtils
import app.core3.OverlayCatalog
import app.core3.PrefHelper
import app.listeners.ActionClickListener2
import app.listeners.ActionClickListener4
import app.listeners.ActionClickListener5
import app.listeners.ActionClickListener6
import app.listeners.ActionClickListener7
import app.listeners.ActionClickListener8
import app.listeners.ActivityButtonClickListener
import app.listeners.BoldToggleClickListener
import app.listeners.CaseToggleClickListener
import app.listeners.CircleShapeClickListener
import app.listeners.ColorPickCallback
import app.listeners.DialogActionListener
import app.listeners.DialogButtonClickListener
import app.listeners.DialogClickListener
import app.listeners.DialogFocusChangeListener
import app.listeners.EditTabClickListener
import app.listeners.EditorMultiClickListener
import app.listeners.FlipHorizontalListener
import app.listeners.FlipVerticalListener
import app.listeners.ImageEditClickListener2
import app.listeners.ImageEditSaveClickListener
import app.listeners.ImageEditTextSwitchTask
import app.listeners.ImageResultCallback
import app.listeners.NavigationActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.ProgressIncrementClickListener
import app.listeners.RedoClickListener
import app.listeners.SaveImageCallback
import app.listeners.SaveImageCallback2
import app.listeners.SquareShapeClickListener
import app.listeners.StickerCaseListener
import app.listeners.StickerColorListener
import app.listeners.StickerOpacityClickListener
import app.listeners.StickerOptionClickListener
import app.listeners.StickerProgressDecreaseListener
import app.listeners.StickerRedrawClickListener
import app.listeners.StickerRefreshClickListener
import app.listeners.StickerSeekListener
import app.listeners.StickerValueListener
import app.listeners.StoragePermissionRunnable
import app.listeners.TabClickListener
import app.listeners.TextStickerConfirmClickListener
import app.listeners.ToolClickListener
import app.listeners.ToolClickListener2
import app.listeners.ToolClickListener3
import app.listeners.ToolbarActionClickListener
import app.listeners.ToolbarClickListener2
import app.listeners.ToolbarClickListener3
import app.model.ColorAdjustment
import app.model.NamedIconModel
import app.model.StickerModel
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import com.airbnb.lottie.LottieAnimationView
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import com.skydoves.colorpickerview.ColorPickerView
import effects.BitmapEffects
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The free-crop image editor. CropImageActivity opens it with fromCrop=true after writing the crop
 * to cache/tempBMP<counter>. The photo is shown in img_main under text and image stickers, with
 * colour filters, overlays, a picked-photo blend, HSL, blur shapes, flips, layers, undo and redo.
 */
class ImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    AssetAdapter.AssetSelectListener, StickerImageAdapter.OnImageClickListener {

    /**
     * Found in bindViews; its listener is set in onCreate, and it holds every text and drawable
     * sticker drawn over img_main.
     */
    @JvmField var stickerView: StickerView? = null
    /**
     * The blur-shape layer from the shaped-blur library, found in bindViews; the three blur
     * buttons below sit beside it.
     */
    @JvmField var shapeLayout: ShapeLayout? = null
    /**
     * The square, circle and rectangle blur buttons; setUpListeners gives each its own click
     * listener.
     */
    lateinit var blurSquare: ImageView
    lateinit var blurCircle: ImageView
    lateinit var blurRectangle: ImageView
    /**
     * The flip buttons; their on or off states are kept in flipHorizontalEnabled and
     * flipVerticalEnabled.
     */
    lateinit var flipHorizontalText: TextView
    lateinit var flipVerticalText: TextView

    // Layers: the button that opens them, the two toolbars that swap, and the panel the list goes in.
    lateinit var buttonLayers: RelativeLayout
    lateinit var lyLayersToolbarItems: RelativeLayout
    lateinit var lyToolbarMainItems: RelativeLayout
    lateinit var layerContainer: RelativeLayout
    /**
     * Its icon follows the picked layer in onLayerSelected: ic_hide for a hidden sticker,
     * ic_hide_active for a visible one.
     */
    lateinit var ivVisibleLayer: ImageView
    /**
     * Shows ic_lock_active for a locked layer and ic_lock otherwise.
     */
    lateinit var ivLockedLayer: ImageView
    lateinit var layersAdapter: LayerListAdapter

    // The overlay and filter tabs of the effect panel.
    lateinit var tvSelectFilterTab: TextView
    lateinit var tvSelectOverlayTab: TextView
    /**
     * Its progress over 100 is the overlay alpha kept in every undo entry, so progress 75 is
     * stored as 0.75.
     */
    lateinit var seekbarOverLay: SeekBar
    /**
     * Holds a BlendListAdapter; effect_cancel swaps in a new one, which clears the selected mark
     * back to -1.
     */
    lateinit var rvOverLay: RecyclerView
    /**
     * Holds a FilterListAdapter over BitmapEffects.colorAdjustments, likewise replaced on
     * effect_cancel.
     */
    lateinit var rvFilterTab: RecyclerView

    // Text panels.
    lateinit var lyTextItems: LinearLayout
    /**
     * Index 0 to 10 of this list picks a text panel in onOptionSelected2, which only acts while
     * this list is shown.
     */
    lateinit var textOptions: RecyclerView
    /**
     * Its FontAdapter gets a new listener from bindTextSticker each time a text sticker is
     * touched.
     */
    lateinit var fontList: RecyclerView
    /**
     * The text colour picker, panel 2 of the text panels; bindTextSticker gives it a
     * ColorPickCallback for the touched sticker.
     */
    lateinit var controlPanel: ColorPickerView
    lateinit var lyTextSize: RelativeLayout
    lateinit var lyTextSpace: RelativeLayout
    lateinit var lyTextNudges: RelativeLayout
    lateinit var lyTextCurve: RelativeLayout
    lateinit var lyTextStroke: RelativeLayout
    lateinit var lyTextFill: RelativeLayout
    lateinit var lyTextShadow: RelativeLayout
    lateinit var lyTextStyles: RelativeLayout
    lateinit var lyTextRotation: RelativeLayout
    lateinit var lyNeonSize: RelativeLayout
    lateinit var neonTextOptions: RecyclerView
    /**
     * The text size bar, with the two buttons below stepping it for the bound sticker.
     */
    lateinit var seekbarTextSize: SeekBar
    lateinit var btnIncreaseTextSize: Button
    lateinit var btnDecreaseTextSize: Button
    lateinit var seekbarNeonTextSize: SeekBar
    lateinit var btnIncreaseNeonTextSize: Button
    lateinit var btnDecreaseNeonTextSize: Button
    lateinit var ibTextStyleBold: ImageButton
    lateinit var ibTextStyleItalic: ImageButton
    lateinit var ibTextStyleUnderLine: ImageButton
    lateinit var ibTextStyleCapital: ImageButton
    lateinit var ibTextStyleSmall: ImageButton
    lateinit var rulerPicker: RulerValuePicker
    /**
     * The OptionAdapter over the text option labels and icons; this activity is its selection
     * listener.
     */
    lateinit var panelAdapter: OptionAdapter

    // Template loading views and list.
    lateinit var lyAnimation: RelativeLayout
    lateinit var lyViews: RelativeLayout
    lateinit var pbLoadServerData: LottieAnimationView
    /**
     * Starts empty in onCreate.
     */
    lateinit var templatesStickerList: ArrayList<Detail>

    /**
     * Looked up only when there is no purchase; with one, both watermark views stay null and their
     * layout is hidden.
     */
    var watermarkText: TextView? = null
    var watermarkImage: ImageView? = null
    /**
     * The reward dialog last built by showRewardDialog; while it is showing, a second call returns
     * at once.
     */
    @JvmField var rewardAdDialog: AppCompatDialog? = null
    /**
     * Created in onCreate only when the user has no purchase.
     */
    @JvmField var watermarkHelper: PremiumDialog? = null
    /**
     * Checked with prefHelper.isPremium on save; when either is true the final watermark is not
     * shown in the capture.
     */
    var isPro = false

    // True between onStart and onStop.
    var isStarted = false

    // The flip-horizontal and flip-vertical button states.
    var flipHorizontalEnabled = false
    var flipVerticalEnabled = false

    /**
     * Undo entries, newest last; reverseEntry takes from the end.
     */
    lateinit var undoArrayList: ArrayList<StickerModel>
    /**
     * Redo entries; any new edit recorded without skipRedo empties it.
     */
    lateinit var redoundoArrayList: ArrayList<StickerModel>
    // Set while an undo or redo has been applied and no new edit has been recorded since.
    @JvmField var isBusy = false
    /**
     * Set by onLayerSelected; being lateinit, reading it before any layer is picked throws.
     */
    lateinit var currentSticker: Sticker

    // The crop as loaded (what a reset goes back to) and the image the tools work from.
    lateinit var firstImage: Bitmap
    /**
     * What effect_cancel and hsl_cancel put back into img_main; after onCreate firstImage is the
     * same Bitmap object.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * One entry per file in assets/overlays, named light0, light1 and so on in listing order, with
     * the file name as its icon.
     */
    @JvmField var effectItems = ArrayList<NamedIconModel>()
    /**
     * The two-input blend classes createEffect can build; only the screen blend is listed.
     */
    @JvmField var filterClasses: Array<Class<out GPUImageTwoInputFilter>> =
        arrayOf(GPUImageScreenBlendFilter::class.java)

    /**
     * The main menu labels, chosen by API level in onCreate; selectedMode is the index
     * OptionListAdapter highlights.
     */
    @JvmField var mainMenuLabels: Array<String>? = null
    @JvmField var selectedMode = 0
    @JvmField var textOptionLabels: Array<String>? = null
    @JvmField var textOptionIcons: TypedArray? = null

    // Blur-area progress each blur shape goes back to: square, circle, rectangle.
    @JvmField var squareBlurArea = 0
    @JvmField var circleBlurArea = 0
    @JvmField var rectangleBlurArea = 0

    /**
     * Set by saveBitmapToFile to the saved file's path.
     */
    @JvmField var imageUri: Uri? = null
    /**
     * The permissions the save path asks for, chosen by API level in onCreate.
     */
    @JvmField var storagePermissions: Array<String>? = null
    lateinit var prefHelper: PrefHelper

    /**
     * Holds the HSL panel's image, first the loaded crop, later whatever setHslBitmap gives it.
     */
    private lateinit var gpuImage: GPUImage
    /**
     * The three filters are added once in onCreate; each adjuster sets one value and reapplies the
     * whole group, so all three current values act together.
     */
    private val filterGroup = GPUImageFilterGroup()
    private val contrastFilter = GPUImageContrastFilter()
    private val brightnessFilter = GPUImageBrightnessFilter()
    /**
     * Sharpness starts at 1.0 until the sharpen adjuster sets it.
     */
    private val sharpenFilter = GPUImageSharpenFilter(1.0f)
    private var mainMenuIcons: TypedArray? = null
    private var neonOptionLabels: Array<String>? = null
    private var neonOptionIcons: TypedArray? = null
    private lateinit var neonMain: RelativeLayout
    private lateinit var neonFontRecycler: RecyclerView
    private lateinit var neonColorPickerView: ColorPickerView
    private lateinit var lyNeonOpacity: RelativeLayout
    private lateinit var lyNeonRotation: RelativeLayout
    private lateinit var shadowColorPickerView: ColorPickerView
    private lateinit var strokeColorPickerView: ColorPickerView
    private lateinit var seekbarShadowOpacity: SeekBar
    private lateinit var seekbarShadowBlur: SeekBar
    private lateinit var seekbarStroke: SeekBar
    /**
     * Inflated on the first showRewardDialog call and moved into each new dialog after that.
     */
    private var rewardDialogView: View? = null
    /**
     * Inflated on the first back press and reused in the same way.
     */
    private var discardDialogView: View? = null

    // A photo picked for the blend comes back through ImageResultCallback, which is declared with
    // the raw ActivityResultCallback type.
    @Suppress("UNCHECKED_CAST")
    private val imageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImageResultCallback(this) as ActivityResultCallback<ActivityResult>
    )

    /**
     * The colour-filter values live here so the static ApplyFilterTask can read pixelScale without
     * an activity.
     */
    companion object {
        // The values of the last picked colour filter: red, green and blue scales and saturation.
        @JvmField var defaultScale = 0f
        @JvmField var contrastFactor = 0f
        @JvmField var brightnessFactor = 0f
        @JvmField var pixelScale = 0f

        // Static, with the dialog and activity passed in, so a listener that holds both can end
        // the editor.
        @JvmStatic
        fun exitConfirmed(dialog: AlertDialog, activity: ImageEditActivity, view: View) {
            // The dialog goes first so its window does not outlive the activity.
            dialog.dismiss()
            activity.finish()
        }
    }

    /**
     * Draws originalBitmap through the colour filter given as red, green and blue scales, with
     * pixelScale as the saturation, and shows the result in imageView.
     */
    class ApplyFilterTask(val originalBitmap: Bitmap?, val imageView: ImageView?) :
        AsyncTask<Float, Void, Bitmap>() {
        /**
         * params must hold three non-null floats, red, green and blue, in that order; pixelScale
         * is read when the task runs, not when it is made.
         */
        override fun doInBackground(vararg params: Float?): Bitmap {
            return BitmapUtils.colorFiltered(originalBitmap!!, pixelScale, params[0]!!, params[1]!!, params[2]!!)
        }

        /**
         * Runs on the main thread, so the view can be set here.
         */
        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            imageView!!.setImageBitmap(result)
        }
    }

    /**
     * The colour filters, each row a thumbnail of originalBitmap through that filter.
     */
    inner class FilterListAdapter(val items: Array<ColorAdjustment>) :
        RecyclerView.Adapter<FilterListAdapter.FilterViewHolder>() {
        // -1 means no filter is picked yet.
        var selectedIndex = -1

        /**
         * Holds the thumbnail, the selected mark and the tappable row of one filter item.
         */
        inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        /**
         * Inflated with attachToRoot false, as RecyclerView adds the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            return FilterViewHolder(LayoutInflater.from(this@ImageEditActivity).inflate(R.layout.item_filter, parent, false))
        }

        /**
         * Each bind filters the whole originalBitmap again for the thumbnail; the item's
         * saturation goes in the same slot that ApplyFilterTask fills with pixelScale.
         */
        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            holder.selectedIcon.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE
            val item = items[position]
            holder.thumbnail.setImageBitmap(
                BitmapUtils.colorFiltered(originalBitmap, item.saturation, item.red, item.green, item.blue)
            )
            // The listener gets this adapter and the row's position.
            holder.itemLayout.setOnClickListener(ImageEditClickListener(this, position, this@ImageEditActivity))
        }

        /**
         * One row per ColorAdjustment.
         */
        override fun getItemCount(): Int = items.size
    }

    /**
     * The overlays from assets/overlays; a picked one is drawn into blendImageView.
     */
    inner class BlendListAdapter(val items: ArrayList<NamedIconModel>?, val blendImageView: ImageView) :
        RecyclerView.Adapter<BlendListAdapter.BlendViewHolder>() {
        // -1 means no overlay is picked yet.
        var selectedIndex = -1

        /**
         * Same item layout and views as the filter rows.
         */
        inner class BlendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlendViewHolder {
            return BlendViewHolder(LayoutInflater.from(this@ImageEditActivity).inflate(R.layout.item_filter, parent, false))
        }

        /**
         * The thumbnail is read from assets/overlays by the item's icon name each time the row is
         * bound.
         */
        override fun onBindViewHolder(holder: BlendViewHolder, position: Int) {
            val assetManager = assets
            // The click listener reads the overlay through the same holder.
            val stream = Ref.ObjectRef<InputStream>()
            // A failed open only logs, leaving stream.element null; decodeStream then gives null
            // and the thumbnail is cleared.
            try {
                stream.element = assetManager.open("overlays/" + items!![position].icon)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeStream(stream.element))
            // The safe call skips the close when the open failed.
            stream.element?.close()
            holder.selectedIcon.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE
            // The listener gets this adapter, the position, the stream holder and the asset
            // manager.
            holder.itemLayout.setOnClickListener(OverlayClickListener(this, position, this@ImageEditActivity, stream, assetManager))
        }

        /**
         * A null list shows no rows.
         */
        override fun getItemCount(): Int = items?.size ?: 0
    }

    /**
     * The main menu; the row at selectedMode is highlighted and a tap goes to EditTabClickListener.
     */
    inner class OptionListAdapter : RecyclerView.Adapter<OptionListAdapter.OptionViewHolder>() {
        /**
         * Icon, label and background of one main menu entry.
         */
        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.img_option)
            val label: TextView = view.findViewById(R.id.txt_option)
            val container: LinearLayout = view.findViewById(R.id.ll_option)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(LayoutInflater.from(this@ImageEditActivity).inflate(R.layout.text_options_adpater_layout, parent, false))
        }

        /**
         * The icon comes from the TypedArray at the same index as the label, with 0 when there is
         * none.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.icon.setImageResource(mainMenuIcons!!.getResourceId(position, 0))
            holder.label.text = mainMenuLabels!![position]
            // The selected entry is white on the red rounded background; the rest are grey with a
            // transparent tint.
            if (selectedMode == position) {
                holder.label.setTextColor(resources.getColor(R.color.white))
                holder.icon.setColorFilter(resources.getColor(R.color.white))
                holder.container.setBackgroundResource(R.drawable.rounded_background_text_option_red)
            } else {
                holder.label.setTextColor(resources.getColor(R.color.toolbar_icon_color_grey))
                holder.icon.setColorFilter(resources.getColor(R.color.transparent))
                holder.container.setBackgroundResource(R.drawable.rounded_background_text_option)
            }
            // The tab listener gets the activity, the position and this adapter.
            holder.container.setOnClickListener(EditTabClickListener(this@ImageEditActivity, position, this))
        }

        /**
         * One row per label of the menu chosen for this API level.
         */
        override fun getItemCount(): Int = mainMenuLabels!!.size
    }

    /**
     * The order matters: views are bound before anything reads the lateinit fields, and the image
     * is loaded before the adapters and GPUImage that use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)
        prefHelper = PrefHelper.getInstance(this)
        // From API 33 only READ_MEDIA_IMAGES is asked for; below it, write and read external
        // storage.
        storagePermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        // The history lists start empty for each new activity.
        undoArrayList = ArrayList()
        redoundoArrayList = ArrayList()
        templatesStickerList = ArrayList()
        // A null listing is treated as no overlays.
        val overlays = assets.list("overlays") ?: arrayOf()
        for (i in overlays.indices) {
            effectItems.add(NamedIconModel("light$i", overlays[i]))
        }
        // Before API 28 the menu has six entries, without HSL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            mainMenuLabels = resources.getStringArray(R.array.main_menu_options)
            mainMenuIcons = resources.obtainTypedArray(R.array.img_options)
        } else {
            mainMenuLabels = resources.getStringArray(R.array.main_menu_options_os8)
            mainMenuIcons = resources.obtainTypedArray(R.array.img_options_os8)
        }
        // The text and neon option labels and icons feed the two option adapters below.
        textOptionLabels = resources.getStringArray(R.array.text_options)
        textOptionIcons = resources.obtainTypedArray(R.array.text_options_img)
        neonOptionLabels = resources.getStringArray(R.array.neon_text_options)
        neonOptionIcons = resources.obtainTypedArray(R.array.neon_text_options_img)
        // Must follow setContentView and come before every line that touches a bound view.
        bindViews()

        // The crop is read from cache/tempBMP<counter>, the file CropImageActivity wrote last, and
        // fitted to the screen width and the height left above 150dp of controls.
        val metrics = resources.displayMetrics
        // On a 2400 px tall screen at density 3, 150dp is 450 px, leaving 1950 px for the image.
        val maxImageHeight = (metrics.heightPixels - metrics.density * 150.0f).toInt()
        // Any exception while reading or fitting the crop ends the activity, and the return keeps
        // later lines from reading an unset originalBitmap.
        try {
            // The counter names the crop file to read.
            val counter = AppPreference.getInt(this, "counter")
            val crop = BitmapFactory.decodeFile(cacheDir.absolutePath + "/tempBMP" + counter)
            originalBitmap = BitmapEffects.fitBitmap(crop, metrics.widthPixels, maxImageHeight)
        } catch (e: Exception) {
            finish()
            return
        }
        // Shares the same Bitmap object as originalBitmap.
        firstImage = originalBitmap
        findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)

        // HSL works on a GPUImage copy through contrast, brightness and sharpen, in that order.
        gpuImage = GPUImage(this)
        // The HSL image starts as the fitted crop.
        gpuImage.setImage(originalBitmap)
        // The order of addFilter is the order the chain runs.
        filterGroup.addFilter(contrastFilter)
        filterGroup.addFilter(brightnessFilter)
        filterGroup.addFilter(sharpenFilter)

        // The main menu, laid out horizontally like every list below.
        findViewById<RecyclerView>(R.id.list_options).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.list_options).adapter = OptionListAdapter()
        rvFilterTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilterTab.adapter = FilterListAdapter(BitmapEffects.colorAdjustments)
        rvOverLay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Overlays picked here are drawn into overlay_light.
        rvOverLay.adapter = BlendListAdapter(effectItems, findViewById(R.id.overlay_light))
        textOptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The activity is the selection listener of both option adapters.
        panelAdapter = OptionAdapter(this, textOptionLabels!!, this, textOptionIcons!!)
        textOptions.adapter = panelAdapter
        neonTextOptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        neonTextOptions.adapter = TextOptionsAdapter(this, neonOptionLabels!!, this, neonOptionIcons!!)
        fontList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The font list shows every font FontAdapter finds in the assets.
        fontList.adapter = FontAdapter(this, FontAdapter.assetFonts(this))
        // The activity is passed for both arguments of each pager adapter; it implements
        // AssetAdapter.AssetSelectListener and StickerImageAdapter.OnImageClickListener.
        findViewById<ViewPager2>(R.id.sticker_pager1).adapter = AssetPagerAdapter(this, this, OverlayCatalog.graphicNames)
        // The configure lambda sets nothing on the tabs; attach only keeps the tabs and the pager
        // in step.
        TabLayoutMediator(findViewById(R.id.sticker_tab1), findViewById(R.id.sticker_pager1)) { _, _ -> }.attach()
        findViewById<ViewPager2>(R.id.emoji_pager1).adapter = StickerPagerAdapter(this, this, OverlayCatalog.iconDrawableIds)
        TabLayoutMediator(findViewById(R.id.emoji_tab1), findViewById(R.id.emoji_pager1)) { _, _ -> }.attach()

        // Listeners are set after the adapters and bound views exist.
        setUpListeners()
        stickerView!!.onStickerOperationListener = object : StickerView.StickerListener {
            override fun onStickerTouched(sticker: Sticker) {
                // A text sticker brings up the text panels with every control bound to it.
                if (sticker is TextSticker) {
                    bindTextSticker(sticker)
                    neonMain.visibility = View.GONE
                    textOptions.visibility = View.VISIBLE
                    lyTextItems.visibility = View.VISIBLE
                }
            }

            // A sticker that an undo or redo takes away is not recorded as deleted.
            override fun onStickerDeleted(sticker: Sticker) {
                if (!isBusy) {
                    updateSticker(false, true, sticker)
                }
            }

            // Editing opens the dialog filled with the sticker's text, colour and typeface, in
            // edit mode.
            override fun onStickerEditRequested(sticker: Sticker) {
                if (sticker is TextSticker) {
                    showTextDialog(sticker, true, sticker.text, sticker.getTextColor(), sticker.textPaint.typeface)
                }
            }
        }

        // Without a purchase the watermark shows, switching between its text and its image every
        // second until isPro is set.
        if (!prefHelper.isPremium()) {
            // Created only here, so it stays null for premium users.
            watermarkHelper = PremiumDialog(this)
            watermarkText = findViewById(R.id.water_mark_text_id)
            watermarkImage = findViewById(R.id.water_mark_img_id)
            watermarkText!!.visibility = View.VISIBLE
            // Two fade-in animations, one for each watermark view.
            val animations = arrayOf<Animation?>(
                AnimationUtils.loadAnimation(this, R.anim.fade_in),
                AnimationUtils.loadAnimation(this, R.anim.fade_in)
            )
            watermarkText!!.startAnimation(animations[0])
            val handler = Handler(Looper.getMainLooper())
            // The switch task starts at index 0 after one second, holding the handler it runs on.
            handler.postDelayed(ImageEditTextSwitchTask(0, animations, this, handler), 1000L)
            // Taps on either watermark view go to listeners built with mode 2.
            watermarkText!!.setOnClickListener(DialogButtonClickListener(this, 2))
            watermarkImage!!.setOnClickListener(ToolbarActionClickListener(this, 2))
        } else {
            // With a purchase the whole watermark layout is hidden.
            findViewById<RelativeLayout>(R.id.water_mark_layout_id).visibility = View.GONE
        }
    }

    /**
     * Every findViewById of the editor runs here once, after setContentView; reading any of these
     * fields before this call throws.
     */
    private fun bindViews() {
        stickerView = findViewById(R.id.sticker_view)
        shapeLayout = findViewById(R.id.shape_layout_overlay)
        blurSquare = findViewById(R.id.blur_square)
        blurCircle = findViewById(R.id.blur_circle)
        blurRectangle = findViewById(R.id.blur_rectangle)
        flipHorizontalText = findViewById(R.id.btn_flip_horizental)
        flipVerticalText = findViewById(R.id.btn_flip_vertical)
        buttonLayers = findViewById(R.id.ly_layers)
        lyLayersToolbarItems = findViewById(R.id.ly_toolbar_layers_items)
        lyToolbarMainItems = findViewById(R.id.ly_toolbar_items)
        layerContainer = findViewById(R.id.ly_relative_layers)
        ivVisibleLayer = findViewById(R.id.iv_visible_layer)
        ivLockedLayer = findViewById(R.id.iv_lock_layer)
        tvSelectFilterTab = findViewById(R.id.tv_select_filter_tab)
        tvSelectOverlayTab = findViewById(R.id.tv_select_overlay_tab)
        seekbarOverLay = findViewById(R.id.seekbar_blend)
        rvOverLay = findViewById(R.id.list_blend)
        rvFilterTab = findViewById(R.id.list_filterstype)
        lyTextItems = findViewById(R.id.ly_text_items)
        textOptions = findViewById(R.id.rv_text_option)
        fontList = findViewById(R.id.list_font)
        controlPanel = findViewById(R.id.colorPickerView)
        lyTextSize = findViewById(R.id.ll_text_size)
        lyTextSpace = findViewById(R.id.ll_text_spacing)
        lyTextNudges = findViewById(R.id.ll_text_nudge)
        lyTextCurve = findViewById(R.id.ll_text_curve)
        lyTextStroke = findViewById(R.id.ll_text_stroke)
        lyTextFill = findViewById(R.id.ll_text_opacity)
        lyTextShadow = findViewById(R.id.ll_text_shadow)
        lyTextStyles = findViewById(R.id.ll_text_style)
        lyTextRotation = findViewById(R.id.ll_rotation)
        lyNeonSize = findViewById(R.id.ll_text_neon_size)
        neonTextOptions = findViewById(R.id.rv_neon_option)
        seekbarTextSize = findViewById(R.id.seekbar_text_size)
        btnIncreaseTextSize = findViewById(R.id.btn_increase_text_size)
        btnDecreaseTextSize = findViewById(R.id.btn_decrease_text_size)
        seekbarNeonTextSize = findViewById(R.id.seekbar_text_neon_size)
        btnIncreaseNeonTextSize = findViewById(R.id.btn_neon_increase_text_size)
        btnDecreaseNeonTextSize = findViewById(R.id.btn_neon_decrease_text_size)
        ibTextStyleBold = findViewById(R.id.ib_text_bold)
        ibTextStyleItalic = findViewById(R.id.ib_text_italic)
        ibTextStyleUnderLine = findViewById(R.id.ib_text_underline)
        ibTextStyleCapital = findViewById(R.id.ib_text_capital_case)
        ibTextStyleSmall = findViewById(R.id.ib_text_small_case)
        rulerPicker = findViewById(R.id.ruler_picker)
        lyAnimation = findViewById(R.id.ll_animate)
        lyViews = findViewById(R.id.ll_views)
        pbLoadServerData = findViewById(R.id.pb_templates_tab)
        neonMain = findViewById(R.id.ly_neon_options_main)
        neonFontRecycler = findViewById(R.id.neon_list_font)
        neonColorPickerView = findViewById(R.id.color_neon_PickerView)
        lyNeonOpacity = findViewById(R.id.ll_text_neon_opacity)
        lyNeonRotation = findViewById(R.id.ll_neon_rotation)
        shadowColorPickerView = findViewById(R.id.text_shadow_colorPickerView)
        strokeColorPickerView = findViewById(R.id.text_stroke_color_picker)
        seekbarShadowOpacity = findViewById(R.id.seekbar_text_shadow_opacity)
        seekbarShadowBlur = findViewById(R.id.seekbar_text_shadow_blur)
        seekbarStroke = findViewById(R.id.seekbar_text_stroke)
    }

    /**
     * The controls that act on the image or on the selected sticker, whichever it is at the time.
     */
    private fun setUpListeners() {
        // The filter and overlay tabs switch the effect panel.
        tvSelectFilterTab.setOnClickListener(TabClickListener(this, 1))
        tvSelectOverlayTab.setOnClickListener(DialogClickListener(this, 1))
        flipHorizontalText.setOnClickListener(FlipHorizontalListener(this))
        flipVerticalText.setOnClickListener(FlipVerticalListener(this))
        blurSquare.setOnClickListener(SquareShapeClickListener(this, 1))
        blurCircle.setOnClickListener(CircleShapeClickListener(this, 1))
        blurRectangle.setOnClickListener(ToolbarClickListener2(this, 0))
        // Opens the layers panel; the next lines close, hide, show, lock and delete layers.
        buttonLayers.setOnClickListener(ToolClickListener3(this, 0))
        findViewById<View>(R.id.iv_cancel_layer).setOnClickListener(ActionClickListener8(this, 0))
        findViewById<View>(R.id.iv_hide_toolbar_layers).setOnClickListener(ActionClickListener2(this, 1))
        ivVisibleLayer.setOnClickListener(NavigationActionClickListener(this, 2))
        ivLockedLayer.setOnClickListener(ActionClickListener7(this, 1))
        findViewById<View>(R.id.iv_delete_layers).setOnClickListener(ActionClickListener6(this, 1))
        // Undo and redo each go to their own listener; reset goes to a third.
        findViewById<View>(R.id.ly_undo).setOnClickListener(ToolClickListener2(this, 2))
        findViewById<View>(R.id.ly_redo).setOnClickListener(RedoClickListener(this, 1))
        findViewById<View>(R.id.ly_reset).setOnClickListener(ActivityButtonClickListener(this, 1))
        // Nudges move the selected sticker: up, down, left, right.
        findViewById<View>(R.id.btn_nudge_up).setOnClickListener(app.listeners.ImageEditClickListener(this, 0))
        findViewById<View>(R.id.btn_nudge_down).setOnClickListener(NavigationClickListener(this, 2))
        findViewById<View>(R.id.btn_nudge_left).setOnClickListener(StickerRefreshClickListener(this, 1))
        findViewById<View>(R.id.btn_nudge_right).setOnClickListener(ImageEditClickListener2(this, 0))
        // These six views are handled by onClick below.
        findViewById<View>(R.id.img_save).setOnClickListener(this)
        findViewById<View>(R.id.effect_gallery).setOnClickListener(this)
        findViewById<View>(R.id.effect_confirm).setOnClickListener(this)
        findViewById<View>(R.id.effect_cancel).setOnClickListener(this)
        findViewById<View>(R.id.hsl_confirm).setOnClickListener(this)
        findViewById<View>(R.id.hsl_cancel).setOnClickListener(this)
        // Each bar drives one filter of the chain: the hue bar sets contrast, the brightness bar
        // sets brightness, and the saturation bar sets sharpness.
        findViewById<SeekBar>(R.id.seekbar_hue).setOnSeekBarChangeListener(HslSeekListener(::applyFirstFilter))
        findViewById<SeekBar>(R.id.seekbar_brightness).setOnSeekBarChangeListener(HslSeekListener(::applySecondFilter))
        findViewById<SeekBar>(R.id.seekbar_saturation).setOnSeekBarChangeListener(HslSeekListener(::applyThirdFilter))
    }

    /**
     * Points the text controls at this sticker. Each listener keeps the sticker it was made with.
     */
    private fun bindTextSticker(sticker: TextSticker) {
        // The four colour pickers each get a listener that holds this sticker.
        controlPanel.setColorListener(ColorPickCallback(this, sticker))
        neonColorPickerView.setColorListener(StickerColorListener(this, sticker))
        shadowColorPickerView.setColorListener(StickerValueListener(this, sticker))
        strokeColorPickerView.setColorListener(StickerSeekListener(this, sticker))
        // The size buttons for both plain and neon text step this sticker.
        btnIncreaseTextSize.setOnClickListener(ProgressIncrementClickListener(this, sticker))
        btnDecreaseTextSize.setOnClickListener(StickerProgressDecreaseListener(this, sticker))
        btnIncreaseNeonTextSize.setOnClickListener(ActionClickListener5(this, sticker, 1))
        btnDecreaseNeonTextSize.setOnClickListener(StickerCaseListener(this, sticker, 1))
        // Shadow opacity, shadow blur and stroke width bars act on this sticker.
        seekbarShadowOpacity.setOnSeekBarChangeListener(OpacitySeekListener(sticker, this))
        seekbarShadowBlur.setOnSeekBarChangeListener(StepSeekListener(sticker, this))
        seekbarStroke.setOnSeekBarChangeListener(StrokeWidthSeekListener(sticker, this))
        // Shadow nudges: up, down, left, right.
        findViewById<View>(R.id.btn_nudge_shadow_up).setOnClickListener(ActionClickListener4(sticker, this, 1))
        findViewById<View>(R.id.btn_nudge_shadow_down).setOnClickListener(StickerRedrawClickListener(sticker, this))
        findViewById<View>(R.id.btn_nudge_shadow_left).setOnClickListener(StickerOptionClickListener(sticker, this, 0))
        findViewById<View>(R.id.btn_nudge_shadow_right).setOnClickListener(StickerOpacityClickListener(sticker, this, 0))
        // Bold, italic, underline, capitals and small case each get a listener holding this
        // sticker.
        ibTextStyleBold.setOnClickListener(BoldToggleClickListener(this, sticker))
        ibTextStyleItalic.setOnClickListener(DialogActionListener(this, sticker, 1))
        ibTextStyleUnderLine.setOnClickListener(ToolClickListener(this, sticker, 1))
        ibTextStyleCapital.setOnClickListener(CaseToggleClickListener(this, sticker))
        ibTextStyleSmall.setOnClickListener(ToolbarClickListener3(this, sticker, 0))
        (fontList.adapter as FontAdapter).listener = object : FontAdapter.OnFontClickListener {
            override fun onFontClick(v: View?, typeFace: Typeface?) {
                // The snapshot is taken before the typeface changes, so undo goes back to the old
                // font; with no pendingSticker it snapshots stickerView's currentSticker.
                updateSticker(false, false)
                sticker.setTypeface(typeFace)
                stickerView!!.invalidate()
            }
        }
    }

    /**
     * A plain findViewById, open to code outside this class.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    /**
     * Records an undo entry and drops the redo history, which skipRedo true keeps. An overlay entry
     * (isOverlay true) keeps the image, overlay and overlay alpha; otherwise the entry is a snapshot
     * of pendingSticker, or of the selected sticker when none is given. isBackgroundTransaction
     * marks an added sticker and isOverLayerTransaction a deleted one.
     */
    fun updateSticker(
        isBackgroundTransaction: Boolean,
        isOverLayerTransaction: Boolean,
        pendingSticker: Sticker? = null,
        skipRedo: Boolean? = null,
        isOverlay: Boolean? = null
    ) {
        // reverseEntry passes skipRedo true, so building the opposite entry does not empty the
        // redo list.
        if (skipRedo != true) {
            // A new edit ends the undo or redo state that isBusy marks.
            isBusy = false
            redoundoArrayList.clear()
        }
        // Progress 40 is stored as an alpha of 0.4.
        val overLayAlpha = seekbarOverLay.progress / 100.0f
        val mainImage = findViewById<ImageView>(R.id.img_main)
        val overlayImage = findViewById<ImageView>(R.id.overlay_light)
        // A null isOverlay counts as false.
        val isOverlayEntry = isOverlay ?: false
        // An overlay entry carries default sticker fields and keeps the current image drawable,
        // overlay drawable, overlay alpha and colour filter.
        if (isOverlay == true) {
            undoArrayList.add(
                StickerModel(
                    stickerView?.currentSticker, Layout.Alignment.ALIGN_CENTER, null, 0, 1.0f,
                    false, false, false, false, 0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0.0f, false, null, 0, 0.0f,
                    0.0f, isBackgroundTransaction, isOverLayerTransaction, "", false, false, null, 0.0f, 0.0f, 0.0f, 0,
                    isOverlayEntry, mainImage.drawable, null, overlayImage.drawable, overLayAlpha, mainImage.colorFilter
                )
            )
            updateUndoRedoIcons()
            return
        }
        // With neither a given nor a selected sticker, or one of another type, no entry is added
        // but the icons still refresh.
        val sticker = pendingSticker ?: stickerView?.currentSticker
        if (sticker is TextSticker) {
            // Angles below 180 are stored 360 higher, as the undo and redo listeners expect.
            var angle = sticker.currentAngle.toInt()
            // 90 is stored as 450, while 200 stays 200.
            if (angle < 180) {
                angle += 360
            }
            // The text entry keeps alignment, typeface flags, colours, scale, shadow, stroke,
            // curve, alpha, letter spacing, angle, text, flips and shader, plus the image state.
            undoArrayList.add(
                StickerModel(
                    sticker, sticker.alignment, sticker.typeface, sticker.getTextColor(), sticker.currentScale,
                    sticker.typeface.isBold, sticker.typeface.isItalic, sticker.isUnderline(), sticker.allCaps, sticker.shadowDx, sticker.shadowDy,
                    sticker.shadowRadius, sticker.shadowColor, sticker.shadowOpacity, sticker.strokeWidth.toFloat(),
                    sticker.getStrokeColor(), sticker.arcStart, sticker.arcSweep, sticker.curved, sticker.placeholder,
                    sticker.alpha, sticker.textPaint.letterSpacing, angle.toFloat(), isBackgroundTransaction,
                    isOverLayerTransaction, sticker.text, sticker.isFlippedHorizontally, sticker.isFlippedVertically,
                    sticker.textPaint.shader, sticker.shadowRadius, sticker.shadowDx, sticker.shadowDy, 0,
                    isOverlayEntry, mainImage.drawable, null, overlayImage.drawable, overLayAlpha, mainImage.colorFilter
                )
            )
        } else if (sticker is DrawableSticker) {
            // Same angle rule as for text: 30 is stored as 390.
            var angle = sticker.currentAngle.toInt()
            if (angle < 180) {
                angle += 360
            }
            // For a drawable only scale, angle, flips and opacity carry real values; text fields
            // are left at defaults.
            undoArrayList.add(
                StickerModel(
                    sticker, Layout.Alignment.ALIGN_CENTER, null, 0, sticker.currentScale,
                    false, false, false, false, 0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0.0f, false, null, 0, 0.0f,
                    angle.toFloat(), isBackgroundTransaction, isOverLayerTransaction, "",
                    sticker.isFlippedHorizontally, sticker.isFlippedVertically, null, 0.0f, 0.0f, 0.0f, sticker.getOpacity(),
                    isOverlayEntry, mainImage.drawable, null, overlayImage.drawable, overLayAlpha, mainImage.colorFilter
                )
            )
        }
        // Runs after every recorded entry so the icons match the lists.
        updateUndoRedoIcons()
    }

    /**
     * The entry that takes back what applying entry is about to do: a snapshot of the image, or of
     * entry's sticker, as it is now. An added or deleted sticker's entry serves both ways.
     */
    fun reverseEntry(entry: StickerModel): StickerModel {
        // An added or deleted sticker that is not an overlay entry returns itself, since adding
        // and deleting undo each other.
        if (entry.isBackgroundTransaction != true && (entry.newTextAdded || entry.textDeleted)) {
            return entry
        }
        // A snapshot of the same target is built with skipRedo true; isBackgroundTransaction is
        // passed as isOverlay, so an overlay entry gets an overlay snapshot.
        updateSticker(entry.newTextAdded, false, entry.sticker, true, entry.isBackgroundTransaction)
        // The snapshot just pushed is taken back off, so undoArrayList ends the same size it
        // started.
        return undoArrayList.removeAt(undoArrayList.lastIndex)
    }

    /**
     * Each icon is enabled, and shows its selected image, exactly when its list is not empty.
     */
    fun updateUndoRedoIcons() {
        val redoIcon = findViewById<ImageView>(R.id.iv_redo)
        // An empty list shows the plain icon and disables it; one or more entries shows the
        // selected icon.
        redoIcon.setImageResource(if (redoundoArrayList.size == 0) R.drawable.ic_redo else R.drawable.ic_redo_selected)
        redoIcon.isEnabled = redoundoArrayList.size != 0
        val undoIcon = findViewById<ImageView>(R.id.iv_undo)
        undoIcon.setImageResource(if (undoArrayList.size == 0) R.drawable.ic_undo else R.drawable.ic_undo_selected)
        undoIcon.isEnabled = undoArrayList.size != 0
    }

    /**
     * Shows one text panel: 0 fonts, 1 size, 2 colour, 3 styles, 4 shadow, 5 opacity, 6 rotation,
     * 7 spacing, 8 nudges, 9 curve, 10 stroke. Any other index hides them all. Nothing changes
     * while the text options are not on screen.
     */
    override fun onOptionSelected2(pos: Int) {
        // Taps while the text options are hidden leave every panel as it is.
        if (textOptions.isShown) {
            val panels = listOf(
                fontList, lyTextSize, controlPanel, lyTextStyles, lyTextShadow, lyTextFill, lyTextRotation,
                lyTextSpace, lyTextNudges, lyTextCurve, lyTextStroke
            )
            // pos 3 shows lyTextStyles and hides the other ten; pos 11 hides all eleven.
            for (i in panels.indices) {
                panels[i].visibility = if (i == pos) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Shows one neon panel: 0 fonts, 1 size, 2 colour, 3 opacity, 4 rotation. Any other index
     * shows the fonts.
     */
    override fun onOptionSelected(index: Int) {
        val panels = listOf(neonFontRecycler, lyNeonSize, neonColorPickerView, lyNeonOpacity, lyNeonRotation)
        // Index 7 falls outside the five panels and shows the fonts.
        val shown = if (index in panels.indices) index else 0
        for (i in panels.indices) {
            panels[i].visibility = if (i == shown) View.VISIBLE else View.GONE
        }
    }

    /**
     * Layer changes such as order or visibility only need a redraw.
     */
    override fun onLayersChanged() {
        stickerView?.invalidate()
    }

    /**
     * The picked layer becomes currentSticker and the hide and lock icons follow its state. A
     * null pick changes nothing.
     */
    override fun onLayerSelected(sticker: Sticker?) {
        if (sticker != null) {
            currentSticker = sticker
            // Hidden shows ic_hide; visible shows ic_hide_active.
            ivVisibleLayer.setImageResource(if (sticker.isHidden) R.drawable.ic_hide else R.drawable.ic_hide_active)
            ivLockedLayer.setImageResource(if (sticker.isLocked) R.drawable.ic_lock_active else R.drawable.ic_lock)
        }
    }

    /**
     * Opens the text dialog. isEdit true edits sticker with the given text, colour and typeface;
     * false adds a new text sticker.
     */
    fun showTextDialog(sticker: Sticker?, isEdit: Boolean, text: String, color: Int, typeface: Typeface) {
        // Inflated with no parent, since the dialog takes it as its view.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.textdialog_layout, null)
        val dialog = AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(dialogView).create()
        // The keyboard opens with the dialog.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val editText = dialogView.findViewById<EditText>(R.id.dialogEditText)
        editText.requestFocus()
        // The focus listener gets the dialog.
        editText.onFocusChangeListener = DialogFocusChangeListener(dialog)
        // An empty text leaves the field blank for a new sticker.
        if (text.isNotEmpty()) {
            editText.setText(text)
        }
        // The done button gets the mode, the sticker, the field, the colour, the typeface and the
        // dialog, to build or update the text.
        dialogView.findViewById<Button>(R.id.btn_done).setOnClickListener(
            TextStickerConfirmClickListener(isEdit, sticker, this, editText, color, typeface, dialog)
        )
        dialog.show()
    }

    /**
     * The reward dialog: No closes it, the ad button unlocks the watermark removal (isWatermark
     * true) or the PNG save, and Buy Pro opens the premium dialog.
     */
    fun showRewardDialog(isWatermark: Boolean) {
        // Keeps a second tap from stacking a second dialog.
        if (rewardAdDialog != null && rewardAdDialog!!.isShowing) {
            return
        }
        // The view is inflated once and moved into each new dialog.
        if (rewardDialogView == null) {
            rewardDialogView = LayoutInflater.from(this).inflate(R.layout.reward_ad_dialog, null)
        }
        (rewardDialogView!!.parent as ViewGroup?)?.removeAllViews()
        val title = rewardDialogView!!.findViewById<TextView>(R.id.title_dg_id)
        val description = rewardDialogView!!.findViewById<TextView>(R.id.desc_dg_id)
        // The texts depend on what the reward unlocks.
        if (isWatermark) {
            title.text = "Remove Watermark"
            description.text = "Remove Watermark by watching video ad or buying pro."
        } else {
            title.text = "Save PNG?"
            description.text = "You can Save image in PNG format either by watching Ad or Buy Pro."
        }
        // No, watch ad and buy pro each get their own listener; the ad button also gets
        // isWatermark.
        rewardDialogView!!.findViewById<Button>(R.id.buttonNo).setOnClickListener(app.listeners.ImageEditClickListener(this, 1))
        rewardDialogView!!.findViewById<Button>(R.id.show_rewarded_btn_id).setOnClickListener(ImageEditSaveClickListener(this, isWatermark))
        rewardDialogView!!.findViewById<Button>(R.id.buy_pro_btn_id).setOnClickListener(ImageEditClickListener2(this, 1))
        val dialog = AlertDialog.Builder(this).setView(rewardDialogView).create()
        // Not cancelable by back or an outside touch, so only its buttons close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Kept so the next call can check isShowing.
        rewardAdDialog = dialog
        dialog.show()
    }

    /**
     * Adds the picked asset as a drawable sticker and records it as added; the snapshot is of
     * stickerView's currentSticker.
     */
    override fun onAssetSelected(view: View?, drawable: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(drawable))
        updateSticker(true, false)
    }

    /**
     * Same as onAssetSelected for the emoji pager.
     */
    override fun onImageClick(imageView: View?, drawable: Drawable?) {
        stickerView!!.addSticker(DrawableSticker(drawable))
        updateSticker(true, false)
    }

    /**
     * Previews one filter of the HSL panel on the main image; the image is recorded for undo as a
     * drag starts.
     */
    inner class HslSeekListener(private val filter: (Int) -> Bitmap) : SeekBar.OnSeekBarChangeListener {
        /**
         * Only drags by the user re-filter; the progress resets in hsl_cancel arrive with fromUser
         * false and leave the image alone.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                findViewById<ImageView>(R.id.img_main).setImageBitmap(filter(progress))
            }
        }

        /**
         * Each new drag records one image entry with isOverlay true, so undo steps back one drag
         * at a time.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            updateSticker(true, false, null, null, true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /**
     * newInstance needs a public no-argument constructor; any reflection exception is passed on to
     * the caller.
     */
    fun createEffect(filterClass: Class<out GPUImageTwoInputFilter>, bitmap: Bitmap): GPUImageTwoInputFilter {
        val filter = filterClass.newInstance()
        // The bitmap becomes the filter's second input.
        filter.setBitmap(bitmap)
        return filter
    }

    // The HSL panel's image. The three adjusters below filter it, each at a 0..100 progress.
    fun setHslBitmap(bitmap: Bitmap) {
        // Later adjuster calls filter this image.
        gpuImage.setImage(bitmap)
    }

    // Contrast from 0 to 2.
    fun applyFirstFilter(progress: Int): Bitmap {
        // Progress 50 gives 1.0, the neutral contrast; 100 gives 2.0.
        contrastFilter.setContrast(progress * 2.0f / 100)
        // The group is set again each time so GPUImage renders with the new value.
        gpuImage.setFilter(filterGroup)
        return gpuImage.bitmapWithFilterApplied
    }

    // Brightness from -1 to 1.
    fun applySecondFilter(progress: Int): Bitmap {
        // Progress 50 gives 0.0, no change; 0 gives -1.0 and 100 gives 1.0.
        brightnessFilter.setBrightness(progress * 2.0f / 100 - 1.0f)
        gpuImage.setFilter(filterGroup)
        return gpuImage.bitmapWithFilterApplied
    }

    // Sharpness from -4 to 4.
    fun applyThirdFilter(progress: Int): Bitmap {
        // Progress 50 gives 0.0; 0 gives -4.0 and 100 gives 4.0.
        sharpenFilter.setSharpness(progress * 8.0f / 100 - 4.0f)
        gpuImage.setFilter(filterGroup)
        return gpuImage.bitmapWithFilterApplied
    }

    /**
     * The image as saved: ll_root, the photo with its overlays, stickers and watermark.
     */
    fun getEditedBitmap(): Bitmap {
        // Asks for a redraw so the sticker state is current before the capture.
        stickerView?.invalidate()
        val root = findViewById<View>(R.id.ll_root)
        // ll_root must have been laid out; a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Draws the view tree as it is now, so whatever is visible, including the final watermark,
        // is saved.
        root.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Saves a JPEG to DCIM/Thumbnail Maker through MediaStore (API 29 and later), then shows an ad
     * and opens the saved image.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveImageToMediaStore(bitmap: Bitmap) {
        try {
            // The name is 14 digits: year, month, day, hour, minute and second.
            val dateTaken = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, dateTaken)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            // The file goes under DCIM/Thumbnail Maker in shared storage.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Thumbnail Maker")
            // insert may give null, in which case no stream is opened.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            var out: OutputStream? = null
            if (uri != null) {
                try {
                    out = contentResolver.openOutputStream(uri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
            // JPEG at quality 100 into the MediaStore stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out?.flush()
            out?.close()
            // The folder path and name are passed to the callback so it can find the file again.
            val directory = File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM + "/Thumbnail Maker")
            // The ad is shown with a callback that takes over once it is done.
            AdManager.getInstance().showAd(this, SaveImageCallback2(this, directory, dateTaken))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Saves a PNG to Thumbnail Maker on external storage (before API 29), has it scanned, then
     * shows an ad and opens it from imageUri.
     */
    fun saveBitmapToFile(bitmap: Bitmap) {
        val directory = File(Environment.getExternalStorageDirectory(), "Thumbnail Maker")
        // mkdir makes only this one folder, under external storage.
        if (!directory.exists()) {
            directory.mkdir()
        }
        // The name is whole seconds of the current time: 5,000 ms gives 5.png.
        val file = File(directory.absolutePath, "${Date().time / 1000}.png")
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            // Parsed from a plain path, so the Uri has no scheme.
            imageUri = Uri.parse(file.path)
            // The scan has no callback; it runs on its own.
            MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
            AdManager.getInstance().showAd(this, SaveImageCallback(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Save hides sticker borders and icons and the effect, adjust and HSL panels so they
            // are not captured.
            R.id.img_save -> {
                // Handles, open panels and (without a purchase) the final watermark are settled
                // first; the capture and save run 300 ms later.
                stickerView?.setShowBorder(false)
                stickerView?.setShowIcons(false)
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
                findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                if (!isPro && !prefHelper.isPremium()) {
                    findViewById<View>(R.id.watermark_img_final_id).visibility = View.VISIBLE
                }
                // The 300 ms delay lets the hidden views and watermark take effect before the
                // capture.
                Handler(Looper.getMainLooper()).postDelayed(StoragePermissionRunnable(this), 300)
            }
            // The picked photo comes back through imageLauncher.
            R.id.effect_gallery -> {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                imageLauncher.launch(intent)
            }
            // Confirm keeps the image as it is and only closes the panel.
            R.id.effect_confirm -> findViewById<View>(R.id.ll_effect).visibility = View.GONE
            // Cancel drops the picks with fresh adapters, shows originalBitmap again and hides the
            // overlay.
            R.id.effect_cancel -> {
                rvOverLay.adapter = BlendListAdapter(effectItems, findViewById(R.id.overlay_light))
                rvFilterTab.adapter = FilterListAdapter(BitmapEffects.colorAdjustments)
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
                findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
                findViewById<View>(R.id.overlay_light).visibility = View.GONE
            }
            R.id.hsl_confirm -> findViewById<View>(R.id.ll_hsl).visibility = View.GONE
            // Cancel puts each bar back at 50: contrast 1.0, brightness 0.0 and sharpness 0.0,
            // then shows originalBitmap.
            R.id.hsl_cancel -> {
                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                findViewById<SeekBar>(R.id.seekbar_hue).progress = 50
                findViewById<SeekBar>(R.id.seekbar_brightness).progress = 50
                findViewById<SeekBar>(R.id.seekbar_saturation).progress = 50
                findViewById<ImageView>(R.id.img_main).setImageBitmap(originalBitmap)
            }
        }
    }

    /**
     * Back asks first: the discard dialog's confirm leaves through exitConfirmed.
     */
    override fun onBackPressed() {
        // No dialog once the activity is finishing.
        if (isFinishing) {
            return
        }
        if (discardDialogView == null) {
            discardDialogView = layoutInflater.inflate(R.layout.discard_changes_dialog, null)
        }
        (discardDialogView!!.parent as ViewGroup?)?.removeAllViews()
        // Not cancelable, so only its two buttons close it.
        val dialog = AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(discardDialogView).setCancelable(false).create()
        // Cancel only closes the dialog; confirm gets the dialog and the activity.
        discardDialogView!!.findViewById<Button>(R.id.btn_cancel_delete).setOnClickListener(SquareShapeClickListener(dialog, 0))
        discardDialogView!!.findViewById<Button>(R.id.btn_confirm_delete).setOnClickListener(EditorMultiClickListener(dialog, this, 2))
        // A destroyed activity has no window to show a dialog in.
        if (!isDestroyed) {
            dialog.show()
        }
    }

    // The final watermark is only for the saved capture, so it is hidden again on return.
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen.
        findViewById<View>(R.id.watermark_img_final_id).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // isStarted is true from here until onStop.
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }
}
