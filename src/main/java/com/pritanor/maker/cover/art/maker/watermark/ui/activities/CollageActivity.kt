/*
 * Lets the user pick a collage template, fill its photo slots and export the result as an image
 * for the next editing screen. `onCreate` filters the loaded templates by the slot count passed in
 * the intent and shows them in a two-column grid. It selects the first template and fills its
 * slots from the intent's image paths. Once the container has been measured, `buildLayout` creates
 * a `CollageView` with a `PhotoView` on top of it. Picking a frame in the grid carries the
 * existing paths over to the new template. Tapping a slot opens a picker, and `onActivityResult`
 * writes the chosen path into that slot. The next button renders the collage to a numbered JPEG in
 * the cache, whose number is kept under "counter" in `AppPreference`.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context
import app.adapter.ItemFrameAdapter
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import collage.CollageItemView
import collage.CollageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.TemplateLoader
import photo.PhotoView
import app.model.ElementTemplate
import app.core3.AppPreference
import app.core3.BitmapUtils
import app.core3.UriPathResolver
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Serves as the listener for its own next button, for frame taps from `ItemFrameAdapter` and for
 * slot actions (select, add, delete) raised by `CollageView`.
 */
class CollageActivity : AppCompatActivity(), View.OnClickListener,
    ItemFrameAdapter.OnFrameClickListener, CollageView.CollageActionListener {
    /**
     * Gap and corner radius passed to `CollageView.setup`; `onCreate` sets `space` to 2dp, then
     * overrides both from a saved bundle when one exists.
     */
    private var space = 0f
    private var corner = 0f
    /**
     * Colour painted under the collage in `renderCollage`; nothing in this class changes it from
     * white.
     */
    private var newColor = Color.WHITE
    /**
     * Slot that the next picker result in `onActivityResult` is written into; set by
     * `onImageSelected` and `onAddImageClick`.
     */
    private var currentItem: CollageItemView? = null
    private var collageView: CollageView? = null
    /**
     * Paths from the "selectedImages" intent extra; null when the extra is absent, in which case
     * no slot is prefilled.
     */
    private var selectedImages: ArrayList<String>? = arrayListOf()
    private var mSelectedTemplateItem: ElementTemplate? = null
    /**
     * Required slot count from the intent; 0 (the default) disables template filtering.
     */
    private var imagesInTemplate = 0
    var templates: ArrayList<ElementTemplate>? = ArrayList()
    /**
     * Pool of distinct paths gathered from the previous template in `onFrameClick`, used to fill
     * empty slots of the newly chosen one.
     */
    var selectedPaths: MutableList<String> = ArrayList()
    private lateinit var frameAdapter: ItemFrameAdapter

    lateinit var rvCollage: RecyclerView
    private lateinit var ivBack: ImageView
    /**
     * Paths counted as placed in slots; `onClick` compares its size with the template's slot
     * count, and the same path may appear more than once.
     */
    lateinit var imageListSize: ArrayList<String>

    /**
     * Builds a fresh `CollageView` sized to `rl_container`'s current width and height, so it is
     * only useful after layout has run. Before layout both sizes are 0. The template name must
     * contain "://frame/"; otherwise `frameParts[1]` throws. The text after that marker is the
     * file name under assets/collages used as the frame background.
     */
    private fun buildLayout(template: ElementTemplate) {
        collageView = CollageView(this, template.photoItemList)
        collageView!!.frameActionListener = this

        val width = findViewById<RelativeLayout>(R.id.rl_container).width
        val height = findViewById<RelativeLayout>(R.id.rl_container).height
        outputScale = BitmapUtils.computeScaleFactor(width, height)
        collageView!!.setup(
            width,
            height,
            outputScale,
            space,
            corner
        )
        // Saved item state is applied to the first collage only and then dropped, so later
        // template switches start from a clean layout.
        if (savedState != null) {
            collageView!!.restoreInstanceState(savedState!!)
            savedState = null
        }
        val layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        )
        layoutParams.addRule(
            RelativeLayout.BELOW, findViewById<ImageView>(
                R.id.btn_next
            ).id
        )
        // 14 is the value of `RelativeLayout.CENTER_HORIZONTAL`.
        layoutParams.addRule(14)
        findViewById<RelativeLayout>(R.id.rl_container).apply {
            removeAllViews()
            addView(collageView, layoutParams)
            // The same `PhotoView` instance is reused across rebuilds and re-added after the
            // collage, so it is drawn above it.
            removeView(mPhotoView)
            addView(mPhotoView, layoutParams)
        }
        findViewById<RelativeLayout>(R.id.temp_main).removeAllViews()
        val frameParts = template.name!!.split("://frame/")
        Log.e("TAG", "buildLayout: ${template.name}")
        val frame = frameParts[1]
        // `use` closes the asset stream once the drawable is decoded; a missing asset throws out
        // of `buildLayout`.
        findViewById<RelativeLayout>(R.id.temp_main).background =
            assets.open("collages/${frame}").use { Drawable.createFromStream(it, null) }
    }

    /**
     * Paints `newColor` on a canvas the size of the collage bitmap, then draws the collage and
     * then the `PhotoView` layer scaled by `outputScale`. Both source bitmaps are recycled once
     * drawn, so only the returned composite stays alive. An `OutOfMemoryError` is passed on to the
     * caller.
     */
    private fun renderCollage(): Bitmap {
        try {
            val collageBitmap = collageView!!.createBitmap()
            val target = Bitmap.createBitmap(
                collageBitmap.width,
                collageBitmap.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(target)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawColor(newColor)
            canvas.drawBitmap(
                collageBitmap, 0f, 0f, paint
            )
            collageBitmap.recycle()
            val bitmap = mPhotoView.createBitmap(
                outputScale
            )
            // `mPhotoView.createBitmap` must return non-null here, or `!!` throws before the
            // composite is returned.
            canvas.drawBitmap(bitmap!!, 0f, 0f, paint)
            bitmap.recycle()
            System.gc()
            return target
        } catch (e: OutOfMemoryError) {
            throw e
        }
    }

    lateinit var mPhotoView: PhotoView
    private var outputScale = 1.0f

    private var defaultSpace = 0f

    private var capturedImageUri: String? = null
    private val capturedImageUriKey = "mCapturedImageUri"
    /**
     * Drops the slot's path from both `selectedPaths` and `imageListSize` so it is neither reused
     * on a template switch nor counted as filled. `ArrayList.remove` deletes only the first
     * matching entry, so a path added twice still counts once afterwards. Empty or null paths are
     * ignored.
     */
    override fun onDeleteActionClick(collageItemView: CollageItemView) {
        val key = collageItemView.photoItem.imagePath
        key?.let {
            if (it.isNotEmpty()) {
                selectedPaths.remove(it)
                Log.d("TAG", "onDeleteActionClick: ${Uri.parse(collageItemView.photoItem.imagePath)}")
                if (imageListSize.contains(collageItemView.photoItem.imagePath)) {
                    imageListSize.remove(collageItemView.photoItem.imagePath)
                }
            }
        }
    }

    /**
     * Switches to another template while keeping the chosen photos. First, every non-empty path of
     * the current template that is not yet in `selectedPaths` is appended; both branches of the
     * index check append. Then slots 0 to min(pool size, new slot count) − 1 that are empty take
     * the pool entry at the same index. Slots that already hold a path keep it. Example: pool [a,
     * b, c] and an empty two-slot template give slot0 = a and slot1 = b. A null `templateItem`
     * throws at the `!!`.
     */
    override fun onFrameClick(templateItem: ElementTemplate?) {
        mSelectedTemplateItem!!.enabled = false
        for (idx in 0 until mSelectedTemplateItem!!.photoItemList.size) {
            val image = mSelectedTemplateItem!!.photoItemList[idx]
            image.imagePath?.let {
                if (it.isNotEmpty()) {
                    if (!selectedPaths.contains(image.imagePath)) {
                        if (idx < selectedPaths.size) {
                            selectedPaths.add(image.imagePath!!)
                        } else {
                            selectedPaths.add(image.imagePath!!)
                        }
                    }
                }
            }
        }
        // Walks from the last fillable index down to 0.
        var size = Math.min(selectedPaths.size, templateItem!!.photoItemList.size) - 1
        while (size >= 0) {
            val image = templateItem.photoItemList[size]
            if (image!!.imagePath == null || image.imagePath!!.isEmpty()) {
                image.imagePath = selectedPaths[size]
            }
            size -= 1
        }
        // The new template is not marked enabled here, only the old one is cleared.
        mSelectedTemplateItem = templateItem
        buildLayout(mSelectedTemplateItem!!)
    }

    /**
     * Recycles the images of every collage item before the activity closes; `collageItems` must be
     * non-null whenever a collage was built.
     */
    override fun finish() {
        collageView?.let {
            for (collageImageView in it.collageItems!!) {
                collageImageView.recycleImages()
            }
            System.gc()
        }
        super.finish()
    }

    /**
     * Bundle kept from `onCreate` until the first `buildLayout` consumes it.
     */
    private var savedState: Bundle? = null
    @JvmField
    var addImageDialog: Dialog? = null
    private var addImageDialogRoot: View? = null

    /**
     * Handles only request 9970 with `RESULT_OK`. The source is chosen by boolean extras, checked
     * in the order camera, gallery, template. The camera path waits 1.5 s on an IO coroutine, then
     * resolves the path and updates the slot on the main thread. The gallery path resolves
     * immediately; a null resolved path makes `!!` throw, which the outer catch logs. The template
     * path points at cacheDir/tempBMP plus the stored counter, the same naming `onClick` uses when
     * writing. Example: counter 5 gives tempBMP5, and a missing or unreadable counter gives
     * tempBMP-1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 9970) {
            val fromCamera = data?.getBooleanExtra("fromCamera", false)
            val fromGallery = data?.getBooleanExtra("fromGallery", false)
            try {
                val fromTemplate = data?.getBooleanExtra("fromTemplate", false)
                if (fromCamera == true) {
                    // The surrounding try/catch does not cover code run inside this coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        val capturedImageUri = data?.getStringExtra("camera")
                        delay(1500)
                        withContext(Dispatchers.Main) {
                            capturedImageUri?.let {
                                val uri: Uri = Uri.parse(it)
                                val filePath: String? =
                                    UriPathResolver.getPath(this@CollageActivity, uri)
                                filePath?.let { path ->
                                    imageListSize.add(path)
                                    currentItem?.setImagePath(path)
                                }
                            }
                        }
                    }
                } else if (fromGallery == true) {
                    val capturedImageUri = data?.getStringExtra("gallery")
                    val uri: Uri = Uri.parse(capturedImageUri)
                    currentItem?.let {
                        val filePath: String? =
                            UriPathResolver.getPath(this@CollageActivity, uri)
                        it.setImagePath(filePath!!)
                    }
                    capturedImageUri?.let {
                        imageListSize.add(UriPathResolver.getPath(this@CollageActivity, Uri.parse(it))!!)
                    }
                } else if (fromTemplate == true) {
                    val prefix = "${cacheDir.absolutePath}/tempBMP"
                    var counter = -1
                    try {
                        // Preferences are opened lazily here in case `AppPreference` was never
                        // initialised.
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
                    val filePath = "$prefix$counter"
                    if (currentItem != null) {
                        imageListSize.add(filePath)
                        currentItem!!.setImagePath(filePath)
                    }
                }
            } catch (e: Exception) {
                Log.d("onActivityResult", ": ${e.message}")
            }
        }
    }

    /**
     * Logs a "btnCollageDone" analytics event, then requires at least as many placed paths as the
     * selected template has slots. Example: a three-slot template with two paths shows the "Image
     * Missing" toast. On success it writes the render as JPEG at quality 75 to
     * cacheDir/tempBMP(counter + 1) and stores counter + 1. Example: counter 4 writes tempBMP5 and
     * saves 5. The editor is opened and this activity finished even when the file write threw and
     * was only logged.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.btn_next) {
            val bundle = Bundle()
            bundle.putString("btnCollageDone", "btnCollageDone")
            FirebaseAnalytics.getInstance(this@CollageActivity).logEvent("btnCollageDone", bundle)

            // `!!` requires a selected template with a slot list.
            val templateImages = mSelectedTemplateItem?.photoItemList?.size!!

            if (templateImages > 0 || imageListSize.size > 0) {
                if (imageListSize.size >= mSelectedTemplateItem?.photoItemList?.size!!) {
                    try {
                        val counter = AppPreference.getInt(this@CollageActivity, "counter")
                        val data = renderCollage()
                        val nextCounter = counter + 1
                        val outPutFile = File(cacheDir, "tempBMP$nextCounter")
                        val fOut = FileOutputStream(outPutFile)
                        data.compress(Bitmap.CompressFormat.JPEG, 75, fOut)
                        fOut.close()
                        AppPreference.saveInt(this@CollageActivity, nextCounter, "counter")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val intent = Intent(this@CollageActivity, CollageImageEditActivity::class.java)
                    intent.putExtra("fromCollage", true)
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(this@CollageActivity, "Image Missing...!", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@CollageActivity, "Image Missing...!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * `imageListSize` is created first because the restore, template-fill and picker paths all
     * append to it. The global layout listener below fires after `onCreate` returns, by which time
     * `mSelectedTemplateItem` has been set further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collage)
        imageListSize = arrayListOf()
        if (savedInstanceState != null) {
            try {
                capturedImageUri = Uri.parse(
                    savedInstanceState.getString(
                        "mCapturedImageUri"
                    )
                ).toString()

            } catch (e: Exception) {
                Log.d("TAG", "onCreate: ${e.message}")
            }
        }
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null)
        // A bottom-anchored, translucent, no-title dialog; the attribute changes clear the
        // `FLAG_DIM_BEHIND` bit (2) and set width and height to `MATCH_PARENT` (−1).
        val _classdata = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        val window: Window = _classdata.getWindow()!!
        val wLayoutParmas: WindowManager.LayoutParams = window.getAttributes()
        wLayoutParmas.gravity = Gravity.BOTTOM
        wLayoutParmas.flags = wLayoutParmas.flags and 2.inv()
        wLayoutParmas.width = -1
        wLayoutParmas.height = -1
        _classdata.setContentView(inflate)
        // Camera and gallery dismiss through the `addImageDialog` field, which holds this same
        // dialog; the sticker and text entries do nothing.
        inflate.findViewById<View>(R.id.cameraView)
            .setOnClickListener { addImageDialog?.dismiss() }
        inflate.findViewById<View>(R.id.galleryView)
            .setOnClickListener { addImageDialog?.dismiss() }
        inflate.findViewById<View>(R.id.stickerView)
            .setOnClickListener { }
        inflate.findViewById<View>(R.id.textView)
            .setOnClickListener { }
        inflate.findViewById<View>(R.id.alterBackgroundView)
            .setOnClickListener { _classdata.dismiss() }
        inflate.findViewById<View>(R.id.alterBackgroundColorView)
            .setOnClickListener { _classdata.dismiss() }
        inflate.findViewById<View>(R.id.cancelView)
            .setOnClickListener { _classdata.dismiss() }
        addImageDialog = _classdata
        addImageDialogRoot = _classdata.findViewById(R.id.dialogAddImage)

        val rlContainer = findViewById<View>(
            R.id.temp_main
        ) as RelativeLayout
        rvCollage = findViewById<View>(
            R.id.list_frames
        ) as RecyclerView
        ivBack = findViewById<View>(
            R.id.iv_make_collage_back
        ) as ImageView
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom)
        defaultSpace = BitmapUtils.dpToPx(this, 2f)
        val height = BitmapUtils.dpToPx(this, 30.0f)
        val width = BitmapUtils.dpToPx(this, 60.0f)
        space = defaultSpace
        // `getFloat` returns 0 for a missing key, so a bundle without these keys resets `space` to
        // 0.
        savedInstanceState?.also {
            space = it.getFloat(Companion.mSpace)
            corner = it.getFloat(Companion.mCorner)
            savedState = it
        }
        imagesInTemplate = intent.getIntExtra("imagesinTemplate", 0)
        selectedImages = intent.getStringArrayListExtra("selectedImages")
        mPhotoView = PhotoView(this)
        findViewById<RelativeLayout>(
            R.id.temp_main
        ).removeAllViews()
        // Runs once, after `rl_container` has its real size: it recomputes `outputScale`, builds
        // the selected template, then unregisters itself so later layout passes do not rebuild the
        // collage.
        findViewById<RelativeLayout>(
            R.id.rl_container
        ).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                outputScale = BitmapUtils.computeScaleFactor(
                    findViewById<RelativeLayout>(
                        R.id.rl_container
                    ).width,
                    findViewById<RelativeLayout>(
                        R.id.rl_container
                    ).height
                )
                buildLayout(mSelectedTemplateItem!!)
                findViewById<RelativeLayout>(
                    R.id.rl_container
                ).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })

        val back_collage = findViewById<View>(
            R.id.img_background
        ) as ImageView


        val templateLoader: ArrayList<ElementTemplate> = arrayListOf()
        templateLoader.addAll(TemplateLoader.loadTemplates(this))
        templates = ArrayList<ElementTemplate>()
        // Keeps only templates whose slot count equals the requested count exactly.
        if (imagesInTemplate > 0) {
            var index = 0
            val length = templateLoader.size
            while (index < length) {
                val element = templateLoader[index]
                if (element.photoItemList.size == imagesInTemplate) {
                    templates!!.add(element)
                }
                ++index
            }
        } else {
            templates!!.addAll(templateLoader)
        }
        rvCollage.layoutManager = GridLayoutManager(this, 2)

        this@CollageActivity.frameAdapter =
            ItemFrameAdapter(this, templates!!, this)
        rvCollage.adapter = this@CollageActivity.frameAdapter
        rvCollage.setHasFixedSize(true)
        (rvCollage.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Needs at least one template to survive the filter; an empty list makes this index throw.
        mSelectedTemplateItem = templates!![INITIAL_INDEX]
        this@CollageActivity.mSelectedTemplateItem!!.enabled = true
        // Fills slots from the last index down, so slot i gets image i, and images beyond the slot
        // count are ignored. Example: five images and three slots fill slots 0–2, and
        // `imageListSize` receives them in the order 2, 1, 0.
        if (selectedImages != null) {
            var size = Math.min(selectedImages!!.size, this@CollageActivity.mSelectedTemplateItem!!.photoItemList.size) - 1
            while (size >= 0) {
                val image = this@CollageActivity.mSelectedTemplateItem!!.photoItemList[size]
                image!!.imagePath = this@CollageActivity.selectedImages!![size]
                imageListSize.add(this@CollageActivity.selectedImages!![size])
                --size
            }
        }

        findViewById<ImageView>(R.id.btn_next).setOnClickListener(this)
        ivBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Reads the captured URI before delegating, and only if the key was saved.
     */
    protected override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(capturedImageUriKey)) {
            capturedImageUri = savedInstanceState.getString(capturedImageUriKey)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Per-item values are stored under keys suffixed with the item's photoItem.id. An item that throws
     * is skipped so the rest are still saved.
     */
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(mSpace, space)
        outState.putFloat(mCorner, corner)
        capturedImageUri?.let { outState.putString(capturedImageUriKey, it) }
        // Before the first `buildLayout` there is no collage, so only `space`, `corner` and the
        // URI are saved.
        collageView?.let {
            it.collageItems?.let { items ->
                for (item in items) {
                    try {
                        val id = item.photoItem.id
                        // Each `Matrix` is stored as its nine values.
                        val matrixValues = FloatArray(9)
                        item.imageMatrix.getValues(matrixValues)
                        outState.putFloatArray("mImageMatrix_$id", matrixValues)
                        val scaleMatrixValues = FloatArray(9)
                        item.scaleMatrix.getValues(scaleMatrixValues)
                        outState.putFloatArray("mScaleMatrix_$id", scaleMatrixValues)
                        outState.putFloat("mViewWidth_$id", item.viewWidth)
                        outState.putFloat("mViewHeight_$id", item.viewHeight)
                        outState.putFloat("mOutputScale_$id", item.outputScale)
                        outState.putFloat("mCorner_$id", item.corner)
                        outState.putFloat("mSpace_$id", item.space)
                        outState.putInt("mBackgroundColor_$id", item.backgroundColor)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
    /**
     * Records the touched slot as the target for the next picker result.
     */
    override fun onImageSelected(collageItemView: CollageItemView) {
        this.currentItem = null
        this.currentItem = collageItemView
        if (collageItemView.image != null && collageItemView.photoItem.imagePath != null) {
            if (collageItemView.photoItem.imagePath!!.isNotEmpty()) {
                Uri.fromFile(File(collageItemView.photoItem.imagePath))
            }
        }
    }

    /**
     * Opens `GalleryTemplateActivity` in collage mode with request code 9970; its result comes
     * back to `onActivityResult`, which applies it to `currentItem`.
     */
    override fun onAddImageClick(collageItemView: CollageItemView) {
        this.currentItem = null
        this.currentItem = collageItemView
        val intent = Intent(this, GalleryTemplateActivity::class.java)
        intent.putExtra("collage", true)
        startActivityForResult(intent, 9970)
    }

    /**
     * `INITIAL_INDEX` picks the template selected on open; the other two are bundle keys for
     * `space` and `corner`.
     */
    companion object {
        const val INITIAL_INDEX = 0
        private const val mSpace = "mSpace"
        private const val mCorner = "mCorner"
    }
}
