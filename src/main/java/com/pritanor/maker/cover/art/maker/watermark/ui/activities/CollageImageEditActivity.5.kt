package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.LayerListAdapter
import adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import app.core.ErrorLogger
import app.core3.AppPreference
import effects.BitmapEffects
import app.listeners.CircleShapeClickListener
import app.listeners.DialogDismissClickListener
import app.listeners.EditorActionClickListener
import app.listeners.EditorMultiClickListener
import listeners.ScanCompletedListener
import app.listeners.ShowImageConfirmListener
import app.model.NamedIconModel
import permission.PermissionHelper
import app.sticker.text.TextSticker
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date

/**
 * Editor screen for a collage image: effect, adjust and HSL panels that preview on img_main, text
 * stickers, and export of the whole screen as an image.
 */
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener, OptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener, LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener, PermissionHelper.ColorPickListener, AssetAdapter.AssetSelectListener, StickerImageAdapter.OnImageClickListener, ColorAdapter.ColorSelectListener {
    lateinit var fontPickerLauncher: ActivityResultLauncher<Intent>
    lateinit var perms: Array<String>

    var imageUri: Uri? = null

    /**
     * Only results with this code go down the branch that decodes a picked image into blendBitmap.
     */
    var requestCode = 111
    var maxSize = 0
    var bottomBar: View? = null
    var displayMetrics: DisplayMetrics? = null
    var fontList2 = ArrayList<NamedIconModel>()
    var stickerView: StickerView? = null
    var isEditing = false
    var isPremium = false

    lateinit var ivVisibleLayer: ImageView
    lateinit var layersAdapter: LayerListAdapter
    lateinit var lyButtonLayers: RelativeLayout
    lateinit var lyLayers: RelativeLayout
    lateinit var lyLayersToolbarItems: RelativeLayout
    lateinit var lyNeonSubCategories: RelativeLayout
    lateinit var lyNeonTextOpacity: RelativeLayout
    lateinit var lyActivePanel: RelativeLayout
    lateinit var lyPreviousPanel: RelativeLayout
    lateinit var lySelectedPanel: RelativeLayout
    lateinit var workingBitmap: Bitmap
    lateinit var editedBitmap: Bitmap

    /**
     * Writes a PNG into a "Thumbnail Maker" folder on external storage, has it media-scanned, then
     * shows an ad. The ad and scan happen only if the write did not throw. Errors are only
     * printed.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory()
        val dir = File(root, "Thumbnail Maker")
        // mkdir creates a single level, which is enough because the parent is the storage root.
        if (!dir.exists()) {
            if (dir.mkdir()) {
                Log.e("Create Directory", "Main Directory Created : $dir")
            }
        }

        // The name is whole seconds since the epoch, e.g. 5999 ms gives "5.png". Two saves within
        // the same second write to the same file.
        val fileName = "${Date().time / 1000}.png"
        val f = File(dir.absolutePath, fileName)
        try {
            val fos = FileOutputStream(f)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // The Uri is parsed from a bare file path, so it carries no scheme.
            imageUri = Uri.parse(f.path)
            // Scanning makes the new file visible to gallery apps without waiting for a rescan.
            MediaScannerConnection.scanFile(this, arrayOf(f.absolutePath), null, ScanCompletedListener.instance)
            AdManager.getInstance().showAd(this, ShowImageConfirmListener(this))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var colorStyles: TypedArray? = null

    var fontNames: Array<String>? = null

    /**
     * Code 111 loads a picked image as blendBitmap. Code 123 adds an image from a camera, gallery
     * or template result. Other results only reach super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                // The undo state is pushed before the image is read, so it is recorded even when
                // decoding fails.
                pushUndoState(true, false, null, null, true)
                var `is`: InputStream? = null
                try {
                    val selectedImage = data.data
                    try {
                        // A missing Uri makes !! throw NullPointerException, which the outer catch
                        // absorbs. A FileNotFoundException leaves the stream null.
                        `is` = contentResolver.openInputStream(selectedImage!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val loadedBitmap = BitmapFactory.decodeStream(`is`)
                    blendBitmap = loadedBitmap
                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of queuing behind them on the serial default.
                    ImageProcessTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, blendBitmap)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 123) {
            // A null data gives null here, which compares false, so all three flags are false and
            // nothing happens.
            val isCamera = (data?.getBooleanExtra("fromCamera", false) == true)
            val isGallery = (data?.getBooleanExtra("fromGallery", false) == true)
            val isTemplate = (data?.getBooleanExtra("fromTemplate", false) == true)
            // The flags are checked in order camera, gallery, template, so only the first true one
            // is used.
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
                // The template image is expected at a cache path ending in the stored counter.
                // With counter 3 it is ".../tempBMP3". With no counter it becomes ".../tempBMP-1".
                val targetFile =
                    cacheDir.absolutePath + "/" + "tempBMP"
                var id = -1
                try {
                    // Preferences are created on first use if nothing set them up yet. If that
                    // fails, the !! below throws, is logged, and id stays -1.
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
                addImageFromGallery(targetFile + id)
            }
        }
    }

    /**
     * Back never leaves directly. It opens a non-cancelable discard dialog, so only its buttons
     * can close it.
     */
    override fun onBackPressed() {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            // The dialog view is inflated once and shared with the reset dialog in onClick.
            if (bottomBar == null) {
                bottomBar = layoutInflater.inflate(R.layout.discard_changes_dialog, null)
            }
            val view: View = bottomBar!!
            // A view can have only one parent. The reused view must be detached from the previous
            // dialog before setView, or adding it again throws.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeAllViews()
            }
            builder.setView(bottomBar)
            builder.setCancelable(false)
            val btn_cancel_delete = bottomBar!!.findViewById<Button>(R.id.btn_cancel_delete)
            val btn_confirm_delete = bottomBar!!.findViewById<Button>(R.id.btn_confirm_delete)
            val dialog = builder.create()
            btn_cancel_delete.setOnClickListener(CircleShapeClickListener(dialog, 0))
            btn_confirm_delete.setOnClickListener(EditorActionClickListener(dialog, this,0))
            // Showing a dialog for a destroyed activity fails, so it is skipped then.
            if (!isDestroyed) {
                dialog.show()
            }
        }
    }

    /**
     * Cancel buttons restore the original bitmap and drop the preview. Confirm buttons first store
     * the previewed bitmap in editedBitmap, then restore the original.
     */
    override fun onClick(v: View) {
        @IdRes val id = v.id
        if (id == R.id.effect_cancel) {
            // The effect lists get new adapters on cancel, so any selection shown in them is
            // discarded.
            findViewById<RecyclerView>(R.id.list_blend).layoutManager = LinearLayoutManager(this, 0, false)
            findViewById<RecyclerView>(R.id.list_blend).adapter = EffectAdapter(fontList2, findViewById(R.id.overlay_light))
            findViewById<RecyclerView>(R.id.list_filterstype).layoutManager = LinearLayoutManager(this, 0, false)
            findViewById<RecyclerView>(R.id.list_filterstype).adapter = FilterAdapter(BitmapEffects.colorAdjustments)
            findViewById<View>(R.id.ll_effect).visibility = View.GONE
            findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
            findViewById<View>(R.id.overlay_light).visibility = View.GONE
            findViewById<View>(R.id.overlay_texture).visibility = View.GONE
            findViewById<View>(R.id.overlay_weather).visibility = View.GONE
        } else {
            if (id == R.id.effect_confirm) {
                // The preview bitmap must be read before setImageBitmap replaces the drawable. The
                // cast fails if img_main does not hold a BitmapDrawable.
                editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
                findViewById<View>(R.id.ll_effect).visibility = View.GONE
            } else {
                if (id == R.id.adjust_cancel) {
                    findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
                } else {
                    if (id == R.id.adjust_confirm) {
                        editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                        findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
                        findViewById<View>(R.id.ll_adjust).visibility = View.GONE
                    } else {
                        if (id == R.id.hsl_cancel) {
                            findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                            // All three sliders go back to 50 on cancel. A later reopen starts
                            // from 50, not from the abandoned values.
                            findViewById<SeekBar>(R.id.seekbar_hue).progress = 50
                            findViewById<SeekBar>(R.id.seekbar_brightness).progress = 50
                            findViewById<SeekBar>(R.id.seekbar_saturation).progress = 50
                            getOriginalBitmap()
                            findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
                        } else {
                            if (id == R.id.hsl_confirm) {
                                editedBitmap = ((findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap
                                findViewById<ImageView>(R.id.img_main).setImageBitmap(getOriginalBitmap())
                                findViewById<View>(R.id.ll_hsl).visibility = View.GONE
                            } else {
                                if (id == R.id.effect_gallery) {
                                    val intent = Intent()
                                    // Show only images, no videos or anything else
                                    intent.type = "image/*"
                                    intent.action = Intent.ACTION_PICK
                                    // The picked image comes back through fontPickerLauncher's
                                    // callback.
                                    fontPickerLauncher.launch(intent)
                                } else {
                                    if (id == R.id.img_reset) {
                                        // The reset dialog reuses the back dialog's view, with
                                        // different button listeners.
                                        val bundle = androidx.concurrent.futures.a_2.a("btnResetCollageEditingAct", "btnResetCollageEditingAct")
                                        val firebaseAnalytics =
                                            FirebaseAnalytics.getInstance(this@CollageImageEditActivity)
                                        firebaseAnalytics.logEvent("btnResetCollageEditingAct", bundle)
                                        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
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
                                        btn_confirm_delete.setOnClickListener(
                                            EditorMultiClickListener(dialog, this, 0)
                                        )
                                        dialog.show()
                                    } else {
                                        // Saving runs only while isEditing is true. Otherwise a
                                        // wait toast is shown.
                                        if (id == R.id.img_save) {
                                            val bundle = androidx.concurrent.futures.a_2.a(
                                                "btnSaveCollageEditingAct",
                                                "btnSaveCollageEditingAct"
                                            )
                                            val firebaseAnalytics =
                                                FirebaseAnalytics.getInstance(this@CollageImageEditActivity)
                                            firebaseAnalytics.logEvent(
                                                "btnSaveCollageEditingAct",
                                                bundle
                                            )
                                            if (isEditing) {
                                                // Sticker borders and handles are hidden so they do
                                                // not appear in the captured image.
                                                if (stickerView != null) {
                                                    stickerView!!.setShowBorder(false)
                                                    stickerView!!.setShowIcons(false)
                                                }
                                                throttleClick()
                                                findViewById<LinearLayout>(R.id.ll_effect).visibility =
                                                    View.GONE
                                                findViewById<LinearLayout>(R.id.ll_adjust).visibility =
                                                    View.GONE
                                                findViewById<LinearLayout>(R.id.ll_hsl).visibility =
                                                    View.GONE
                                                // The watermark is made visible before capture,
                                                // unless isPremium or a stored purchase says
                                                // otherwise.
                                                if (!isPremium && !getPrefHelper().isPremium()) {
                                                    findViewById<ImageView>(R.id.watermark_img_final_id).setVisibility(
                                                        View.VISIBLE
                                                    )
                                                }
                                                // This try only guards posting the Runnable.
                                                // Exceptions inside the delayed block are caught
                                                // there.
                                                try {
                                                    // Capture after a short delay so the hidden panels are no longer drawn
                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                        try {
                                                            if (PermissionHelper.hasPermissions(
                                                                    this@CollageImageEditActivity, *perms
                                                                )
                                                            ) {
                                                                // On Q and later the image goes through
                                                                // saveBitmapToGallery. Earlier versions use
                                                                // saveBitmap, which writes a file directly. Both
                                                                // paths need the permissions in perms.
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                    saveBitmapToGallery(captureRootView())
                                                                } else {
                                                                    if (PermissionHelper.hasPermissions(this@CollageImageEditActivity, *perms)) {
                                                                        saveBitmap(captureRootView())
                                                                    }
                                                                }
                                                            } else {
                                                                // The permission request uses code 123.
                                                                PermissionHelper.requestPermissions(this@CollageImageEditActivity, "We need permissions because this feature can't work without permission", 123, *perms)
                                                            }
                                                        } catch (e: Exception) {
                                                            // Errors while saving are ignored
                                                        }
                                                    }, 300)
                                                } catch (e: Throwable) {
                                                    e.printStackTrace()
                                                }
                                            } else {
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
    fun applyStickerAdjustment(adjustType: Int, progress: Float) {
        // Throws if stickerView is null. Returns silently if there is no current sticker or it is
        // not a TextSticker.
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
        // 1 sets line spacing, 2 letter spacing, 3 curve angle, 8 width, 18 curve with the
        // sticker's current arcSweep. Any other type does nothing.
        when (adjustType) {
            1 -> textSticker.setLineSpacing(stickerView, progress)
            2 -> textSticker.setLetterSpacingPercent(stickerView, progress)
            // The angle is truncated toward zero: progress 12.9 gives 12, and -12.9 gives -12.
            3 -> textSticker.setCurveAngle(
                stickerView,
                progress.toInt()
            )

            // The width is truncated the same way, e.g. 240.7 gives 240.
            8 -> textSticker.setStickerWidth(stickerView, progress.toInt())

            18 -> textSticker.setCurve(
                stickerView,
                true,
                progress,
                textSticker.arcSweep
            )

            else -> {}
        }
    }

    /**
     * These values live on the class, not the instance, so they survive activity recreation and
     * are shared by every instance in the process.
     */
    companion object {
        var filterScaleRed = 0f
        var filterSaturation = 0f
    }
}
