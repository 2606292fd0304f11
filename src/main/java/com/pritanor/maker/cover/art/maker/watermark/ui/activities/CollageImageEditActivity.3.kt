package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.LayerListAdapter
import adapter.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPicker
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView

/**
 * The activity implements these listener interfaces so that it can register itself as the click
 * handler and as the callback target for each adapter and color picker.
 */
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener,
    TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.SelectionListener,
    LayerListAdapter.LayersChangeListener,
    ColorPicker.ColorPickListener,
    AssetAdapter.AssetSelectListener,
    StickerImageAdapter.OnImageClickListener,
    ColorAdapter.ColorSelectListener {

    lateinit var fontList: RecyclerView
    lateinit var fontRecyclerView: RecyclerView
    /**
     * This is the one nullable view field. If a lookup before its assignment throws, it stays
     * null, while an unassigned lateinit field throws UninitializedPropertyAccessException when it
     * is read.
     */
    var stickerView: StickerView? = null
    lateinit var colorPicker2: ColorPickerView

    lateinit var lyFirst: RelativeLayout
    lateinit var seekbarTextSize: SeekBar
    lateinit var lyEffects: RelativeLayout
    lateinit var lyCanvas: RelativeLayout
    lateinit var lyColors: RelativeLayout
    lateinit var animateLayout: RelativeLayout

    lateinit var llMainTools: LinearLayout

    lateinit var lyFontStyle: RelativeLayout
    lateinit var lyBlur: RelativeLayout
    lateinit var lyStyles: RelativeLayout
    lateinit var seekbarTextAlpha: SeekBar
    lateinit var seekbarTextSpace: SeekBar
    lateinit var lyShadow: RelativeLayout
    lateinit var boldButton: ImageButton
    lateinit var neonSeekBar: SeekBar
    lateinit var lyFifth: RelativeLayout
    lateinit var lyNeonCategories: RelativeLayout
    lateinit var lyNeon: RelativeLayout
    lateinit var lyNudgeNeon: RelativeLayout
    lateinit var toolbarItemsLayout: ConstraintLayout

    lateinit var neonTextOpacitySeekBar: SeekBar
    lateinit var colorPicker: ColorPickerView
    lateinit var colorPickerShadow: ColorPickerView

    lateinit var lyTextOpacity: RelativeLayout
    lateinit var ibNeonTextOptionA: ImageButton
    lateinit var btnBold: ImageButton
    lateinit var btnAlignLeft: ImageButton
    lateinit var btnAlignCenter: ImageButton
    lateinit var btnAlignRight: ImageButton
    lateinit var seekBarScale: SeekBar
    lateinit var seekbarNeonOpacity: SeekBar

    lateinit var ibNeonTextOptionC: ImageButton
    lateinit var ibNeonTextOptionD: ImageButton
    lateinit var btnRedo: ImageButton

    lateinit var lyShapes: RelativeLayout
    lateinit var seekBarRotation: SeekBar
    lateinit var rotateAngleText: TextView
    lateinit var neonRotateAngleText: TextView
    lateinit var rotationRulerPicker: RulerValuePicker
    lateinit var neonRotationRulerPicker: RulerValuePicker
    lateinit var seekBarTextSize: SeekBar
    lateinit var deleteLayersImage: ImageView
    lateinit var layersLayout: RelativeLayout
    lateinit var neonOptionList: RecyclerView
    lateinit var recyclerEffects: RecyclerView
    lateinit var lyNeonTextOpacity: RelativeLayout
    lateinit var neonTextSizeSeekBar: SeekBar
    lateinit var blendList: RecyclerView
    lateinit var filtersTypeList: RecyclerView
    lateinit var blendSeekBar: SeekBar
    lateinit var selectFilterTabText: TextView
    lateinit var selectOverlayTabText: TextView
    lateinit var ivVisibleLayer: ImageView
    lateinit var ivLockedLayer: ImageView
    lateinit var btnApply: Button
    lateinit var btnCapital: ImageButton
    lateinit var btnCancel: Button
    lateinit var btnResetRotation: ImageButton
    lateinit var btnLayerOrder: ImageButton
    lateinit var actionButton: ImageButton
    lateinit var colorPickerNeon: ColorPickerView
    lateinit var btnDone: Button
    lateinit var flipHorizontalText: TextView
    lateinit var tvTitle2: TextView
    lateinit var btnNeonDecrease: Button
    lateinit var blurPreview: ImageView
    lateinit var shapeLayout: ShapeLayout
    lateinit var blurSquare: ImageView
    lateinit var blurCircle: ImageView
    lateinit var blurRectangle: ImageView
    lateinit var cancelLayerImage: ImageView
    lateinit var hideToolbarLayersImage: ImageView


    // Looks up the editor's widgets, passes the undo, reset and redo rows to their setup methods,
    // then runs the remaining setup. Any failure on the way is ignored.
    fun initViews() {
        // All lookups come before the section setup, setUpViews and loadFontFamilies. A lookup
        // that throws skips everything after it. Only Exception subclasses are caught; Errors
        // still propagate.
        try {
            // This must run after the layout is set. Before that, findViewById returns null, and
            // assigning null to a non-null property throws NullPointerException, which skips the
            // rest of the setup.
            fontList = findViewById(R.id.list_font)
            fontRecyclerView = findViewById(R.id.neon_list_font)
            recyclerEffects = findViewById(R.id.rv_text_option)
            neonOptionList = findViewById(R.id.rv_neon_option)
            stickerView = findViewById(R.id.sticker_view)
            colorPicker2 = findViewById(R.id.colorPickerView)

            colorPickerNeon = findViewById(R.id.color_neon_PickerView)
            // Each field is bound by its id, not its name. btnApply holds the increase-text-size
            // button, btnCancel the decrease one, and btnDone the neon increase button.
            btnApply = findViewById(R.id.btn_increase_text_size)
            btnCancel = findViewById(R.id.btn_decrease_text_size)
            lyFirst = findViewById(R.id.ll_text_size)
            btnDone = findViewById(R.id.btn_neon_increase_text_size)
            btnNeonDecrease = findViewById(R.id.btn_neon_decrease_text_size)
            lyEffects = findViewById(R.id.ll_text_neon_size)

            lyTextOpacity = findViewById(R.id.ll_text_opacity)
            lyNeonTextOpacity = findViewById(R.id.ll_text_neon_opacity)
            lyShadow = findViewById(R.id.ll_text_shadow)

            llMainTools = findViewById(R.id.ly_text_items)
            lyNeon = findViewById(R.id.ly_neon_text_items)
            lyFontStyle = findViewById(R.id.ll_text_style)
            // lyBlur holds the rotation row and lyShapes the neon rotation row.
            lyBlur = findViewById(R.id.ll_rotation)
            rotateAngleText = findViewById(R.id.tv_rotate_angle)
            rotationRulerPicker = findViewById(R.id.ruler_picker)
            lyShapes = findViewById(R.id.ll_neon_rotation)
            neonRotationRulerPicker = findViewById(R.id.ruler_neon_picker)
            neonRotateAngleText = findViewById(R.id.tv_neon_rotate_angle)
            seekbarTextSize = findViewById(R.id.seekbar_text_size)
            neonTextSizeSeekBar = findViewById(R.id.seekbar_text_neon_size)
            // lyNudgeNeon is the spacing row, lyStyles the nudge row, lyNeonCategories the curve
            // row and lyFifth the stroke row.
            lyNudgeNeon = findViewById(R.id.ll_text_spacing)
            lyStyles = findViewById(R.id.ll_text_nudge)
            lyNeonCategories = findViewById(R.id.ll_text_curve)
            lyFifth = findViewById(R.id.ll_text_stroke)
            animateLayout = findViewById(R.id.ll_animate)
            lyColors = findViewById(R.id.ll_views)
            seekbarTextSpace = findViewById(R.id.seekbar_text_space)
            seekbarTextAlpha = findViewById(R.id.seekbar_text_opacity)
            neonTextOpacitySeekBar = findViewById(R.id.seekbar_text_neon_opacity)
            // These four hold the nudge buttons: left, up, down and right. btnBold is the
            // right-nudge button, not the bold toggle; boldButton holds ib_text_bold.
            btnAlignLeft = findViewById(R.id.btn_nudge_left)
            btnAlignCenter = findViewById(R.id.btn_nudge_up)
            btnAlignRight = findViewById(R.id.btn_nudge_down)
            btnBold = findViewById(R.id.btn_nudge_right)
            neonSeekBar = findViewById(R.id.seekbar_text_shadow_blur)

            // seekBarTextSize differs from seekbarTextSize only by letter case. It holds the
            // curve-down bar, while seekbarTextSize holds the text-size bar.
            seekBarScale = findViewById(R.id.seekbar_text_shadow_opacity)
            seekBarRotation = findViewById(R.id.seekbar_text_curve_up)
            seekBarTextSize = findViewById(R.id.seekbar_text_curve_down)
            seekbarNeonOpacity = findViewById(R.id.seekbar_text_stroke)
            ibNeonTextOptionA = findViewById(R.id.btn_nudge_shadow_left)
            // btnRedo holds the shadow-nudge-up button. The redo row is passed separately below.
            btnRedo = findViewById(R.id.btn_nudge_shadow_up)
            ibNeonTextOptionC = findViewById(R.id.btn_nudge_shadow_down)
            ibNeonTextOptionD = findViewById(R.id.btn_nudge_shadow_right)
            colorPickerShadow = findViewById(R.id.text_shadow_colorPickerView)
            // colorPicker is the stroke color picker. It is separate from colorPicker2, which uses
            // the colorPickerView id.
            colorPicker = findViewById(R.id.text_stroke_color_picker)
            boldButton = findViewById(R.id.ib_text_bold)
            actionButton = findViewById(R.id.ib_text_italic)
            btnCapital = findViewById(R.id.ib_text_underline)
            // btnResetRotation holds the capital-case toggle and btnLayerOrder the small-case
            // toggle. actionButton holds italic and btnCapital holds underline.
            btnResetRotation = findViewById(R.id.ib_text_capital_case)
            btnLayerOrder = findViewById(R.id.ib_text_small_case)
            // These two TextViews are the horizontal and vertical flip controls. tvTitle2 is the
            // vertical one.
            flipHorizontalText = findViewById(R.id.btn_flip_horizental)
            tvTitle2 = findViewById(R.id.btn_flip_vertical)
            blurPreview = findViewById(R.id.blurred_image)
            shapeLayout = findViewById(R.id.shape_layout_overlay)
            selectOverlayTabText = findViewById(R.id.tv_select_overlay_tab)
            selectFilterTabText = findViewById(R.id.tv_select_filter_tab)
            blendList = findViewById(R.id.list_blend)
            filtersTypeList = findViewById(R.id.list_filterstype)
            blendSeekBar = findViewById(R.id.seekbar_blend)
            blurSquare = findViewById(R.id.blur_square)
            blurCircle = findViewById(R.id.blur_circle)
            blurRectangle = findViewById(R.id.blur_rectangle)
            layersLayout = findViewById(R.id.ly_layers)
            lyCanvas = findViewById(R.id.ly_toolbar_layers_items)
            toolbarItemsLayout = findViewById(R.id.ly_toolbar_items)
            cancelLayerImage = findViewById(R.id.iv_cancel_layer)
            hideToolbarLayersImage = findViewById(R.id.iv_hide_toolbar_layers)

            ivVisibleLayer = findViewById(R.id.iv_visible_layer)
            deleteLayersImage = findViewById(R.id.iv_delete_layers)
            ivLockedLayer = findViewById(R.id.iv_lock_layer)
            // The undo, reset and redo rows are not kept in fields. They are only handed to these
            // setup methods, so these calls are the only place they are used here.
            setLyEffectSection(findViewById(R.id.ly_undo))
            setLyAdjustSection(findViewById(R.id.ly_reset))

            setLyHslSection(findViewById(R.id.ly_redo))
            // This runs after every field above is assigned, so it can read the lateinit fields
            // without hitting an uninitialized one.
            setUpViews()
            loadFontFamilies()
        } catch (e: java.lang.Exception) { }
    }
}
