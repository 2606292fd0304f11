/*
 * Lets the user pick a collage template from pages of six, shows the chosen template as a
 * CollageView with a frame background, and fills its slots with images. onCreate loads and filters
 * the templates and builds the pages. Taps on a frame carry the image paths already placed over to
 * the new template and rebuild the layout. Tapping add on a slot remembers that slot and opens
 * GalleryTemplateActivity with request code 9970; onActivityResult writes the returned image path
 * into that slot. composeBitmap flattens the background colour, the collage and the PhotoView
 * overlay into one bitmap.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import app.core.TemplateLoader
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.listeners.ActionClickListener3
import app.listeners.CollageLayoutListener
import app.listeners.CollagePageListener
import app.listeners.CropAndUndoClickListener
import app.adapter.FragmentStateListAdapter
import com.rd.PageIndicatorView
import com.pritanor.maker.cover.art.maker.watermark.R
import app.template.FragmentCollages
import app.core3.AppPreference
import app.core3.BitmapUtils
import app.core3.UriPathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ElementTemplate
import java.io.File
import kotlin.math.min
import collage.CollageItemView
import collage.CollageView
import photo.PhotoView

class NewCollageActivity : AppCompatActivity(), CollageView.CollageActionListener, FragmentCollages.OnFrameClickListener {
    /**
     * Filtered template list in loader order; the pager pages slice it into consecutive groups of
     * six.
     */
    private var templates = ArrayList<ElementTemplate>()
    private lateinit var ivBack: ImageView
    private lateinit var btnNext: ImageView
    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var viewPager: ViewPager2
    lateinit var pageIndicator: PageIndicatorView
    private lateinit var mPhotoView: PhotoView
    /**
     * Holds image paths, not a count: each picked image's path is appended, and a cleared slot's
     * path is removed.
     */
    lateinit var imageListSize: ArrayList<String>

    /**
     * Number of indicator pages, the ceiling of templates.size / 6.
     */
    private var pageCount = 0
    private var collageView: CollageView? = null
    /**
     * Slot count requested by the launching intent; 0 means every loaded template is offered.
     */
    private var imagesInTemplate = 0
    @JvmField
    var mSelectedTemplateItem: ElementTemplate? = null
    var scale = 1f
    /**
     * -0x1 is the ARGB int 0xFFFFFFFF, opaque white, painted under the collage in composeBitmap.
     */
    private var backgroundColor = -0x1
    /**
     * Kept only until the first buildLayout restores it, then nulled so later template switches
     * start fresh.
     */
    private var savedState: Bundle? = null
    /**
     * Pool of image paths carried across template switches, in the order they were first
     * collected.
     */
    private val selectedPaths: MutableList<String> = ArrayList()
    private var defaultSpace = 0f
    /**
     * defaultSpace is still 0 here; onCreate sets the real dp-based value before any layout is
     * built.
     */
    private var space: Float = defaultSpace
    private var corner = 0f

    /**
     * A null or empty path does nothing; otherwise the slot is emptied and one occurrence of the
     * path leaves both path lists.
     */
    override fun onDeleteActionClick(item: CollageItemView) {
        val path = item.photoItem.imagePath
        if (path != null && path.isNotEmpty()) {
            selectedPaths.remove(path)
            item.photoItem.imagePath = null
            Log.d("TAG", "onDeleteActionClick: " + path.toUri())
            if (imageListSize.contains(path)) {
                imageListSize.remove(path)
            }
        }
    }

    /**
     * Slot that was last tapped; the picker result in onActivityResult is written into it.
     */
    private var currentPhotoItem: CollageItemView? = null
    /**
     * Needs rl_container to be measured already, since its width and height size the collage;
     * before layout they would be 0.
     */
    fun buildLayout(template: ElementTemplate) {
        Log.e("buildLayout", "buildLayout: " + template.photoItemList[0].imagePath)

        collageView = CollageView(this, template.photoItemList)
        collageView!!.frameActionListener = this
            val width = findViewById<RelativeLayout>(R.id.rl_container).width
            val height = findViewById<RelativeLayout>(R.id.rl_container).height
            scale = BitmapUtils.computeScaleFactor(width, height)

            collageView!!.setup(width, height, scale, space, corner)

            // Restores the saved collage state once, on the first build after recreation.
            if (savedState != null) {
                collageView!!.restoreInstanceState(savedState!!)
                savedState = null
            }

            val layoutParams = RelativeLayout.LayoutParams(width, height)
            layoutParams.addRule(RelativeLayout.BELOW, btnNext.id)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // Clearing the container also detaches mPhotoView; adding it after the collage with
            // the same params puts the overlay on top at the same size.
            findViewById<RelativeLayout>(R.id.rl_container).removeAllViews()
            findViewById<RelativeLayout>(R.id.rl_container).addView(collageView, layoutParams)

            findViewById<RelativeLayout>(R.id.rl_container).removeView(mPhotoView)
            findViewById<RelativeLayout>(R.id.rl_container).addView(mPhotoView, layoutParams)
            findViewById<RelativeLayout>(R.id.temp_main).removeAllViews()
            // The frame path has the form "<scheme>://frame/<asset name>"
            val parts = template.name!!.split("://frame/")
            Log.e("TAG", "buildLayout: " + template.name)
            val path = parts[1]
            // use closes the asset stream once the drawable has been decoded.
            assets.open("collages/$path").use { stream ->
                findViewById<RelativeLayout>(R.id.temp_main).background = Drawable.createFromStream(stream, null)
            }


    }

    /**
     * Draws in a fixed order: background colour, then the collage, then the PhotoView overlay at
     * the current scale. The result takes the collage bitmap's size, and both intermediate bitmaps
     * are recycled after drawing.
     */
    fun composeBitmap(): Bitmap {
        try {
            val collageBitmap = collageView!!.createBitmap()

            val result = Bitmap.createBitmap(collageBitmap.width, collageBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawColor(backgroundColor)
            canvas.drawBitmap(collageBitmap, 0f, 0f, paint)
            collageBitmap.recycle()
            // A null overlay bitmap throws here through !!.
            val photoBitmap = mPhotoView.createBitmap(scale)!!
            canvas.drawBitmap(photoBitmap, 0f, 0f, paint)
            photoBitmap.recycle()
            System.gc()
            return result
        } catch (error: OutOfMemoryError) {
            throw error
        }
    }

    /**
     * Collects the non-empty paths of the old template into selectedPaths, skipping duplicates. It
     * then fills only the empty slots of the new template, index by index. Example: with a pool of
     * [a, b, c] and a new template whose two slots are [x, empty], slot 1 gets b, not a. With an
     * empty pool the range 0..-1 runs no iterations.
     */
    override fun onFrameClick(templateItem: ElementTemplate) {
        mSelectedTemplateItem!!.enabled = false
        for (idx in mSelectedTemplateItem!!.photoItemList.indices) {
            val selected = mSelectedTemplateItem!!.photoItemList[idx]
            val path = selected.imagePath
            if (path != null && path.isNotEmpty() && !selectedPaths.contains(selected.imagePath)) {
                selectedPaths.add(path)
            }
        }
        for (idx in 0..min(selectedPaths.size, templateItem.photoItemList.size) - 1) {
            val current = templateItem.photoItemList[idx]
            val path = current.imagePath
            if (path == null || path.isEmpty()) {
                current.imagePath = selectedPaths[idx]
            }
        }
        mSelectedTemplateItem = templateItem
        buildLayout(templateItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only the picker launched by onAddImageClick is handled; the boolean extras are checked
        // in the order camera, gallery, template.
        if (resultCode == RESULT_OK && requestCode == 9970) {


            val fromCamera = data?.getBooleanExtra("fromCamera", false)
            val fromGallery = data?.getBooleanExtra("fromGallery", false)


            try {
                val fromTemplate = data?.getBooleanExtra("fromTemplate", false)

                if (fromCamera == true) {

                    // Waits 1500 ms off the main thread, then switches to Main because it touches
                    // the slot view; an unresolvable URI adds nothing.
                    CoroutineScope(Dispatchers.IO).launch {

                        val capturedImageUri = data?.getStringExtra("camera")
                        delay(1500)

                        withContext(Dispatchers.Main){
                            capturedImageUri?.let {
                                val imageUri = it.toUri()
                                UriPathResolver.getPath(this@NewCollageActivity, imageUri)?.let { resolved ->
                                    imageListSize.add(resolved)
                                    currentPhotoItem?.setImagePath(resolved)
                                }

                            }
                        }

                    }

                } else if (fromGallery == true) {

                    val capturedImageUri = data?.getStringExtra("gallery")

                    // A missing "gallery" extra or an unresolvable path throws here and ends in
                    // the catch below.
                    val imageUri = Uri.parse(capturedImageUri)
                    currentPhotoItem?.setImagePath(UriPathResolver.getPath(this@NewCollageActivity, imageUri!!)!!)

                    capturedImageUri?.let {
                        imageListSize.add(UriPathResolver.getPath(this, it.toUri())!!)
                    }

                } else if (fromTemplate == true) {

                    // Builds the cache file name from the stored counter, for example counter 3
                    // gives "<cacheDir>/tempBMP3"; nothing is added when no slot is selected.
                    val path = this@NewCollageActivity.cacheDir.absolutePath + "/tempBMP" + AppPreference.getInt(this, "counter")
                    if (currentPhotoItem != null) {
                        imageListSize.add(path)
                        currentPhotoItem!!.setImagePath(path)
                    }
                }
            } catch (e: Exception) {
                Log.d("onActivityResult", ": " + e.message)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_collage)

        fragmentList = ArrayList()
        pageIndicator = findViewById(R.id.indicators)
        viewPager = findViewById(R.id.viewpager2)
        btnNext = findViewById(R.id.btn_next)
        imageListSize = ArrayList()

        if (savedInstanceState != null) {
            try {
                Uri.parse(savedInstanceState.getString("mCapturedImageUri")).toString()
            }catch (e:Exception){
                Log.d("TAG", "onCreate: "+e.message)
            }
        }

        ivBack = findViewById(R.id.iv_make_collage_back)
        val scaleIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom)

        defaultSpace = BitmapUtils.dpToPx(this, 2f)
        val spaceVal = BitmapUtils.dpToPx(this, 30f)
        val cornerVal = BitmapUtils.dpToPx(this, 60f)


        space = defaultSpace
        if (savedInstanceState != null) {
            // Restores the spacing with defaultSpace as the fallback; a missing corner value reads
            // as 0.
            space = savedInstanceState.getFloat("mSpace", defaultSpace)
            corner = savedInstanceState.getFloat("mCorner")
            savedState = savedInstanceState
        }
        val myIntent = intent
        imagesInTemplate = myIntent.getIntExtra("imagesinTemplate", 0)
        getIntent().getStringArrayListExtra("selectedImages")

        mPhotoView = PhotoView(this)

        findViewById<RelativeLayout>(R.id.temp_main).removeAllViews()

        // Registered on the container's layout pass; buildLayout depends on the container's
        // measured size.
        findViewById<RelativeLayout>(R.id.rl_container).viewTreeObserver.addOnGlobalLayoutListener(CollageLayoutListener(this@NewCollageActivity))
        var list = ArrayList<ElementTemplate>()
        list.addAll(TemplateLoader.loadTemplates(context = this))

        templates = ArrayList()
        val current = templates
        // Keeps only templates whose slot count equals the requested number exactly.
        if (imagesInTemplate > 0) {
            for (one in list) {
                if (one.photoItemList.size == imagesInTemplate) {
                    templates.add(one)
                }
            }
        } else {
            current.addAll(list)
        }
        // Requires at least one template after filtering, otherwise indexing the empty list
        // throws.
        mSelectedTemplateItem = templates[initialIndex]
        mSelectedTemplateItem!!.enabled = true
        // The adapter gets the same list that the loop below fills with page fragments.
        viewPager.adapter = FragmentStateListAdapter(this, fragmentList)
        // Example: 13 templates give 2.1667, truncated to 2, then bumped to 3 pages.
        val pc = 1f * templates.size / 6
        pageCount = pc.toInt()
        pageCount = if (pageCount < pc) pageCount + 1 else pageCount
        // Each page starts at a multiple of 6 and takes up to six templates; with 13 templates the
        // pages hold 6, 6 and 1.
        for (i in initialIndex..templates.size - 1 step 6) {
            val list = ArrayList<ElementTemplate>()
            val fragment = FragmentCollages()

            list.add(templates.get(i))

            for (position in 1 until 6) {
                if (i + position < templates.size) {
                    list.add(templates.get(i + position))
                }
            }
            Log.d("TAG", "initFragment:" + templates[i])
            fragment.items = list
            fragmentList.add(fragment)
        }

        pageIndicator.setAnimationDuration(500)
        pageIndicator.setCount(pageCount)
        val pageChangeCallback = CollagePageListener(this)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        btnNext.setOnClickListener(ActionClickListener3(this,1))
        ivBack.setOnClickListener(CropAndUndoClickListener(this, 4))
    }

    /**
     * Records the tapped slot so that a later picker result goes to it.
     */
    override fun onImageSelected(item: CollageItemView) {
        currentPhotoItem = null
        currentPhotoItem = item

        if (item.image != null) {
            if (item.photoItem.imagePath != null) {
                val path = item.photoItem.imagePath
                if (path!!.isNotEmpty()) {
                    File(path).toUri()
                }
            }
        }
    }

    /**
     * Remembers the slot before launching, since the result arrives later in onActivityResult
     * under code 9970.
     */
    override fun onAddImageClick(item: CollageItemView) {
        currentPhotoItem = null
        currentPhotoItem = item
        val intent = Intent(this, GalleryTemplateActivity::class.java)
        intent.putExtra("collage",true)
        startActivityForResult(intent, 9970)
    }

    companion object {
        /**
         * Used both as the preselected template index and as the first template of the first page.
         */
        const val initialIndex = 0
    }


}
