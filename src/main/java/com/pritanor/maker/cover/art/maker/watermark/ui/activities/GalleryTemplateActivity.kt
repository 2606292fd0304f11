/*
 * Lets the user pick a photo from the gallery or the camera and routes it. If the activity was
 * started with the "collage" or "sticker" extra, the photo's URI string goes back to the caller
 * and the activity finishes; otherwise CropImageActivity is opened with it under "image". Results
 * can arrive through either Activity Result launcher or through the request-code path in
 * onActivityResult, and all three use the same branching on fromCollage and fromSticker. The
 * camera URI is kept across recreation in the saved instance state, and onCreate starts a
 * lifecycle-bound template observation.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.adapter.FragmentStateListAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pritanor.maker.cover.art.maker.watermark.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.listeners.ActionClickListener6
import app.listeners.ActionClickListener7
import app.listeners.ActivityButtonClickListener
import app.listeners.TemplateStateObserver2
import app.listeners.ToolClickListener2
import shared.viewmodel.SharedViewModel
import java.util.ArrayList
import java.util.HashMap

class GalleryTemplateActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Resolved through Koin on first access, which happens in observeToken during onCreate, so it
     * is never touched before the activity exists.
     */
    private val viewModel: SharedViewModel by lazy { getViewModel<SharedViewModel>() }
    private lateinit var tvOpenCamera: TextView
    private lateinit var tvOpenGallery: TextView
    private lateinit var btnRefresh: Button
    lateinit var tvErrorTab: RelativeLayout
    private lateinit var btnBackGalleryTemplate: ImageView
    lateinit var tabLayout: TabLayout
    @JvmField
    var mTabTitles: ArrayList<String>? = null
    lateinit var viewPager2: ViewPager2
    @JvmField
    var mCapturedImageURI: Uri? = null
    @JvmField
    var fromSticker: Boolean = false
    @JvmField
    var fromCollage: Boolean = false
    private var mPhotoFiles: ArrayList<String>? = null
    /**
     * Bundle key shared by onSaveInstanceState and onRestoreInstanceState; the two must keep using
     * the same string.
     */
    private val mCapturedImageKey = "mCapturedImageURI"
    /**
     * The pager adapter is given this same list instance in onCreate, so pages have to be added to
     * this list rather than to a copy.
     */
    lateinit var fragList: MutableList<Fragment>
    lateinit var perms: Array<String>

    /**
     * Each call registers a new observer instance with this activity as lifecycle owner, so
     * calling it again (for example on refresh) can leave more than one observer active.
     */
    fun observeToken(){
        val breakdownToken = resources.getString(R.string.token)
        viewModel.getAllTemplates(breakdownToken).observe(this, TemplateStateObserver2(this, 0))
    }

    /**
     * The URI is restored only when the key exists, so a null URI from before recreation stays
     * null rather than becoming a parsed "null" string.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(mCapturedImageKey)) {
            mCapturedImageURI = Uri.parse(savedInstanceState.getString(mCapturedImageKey))
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Saved as text because Uri is restored with Uri.parse; skipping null keeps the key absent,
     * which the restore side relies on.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mCapturedImageURI != null) {
            outState.putString(
                mCapturedImageKey, java.lang.String.valueOf(
                    mCapturedImageURI
                )
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, with this activity as its PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Nothing to do for this callback.
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    // Shows the settings dialog when some of the given permissions are permanently denied.
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The dialog only appears when the user has chosen not to be asked again; an ordinary
        // denial is ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val title: String = getString(R.string.title_settings_dialog)
            val rationale: String = getString(R.string.rationale_ask_again)
            val positiveButton: String = getString(android.R.string.ok)
            val negativeButton: String = getString(android.R.string.cancel)
            // The settings screen's result comes back under request code 16061, which
            // onActivityResult does not handle.
            val dialog = AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                .setPositiveButton(positiveButton).setNegativeButton(negativeButton)
                .setRequestCode(16061).build()
            dialog.show()
        }
    }

    /**
     * The picked image's URI is read from the result Intent's data. A cancelled pick or a null URI
     * does nothing. In the two return branches the activity finishes, but in the crop branch it
     * stays open underneath CropImageActivity.
     */
    @JvmField
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result ->
        if (result.resultCode == RESULT_OK) {
            val imageUri: Uri? = result.data?.data
            val intent: Intent
            if (imageUri != null) {
                if (fromCollage) {
                    intent =
                        Intent()
                    intent.putExtra("gallery", imageUri.toString())
                    intent.putExtra("fromGallery", true)
                    setResult(RESULT_OK, intent)
                    finish()
                } else if (fromSticker) {
                    intent =
                        Intent()
                    intent.putExtra("gallery", imageUri.toString())
                    intent.putExtra("fromGallery", true)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    intent = Intent(
                        applicationContext, CropImageActivity::class.java
                    )
                    intent.putExtra("image", imageUri.toString())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The result Intent is ignored; the image is expected at mCapturedImageURI. Return extras use
     * the keys "camera"/"fromCamera" rather than "gallery"/"fromGallery", so the caller can tell
     * the source apart.
     */
    private val startForCameraImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result1 ->

            if (result1.resultCode == Activity.RESULT_OK && mCapturedImageURI != null) {
                val intent: Intent
                if (fromCollage) {
                    intent = Intent()
                    intent.putExtra("camera", mCapturedImageURI.toString())
                    intent.putExtra("fromCamera", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (fromSticker) {
                    intent = Intent()
                    intent.putExtra("camera", mCapturedImageURI.toString())
                    intent.putExtra("fromCamera", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    intent = Intent(
                        applicationContext, CropImageActivity::class.java
                    )
                    intent.putExtra("image", mCapturedImageURI.toString())
                    startActivity(intent)
                }
            }

        }
    /**
     * Handles results started with startActivityForResult rather than with the launchers, using
     * the same extras and branches as the two launcher callbacks above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var i: android.content.Intent

        // 9971 returns the captured camera image, 9981 a picked gallery image
        if (resultCode == RESULT_OK) {
            if (requestCode == 9971) {
                if (mCapturedImageURI != null) {
                    if (fromCollage) {
                        i = android.content.Intent()
                        i.putExtra("camera", mCapturedImageURI.toString())
                        i.putExtra("fromCamera", true)
                        setResult(RESULT_OK, i)
                        finish()
                    } else if (fromSticker) {
                        i = android.content.Intent()
                        i.putExtra("camera", mCapturedImageURI.toString())
                        i.putExtra("fromCamera", true)
                        setResult(RESULT_OK, i)
                        finish()
                    } else {
                        val intent = android.content.Intent(
                            this, CropImageActivity::class.java
                        )
                        intent.putExtra("image", mCapturedImageURI.toString())
                        startActivity(intent)
                    }
                }
            } else if (requestCode == 9981) {
                // Both the Intent and its data URI must be present; otherwise the result is
                // dropped without feedback.
                if ((data != null) && (data.data != null)) {
                    val temp = data.data
                    if (fromCollage) {
                        i = android.content.Intent()
                        i.putExtra("gallery", temp.toString())
                        i.putExtra("fromGallery", true)
                        setResult(RESULT_OK, i)
                        finish()
                    } else if (fromSticker) {
                        i = android.content.Intent()
                        i.putExtra("gallery", temp.toString())
                        i.putExtra("fromGallery", true)
                        setResult(RESULT_OK, i)
                        finish()
                    } else {
                        val intent = android.content.Intent(
                            this, CropImageActivity::class.java
                        )
                        intent.putExtra("image", temp.toString())
                        startActivity(intent)
                    }
                }
            }
        }
    }

   
    /**
     * The flags are read from the intent before any listener is attached, so every result path
     * sees the caller's mode. The adapter is attached before observeToken so the observer has a
     * pager to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_template)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        fromCollage = intent.getBooleanExtra("collage", false)
        fromSticker = intent.getBooleanExtra("sticker", false)
        val fromCollageFragment = intent.getBooleanExtra("collage_gallery", false)
        var files: MutableMap<String?, MutableList<String>>
        files = HashMap<String?, MutableList<String>>()

        mPhotoFiles = ArrayList<String>()

        mTabTitles = ArrayList<String>()
        val tabIcons = ArrayList<String>()

        tvOpenCamera = findViewById(R.id.tv_open_camera)
        tvOpenGallery = findViewById(R.id.tv_open_gallery)
        btnBackGalleryTemplate = findViewById(R.id.btn_back_select_gallery_template)
        tvErrorTab = findViewById(R.id.tv_error_images)
        btnRefresh = findViewById(R.id.btn_refresh)


        fragList = ArrayList()
        viewPager2 = findViewById(R.id.files_viewpager_2)
        tabLayout = findViewById(R.id.tab_layout_id)
        viewPager2.setOffscreenPageLimit(1)
        viewPager2.setAdapter(FragmentStateListAdapter(this, fragList))
        viewPager2.setOffscreenPageLimit(1)

        observeToken()

        btnRefresh.setOnClickListener(ActionClickListener7(this, 0))

        btnBackGalleryTemplate.setOnClickListener(ActionClickListener6(this, 0))

        tvOpenGallery.setOnClickListener(ActivityButtonClickListener(this, 0))

        tvOpenCamera.setOnClickListener(ToolClickListener2(this, 1))
    }
}
