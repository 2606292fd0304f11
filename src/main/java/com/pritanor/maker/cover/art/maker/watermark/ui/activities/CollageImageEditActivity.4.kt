package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.ContentResolver
import android.content.ContentValues
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorAdapter
import app.adapter.AssetAdapter
import app.adapter.FontAdapter
import app.adapter.LayerListAdapter
import app.adapter.NeonFontAdapter
import adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import ads.AdManager
import app.listeners.ActionClickListener
import app.listeners.ActionClickListener10
import app.listeners.ActionClickListener9
import app.listeners.BackNavClickListener
import app.listeners.DialogFocusChangeListener
import listeners.DismissClickListener
import app.listeners.EditorActionClickListener
import app.listeners.EditorClickListener
import app.listeners.EditorMultiClickListener
import app.listeners.ItalicToggleListener
import app.listeners.MenuClickListener
import app.listeners.MultiActionClickListener
import app.listeners.MultiActionClickListener2
import app.listeners.MultiClickListener
import app.listeners.NavigationActionClickListener
import app.listeners.NavigationClickListener
import listeners.PrivacyPolicyClickListener
import app.listeners.RedoClickListener
import listeners.RemoveAdsClickListener
import app.listeners.ResetOnboardingClickListener
import app.listeners.SaveResultHandler
import app.listeners.ShapeOrShareClickListener
import app.listeners.StickerAlphaClickListener
import app.listeners.StickerCaseClickListener
import app.listeners.StickerProgressIncreaseListener
import app.listeners.StickerStyleClickListener
import app.listeners.StickerStyleClickListener2
import app.listeners.TabClickListener
import app.listeners.TextDialogDoneListener
import app.listeners.ToolClickListener2
import app.listeners.ToolbarClickListener
import app.listeners.UndoAndMiscClickListener
import app.model.FontFamilyModel
import app.model.StickerModel
import app.sticker.text.DrawableSticker
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener, OptionAdapter.OnOptionSelected, TextOptionsAdapter.OnBlendModeSelected, LayerListAdapter.LayersChangeListener, LayerListAdapter.Select, d9.c_2.a_2, AssetAdapter.AssetSelectListener, StickerImageAdapter.StickerSelectListener, ColorAdapter.ColorSelectListener {
    var stickerView: StickerView? = null
    private lateinit var ivDeleteLayer: ImageView
    lateinit var ivCancelLayer: ImageView
    lateinit var ivCloseLayer: ImageView
    private lateinit var btnCancel: Button
    private lateinit var btnApply: Button
    lateinit var shapeLayout: ShapeLayout
    private lateinit var colorPicker: ColorPickerView
    private lateinit var rotationRulerPicker: RulerValuePicker
    private var isFlipped: Boolean = false
    var colorNames: Array<String>? = null
    var colorStyles: TypedArray? = null
    private lateinit var ibNudgeRight: ImageButton
    private lateinit var ibNudgeLeft: ImageButton
    private lateinit var ibNudgeUp: ImageButton
    private lateinit var ibNudgeDown: ImageButton
    private lateinit var ibNudgeShadowUp: ImageButton
    lateinit var ibTextStyleBold: ImageButton
    lateinit var ibTextStyleItalic: ImageButton
    lateinit var ibTextStyleCapital: ImageButton
    private lateinit var btnDone: Button
    private lateinit var tvTitle2: TextView
    private lateinit var ibNudgeShadowLeft: ImageButton
    private lateinit var ibNudgeShadowDown: ImageButton
    private lateinit var ibNudgeShadowRight: ImageButton
    lateinit var neonFontAdapter: NeonFontAdapter
    private var neonIconsArray: TypedArray? = null
    var fontNames: Array<String>? = null
    /**
     * Emptiness of this list, and of undoArrayList, decides whether the redo and undo buttons are
     * enabled.
     */
    lateinit var redoundoArrayList: ArrayList<StickerModel>
    lateinit var undoArrayList: ArrayList<StickerModel>
    private lateinit var deleteNeonTextLayer: ImageView
    private lateinit var neonSeekBar: SeekBar
    private lateinit var btnDecreaseNeonTextSize: Button
    private lateinit var seekBarRotation: SeekBar
    private lateinit var colorPickerShadow: ColorPickerView
    private lateinit var colorPickerNeon: ColorPickerView
    private lateinit var colorPicker2: ColorPickerView
    private lateinit var seekbarTextAlpha: SeekBar
    lateinit var textNeonOptionsAdapter: TextOptionsAdapter
    lateinit var ivLockedLayer: ImageView
    lateinit var selectedSticker: Sticker
    private lateinit var fontFmailyArrayList: ArrayList<FontFamilyModel>
    lateinit var familyNames: MutableList<String>
    private var fontSizeValue: Int = 0
    private lateinit var fontRecyclerView: RecyclerView
    private lateinit var fontList: RecyclerView
    lateinit var ibTextStyleUnderLine: ImageButton
    lateinit var ibTextStyleSmall: ImageButton
    lateinit var fontAdapter: FontAdapter
    private lateinit var lyReset: RelativeLayout
    private lateinit var lyFontStyle: RelativeLayout
    private lateinit var lyRedo: RelativeLayout
    private lateinit var lyNeonTextSize: RelativeLayout
    private lateinit var lyNeonOpacity: RelativeLayout
    private lateinit var lyFilters: RelativeLayout
    private lateinit var lyEffects: RelativeLayout
    private lateinit var lyFifth: RelativeLayout
    private lateinit var lySeekBarMain: RelativeLayout
    private lateinit var lyCanvas: RelativeLayout
    private lateinit var lyUndo: RelativeLayout
    private lateinit var lyColors: RelativeLayout
    private var maxSize: Int = 0
    private lateinit var mHandler: Handler
    lateinit var hsl_bitmap: Bitmap
    private var editMode: Int = 0
    lateinit var textOptionsAdapter: OptionAdapter
    private lateinit var blendList: RecyclerView
    lateinit var displayMetrics: DisplayMetrics


    companion object {
        /**
         * Companion values are shared by every instance of this activity and survive after it
         * finishes.
         */
        var lastSliderValue = 0f
        /**
         * Reading blendBitmap before its first assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var blendBitmap: Bitmap
    }

    /**
     * Configures various views and sets initial values for sliders and pickers.
     */
    fun setUpViews() {
        // Set up click listeners for tab selection
        tvSelectOverlayTab.setOnClickListener(DismissClickListener(this, 0))
        tvSelectFilterTab.setOnClickListener(MultiActionClickListener2(this, 0))

        // Set up click listeners for flip options
        tvFlipHorizental.setOnClickListener(EditorClickListener(this, 0))
        tvFlipVertical.setOnClickListener(MultiClickListener(this, 0))

        // Set initial slider values
        rulerValuePicker.a(0)
        neonRulerValuePicker.a(0)

        // Set up option lists and their adapters
        textOptionsRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // colorNames, colorStyles, fontNames and neonIconsArray must be loaded before setUpViews
        // runs; any of them still null throws here.
        textOptionsAdapter = OptionAdapter(this, colorNames!!, this, colorStyles!!)
        textOptionsRecycler.adapter = textOptionsAdapter

        // The neon options adapter gets the activity as its selection callback, which routes to
        // onOptionSelected.
        textNeonOptionsRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        textNeonOptionsAdapter = TextOptionsAdapter(this, fontNames!!, this, neonIconsArray!!)
        textNeonOptionsRecycler.adapter = textNeonOptionsAdapter

        neonListFontRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        neonFontAdapter = NeonFontAdapter(this)
        neonListFontRecycler.adapter = neonFontAdapter

        // Blur tool click listeners
        blurSquare.setOnClickListener(ShapeOrShareClickListener(this, 0))
        blurCircleButton.setOnClickListener(PrivacyPolicyClickListener(this, 0))
        blurRectangle.setOnClickListener(RemoveAdsClickListener(this, 0))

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
        // Positions 0 to 4 each show exactly one neon panel and hide the rest. Any other position
        // falls back to the font list, like position 0.
        when (position) {
            0 -> {
                neonListFontRecycler.visibility = View.VISIBLE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNudgeNeon.visibility = View.GONE
            }

            1 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.VISIBLE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNudgeNeon.visibility = View.GONE
            }

            2 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.VISIBLE
                lyNeonTextOpacity.visibility = View.GONE
                lyNudgeNeon.visibility = View.GONE
            }

            3 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.VISIBLE
                lyNudgeNeon.visibility = View.GONE
            }

            4 -> {
                neonListFontRecycler.visibility = View.GONE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNudgeNeon.visibility = View.VISIBLE
            }

            else -> {
                neonListFontRecycler.visibility = View.VISIBLE
                lyTextNeonSize.visibility = View.GONE
                neonColorPickerView.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNeonTextOpacity.visibility = View.GONE
                lyNudgeNeon.visibility = View.GONE
            }
        }

    }

    /**
     * Requests every listed font family from Google Fonts and fills the font list as they arrive.
     */
    fun loadFontFamilies() {
        // Both lists are replaced on every call. Calling this again requests every family anew and
        // binds a new adapter.
        familyNames = ArrayList()
        fontFmailyArrayList = ArrayList()
        val familyNameSet = familyNameSet
        familyNameSet.addAll(
            a3.a_2.c(
                *resources.getStringArray(R.array.family_names)
            )
        )
        for (familyName: String in familyNameSet) {
            if (!familyNameSet.contains(familyName)) {
                Toast.makeText(this, " R.string.invalid_input", Toast.LENGTH_SHORT).show()
                continue
            }
            val width = 10f
            val weight = 400
            val italic = 0f
            val besteffort = true
            val query = if (weight != null || width != null || italic != null || besteffort != null) {
                // With weight 400, width 10f, italic 0f and besteffort true, the family "Lobster"
                // gives the query name=Lobster&weight=400&width=10.0&italic=0.0&besteffort=true.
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
            // The certificate array verifies the signature of the provider package before any font
            // is accepted from it.
            val request = FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms", query, R.array.com_google_android_gms_fonts_certs
            )
            // The callbacks use fontAdapter, which is assigned only after this loop ends. Keep the
            // adapter setup in this method so it exists before results are delivered.
            val callback: FontsContractCompat.FontRequestCallback =
                object : FontsContractCompat.FontRequestCallback() {
                    override fun onTypefaceRetrieved(typeface: Typeface) {
                        fontFmailyArrayList.add(FontFamilyModel(typeface, familyName))
                        fontAdapter.notifyDataSetChanged()
                    }

                    override fun onTypefaceRequestFailed(reason: Int) {
                        Log.d(
                            "RequestingFontE",
                            "Requesting a font. Query: $query$familyName"
                        )
                    }
                }
            // Each family is requested separately, and results are added in the order they arrive,
            // not the order of family_names. A failed request is only logged, so that family is
            // simply missing from the list.
            FontsContractCompat.requestFont(this, request, callback, mHandler)
        }
        rvFont.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter holds the same list the callbacks append to, so notifyDataSetChanged is
        // enough to show each new font.
        fontAdapter = FontAdapter(this, fontFmailyArrayList)
        rvFont.adapter = fontAdapter
    }

    /**
     * Wires the nudge buttons and, for text stickers, the shadow nudge and text style buttons.
     */
    fun setupNudgeButtons(sticker: Sticker?) {
        // The plain nudge buttons are rebound for every sticker, including null.
        ibNudgeLeft.setOnClickListener(NavigationActionClickListener(this, 1))
        ibNudgeUp.setOnClickListener(ToolClickListener2(this, 0))
        ibNudgeDown.setOnClickListener(RedoClickListener(this, 0))
        ibNudgeRight.setOnClickListener(TabClickListener(this, 0))
        // Only a text sticker rebinds the shadow-nudge and style buttons. For null or any other
        // sticker those buttons keep the listeners from the last text sticker.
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
        // dialog.window is asserted non-null; a dialog without a window throws here.
        val dialogWindow = dialog.window
        // Let the soft keyboard show for the dialog's edit text
        dialogWindow!!.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        // The keyboard opens as soon as the dialog appears, without the user tapping the field.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val dialogEditText = dialogView.findViewById<View>(R.id.dialogEditText) as EditText
        val doneButton = dialogView.findViewById<View>(R.id.btn_done) as Button
        dialogEditText.requestFocus()
        dialogEditText.onFocusChangeListener = DialogFocusChangeListener(dialog)
        // Empty initial text leaves the field untouched instead of setting an empty string.
        if (textLength > 0) {
            dialogEditText.setText(initialText)
        }
        // The listener gets the sticker, the isNew flag, color and typeface, so the same dialog
        // serves both adding and editing text.
        doneButton.setOnClickListener(
            TextDialogDoneListener(this, isNew, sticker, dialogEditText, color, fontTypeface, dialog)
        )
        dialog?.show()
    }

    /**
     * Each button is disabled and shows its plain icon exactly when its list is empty. Call this
     * after every change to either list.
     */
    fun updateUndoRedoIcons() {
        if (redoundoArrayList.size == 0) {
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

    override fun onAssetSelected(view: View?, drawable: Drawable?) {
        // stickerView must be set by now; a null view throws.
        stickerView!!.addSticker(DrawableSticker(drawable))
        // This runs after addSticker, so the new sticker is already on the view when the state is
        // pushed.
        pushUndoState(true, false)
    }

    /**
     * RELATIVE_PATH in MediaStore needs API 29, hence the Q requirement.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            val date = Date()
            // The display name is a 14-digit timestamp with one-second resolution, so two saves
            // within the same second request the same name.
            val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val dateTaken = formatter.format(date)
            var fos: OutputStream? = null
            val resolver: ContentResolver = contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, dateTaken)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/Thumbnail Maker"
            )
            // The row is inserted first, and the bitmap is then written through the URI MediaStore
            // returns for it.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (imageUri != null) {
                try {
                    fos = resolver.openOutputStream(imageUri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Quality 100 is the highest JPEG setting, with the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            // The stream is flushed and closed before the ad is shown, so the image is fully
            // written before SaveResultHandler gets control.
            if (fos != null) {
                fos.flush()
            }
            if (fos != null) {
                fos.close()
            }
            // This builds the folder under the external storage root that matches the
            // RELATIVE_PATH above. It is handed on together with the display name.
            val strPath = Environment.getExternalStorageDirectory()
                .toString() + "/" + Environment.DIRECTORY_DCIM + "/Thumbnail Maker"
            val path = File(strPath)
            AdManager.getInstance().showAd(this, SaveResultHandler(this, path, dateTaken))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun b(requestCode: Int, perms: List<String>) {
        if (d9.c_2.d(this, perms)) {
            // TextUtils.isEmpty(null) is always true, so each label always takes its string
            // resource and is never null.
            val rationale: String? = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
            val positiveButton: String? = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
            val negativeButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val cancelButton: String? = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            d9.b_2(this, -1, rationale, positiveButton, negativeButton, cancelButton, 16061, 0, null).b()
        }
    }

}
