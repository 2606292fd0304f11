package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import app.adapter.FrameAdapter
import app.adapter.GradientAdapter
import app.adapter.LayerAdapter
import app.adapter.NeonFontAdapter
import app.adapter.PatternAdapter
import app.adapter.ToolAdapter
import app.editor.EditorPanel
import app.listeners.CollageControlClickListener
import app.listeners.CollageStickerCallback
import app.listeners.MultiActionClickListener3
import app.listeners.ProgressIncrementListener
import app.listeners.StickerColorListener2
import app.listeners.StickerShaderColorListener
import app.listeners.StickerTintListener
import app.listeners.ToolClickListener
import app.sticker.text.Sticker
import app.sticker.text.TextSticker
import com.skydoves.colorpickerview.ColorPickerView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView

/**
 * Collage text editor screen; the activity itself serves as listener for the tool, color,
 * gradient, pattern, frame and layer adapters and the editor panel.
 */
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener, ToolAdapter.Listener,
    ColorAdapter.Listener, GradientAdapter.OnItemClickListener, GradientAdapter.OnItemSelectedListener,
    EditorPanel.Listener, PatternAdapter.Listener, FrameAdapter.Listener, LayerAdapter.Listener {
    companion object {
        /**
         * Held in the companion, so one bitmap is shared by every instance and stays referenced
         * after the activity finishes until it is set back to null.
         */
        var blendBitmap: Bitmap? = null
    }
    private var displayMetrics: DisplayMetrics? = null
    var currentTab = 0

    private lateinit var btnRedo: ImageButton
    private lateinit var btnBold: ImageButton
    private lateinit var boldButton: ImageButton

    private var editedBitmap2: Bitmap? = null

    private lateinit var neonFontAdapter: NeonFontAdapter
    private lateinit var seekBarScale: SeekBar
    lateinit var fontAdapter: FontAdapter

    private lateinit var fontRecyclerView: RecyclerView

    private lateinit var btnCancel: Button

    private lateinit var lyFontStyle: RelativeLayout
    private lateinit var lyNeon: RelativeLayout
    private lateinit var lyColors: RelativeLayout
    private lateinit var lyShadow: RelativeLayout
    private lateinit var btnResetRotation: ImageButton
    private var stickerView: StickerView? = null

    private lateinit var tvRotationAngle: TextView

    private lateinit var seekbarNeonTextOpacity: SeekBar
    private lateinit var tvNeonRotationAngle: TextView

    private lateinit var seekbarTextSpace: SeekBar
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
    private lateinit var blurCircle: ImageView

    private lateinit var dialogView: View
    private var isFlipped: Boolean = false
    private var isEditing: Boolean = false

    private var selectedSticker: Sticker? = null

    private var selectedIndex = 0

    private var currentSticker: Sticker? = null
    private var currentFontName: String? = null

    private var lastClickTime: Long = 0
    private var requestCode = 111
    private var selectedColor = 0

    /**
     * Points every font list, color picker, size button, seek bar and ruler at the given sticker.
     * Listener assignments replace earlier ones, so after each call all controls act on this
     * sticker. Anything that is not a TextSticker returns before any listener changes, leaving the
     * previous binding in place.
     */
    private fun bindTextSticker(sticker: Sticker) {
        if (sticker !is TextSticker) return
        // Each neon index applies a fixed preset: shader, typeface, color and, for some, shadow. A
        // new index needs its own branch, or picking it does nothing.
        neonFontAdapter.listener = object : NeonFontAdapter.OnFontSelectedListener {
            override fun onFontSelected(index: Int, fontName: String) {
                when (index) {
                    0 -> {
                        // The state is saved before the change, so one undo step returns the
                        // sticker to how it was before this preset.
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        val neonColors = intArrayOf(
                            Color.parseColor("#0096ff"),
                            Color.parseColor("#00ffea"),

                            )
                        // Vertical gradient from y=90 to y=0 with REPEAT, so the two colors repeat
                        // every 90 px down the text.
                        val neonGradient = LinearGradient(
                            0f, 90f, 0f, 0f,
                            neonColors,
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.REPEAT
                        )
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        sticker.textPaint.shader = neonGradient
                        // The offsets are added to the current ones, so each pick of this preset
                        // moves the shadow another 2 px right and down.
                        sticker.setShadow(
                            sticker.shadowRadius,
                            sticker.shadowDx + 2f,
                            sticker.shadowDy + 2f,
                            sticker.shadowColor
                        )
                        // The typeface has changed, so text metrics are recomputed before the view
                        // redraws.
                        sticker.fitTextToBounds()
                        stickerView?.updateSticker(sticker)
                    }

                    1 -> {
                        pushUndoState(false, false)
                        (sticker as TextSticker).textPaint.shader = null
                        sticker.setTypeface(
                            Typeface.createFromAsset(assets, fontName)
                        )
                        // The shader was cleared above because a Paint shader takes precedence
                        // over its color. A gradient left over from another preset would hide this
                        // color.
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
                        // Unlike the gradient presets, this sets absolute shadow values, so
                        // repeated picks give the same result.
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
                        // Diagonal gradient over a 120 px square. Null positions spread the five
                        // colors evenly at 0, 0.25, 0.5, 0.75 and 1, and MIRROR reflects the
                        // pattern beyond the square.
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
        // The bound sticker gets the typeface, not the view's current sticker.
        fontAdapter.listener = object : FontAdapter.OnFontClickListener {
            override fun onFontClick(view: View, typeface: Typeface) {
                pushUndoState(false, false)
                (sticker as TextSticker).setTypeface(typeface)
                stickerView!!.updateSticker(sticker)
                stickerView!!.invalidate()
            }
        }
        // Setup color pickers
        colorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))
        neonColorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))
        shadowColorPickerView.setPaletteDrawable(
            resources.getDrawable(R.drawable.color_picker_image))

        // Each picker captures this sticker, so colors chosen later still apply to it even if
        // another sticker is selected in the view.
        colorPickerView.setColorListener(StickerColorListener2(this, sticker))
        neonColorPickerView.setColorListener(StickerShaderColorListener(this, sticker))
        shadowColorPickerView.setColorListener(StickerTintListener(this,sticker))
        textStrokeColorPickerView.setColorListener(
            CollageStickerCallback(
                this,
                sticker
            )
        )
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
        seekbarNeonTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress maps linearly to scale: 50 gives 1.0, 100 gives 2.0, 25 gives 0.5.
                    var scale = progress / 100f * 2f
                    if (scale < 0) scale = 0.5f
                    stickerView?.setStickerScale(sticker, scale)
                }
            }
            // Undo is pushed once per drag, not on every progress step, so a whole drag undoes as
            // a single step.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekbarTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var scale = progress / 100f * 2f
                    if (scale < 0) scale = 0.5f
                        stickerView?.setStickerScale(sticker, scale)
                    }
                }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        seekbarTextSpace.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 25 gives letter spacing 0.5 and 100 gives 2.0. Width changes, so
                    // the text is refit before redrawing.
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
        seekbarTextOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress maps to an alpha of 0 to 255. For example, 50 gives 127.5, which
                    // toInt truncates to 127.
                    var s = progress / 100f * 255f

                    // Opacity goes to whatever sticker the view currently has selected, not the
                    // sticker bound here. A non-text selection is ignored.
                    val currentSticker = stickerView?.getCurrentSticker()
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
        seekbarNeonTextOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar5: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    var s = progress / 100f * 255f

                    val currentSticker = stickerView?.getCurrentSticker()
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
        seekbarTextShadowOpacity.setOnSeekBarChangeListener(ScaleSeekListener(sticker, this))
        seekbarTextStroke.setOnSeekBarChangeListener(ValueSeekListener1(sticker, this))
        seekbarTextCurveUp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // With no fromUser check, a programmatic setProgress also curves the text.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The mode values 18 and 8 are passed through unchanged and must match what
                // updateTextCurve expects for up and down.
                updateTextCurve(18, progress.toFloat())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pushUndoState(false, false)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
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
        seekbarTextShadowBlur.setOnSeekBarChangeListener(ProgressSeekListener1(sticker, this))
        rulerValuePicker.t.c(0.5f, 0.4f)
        rulerValuePicker.setValuePickerListener(object : u5.a_2 {
            // Only b applies a value. Calls to a are ignored.
            override fun a(value: Int) {
            }

            override fun b(value: Int) {
                // Undo is pushed on every b call, so each reported value becomes its own undo
                // step.
                pushUndoState(false, false)
                // The value is shown and applied as given, with no conversion, so the label always
                // matches the rotation passed to the view.
                tvRotationAngle.text = value.toString()
                stickerView?.setStickerRotation(sticker, value)
            }
        })
        neonRulerValuePicker.t.c(0.5f, 0.4f)
        neonRulerValuePicker.setValuePickerListener(object : u5.a_2 {
            override fun a(value: Int) {
            }

           override fun b(value: Int) {
                pushUndoState(false, false)
                tvNeonRotationAngle.text = value.toString()
                stickerView?.setStickerRotation(sticker, value)
            }
        })
    }

    /**
     * Keeps the given view as dialogView. A later call replaces the earlier one.
     */
    fun setRemoveWaterMarkView(view: View) {
        this.dialogView=view
    }
}
