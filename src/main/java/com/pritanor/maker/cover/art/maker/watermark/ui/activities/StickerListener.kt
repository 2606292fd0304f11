/*
 * Turns events from the editor's sticker view into panel changes on EditAbleThumbnailActivity.
 * Clicking or adding a text sticker calls setupTextControls and then setupNudgeControls. Selecting
 * a text sticker switches between the neon panel and the text panel, depending on which is on
 * screen. Clicking or selecting any other sticker closes the tool panels. Edits are saved through
 * the activity unless it is undoing, and an edit request opens either a text dialog or a gallery
 * screen.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.OptionAdapter
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView

class StickerListener(private val activity: EditAbleThumbnailActivity) :
    StickerView.StickerListener {

    /**
     * Touch needs no reaction; clicks and selection are handled below.
     */
    override fun onStickerTouched(sticker: Sticker) {

    }

    override fun onStickerClicked(sticker: Sticker) {
        // The views row turns white whenever any sticker is clicked, whatever its type.
        activity.findViewById<View>(R.id.ll_views).setBackgroundColor(Color.parseColor("#ffffff"))

        if (sticker is TextSticker) {
            activity.setupTextControls(sticker)
            activity.setupNudgeControls(sticker)
        }
        else {
            // For non-text stickers every tool panel and the text option row are closed.
            activity.findViewById<View>(R.id.ly_neon_options_main).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_effect).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_stickers).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_hsl).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_emojis).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_shapes).visibility = View.GONE
            activity.textItemsLayout.visibility = View.GONE
            activity.rvTextOptions.visibility = View.GONE
        }
        Log.d("TAG", "onStickerClicked")
    }

    override fun onStickerFlipped(sticker: Sticker?) {
        Log.d("TAG", "onStickerFlipped")
    }

    override fun onStickerAdded(sticker: Sticker?) {
        // A newly added text sticker gets its controls at once, the same as when clicked.
        if (sticker is TextSticker) {
            activity.setupTextControls(sticker)
            activity.setupNudgeControls(sticker)
        }
        Log.d("TAG", "onStickerAdded")
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
        Log.d("TAG", "onStickerZoomFinished")
    }

    override fun onStickerSelected(sticker: Sticker) {
        // isEditing is set for every selected sticker before its type is checked.
        activity.isEditing = true
        if (sticker is TextSticker) {
            // If the text panel or its option row is already showing, selection moves to the neon
            // panel with selectedIndex 0; otherwise it opens the text panel with selectedIndex 1.
            // Both paths rebuild the options list and the text option list.
            if (activity.textItemsLayout.isShown() || activity.rvTextOptions.isShown) {
                activity.findViewById<View>(R.id.ll_effect).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_stickers).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_hsl).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_emojis).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_shapes).setVisibility(View.GONE)
                activity.textItemsLayout.setVisibility(View.GONE)
                activity.rvTextOptions.setVisibility(View.GONE)
                activity.lyNeonSubCategories.visibility = View.VISIBLE
                activity.rvNeonTextOptions.visibility = View.VISIBLE
                activity.findViewById<View>(R.id.ly_neon_options_main).visibility = View.VISIBLE
                activity.selectedIndex = 0
                val optionsRecyclerView = activity.findViewById<RecyclerView>(R.id.list_options)
                optionsRecyclerView.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                activity.findViewById<RecyclerView>(R.id.list_options).adapter = activity.OptionsAdapter()
                activity.rvTextOptions.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                // fontNames2 and colorTypedArray must be loaded before a text sticker is selected,
                // or the !! throws.
                activity.textOptionsAdapter = OptionAdapter(
                    activity,
                    activity.fontNames2!!,
                    activity,
                    activity.colorTypedArray!!
                )
                // Read after the assignment above, so the list shows the adapter just built.
                activity.rvTextOptions.adapter = activity.textOptionsAdapter
            } else  {
                // Opening the text panel shows the font list and hides every text sub-panel and
                // the neon views, so the user starts from the option row.
                activity.textItemsLayout.visibility = View.VISIBLE
                activity.rvTextOptions.visibility = View.VISIBLE
                activity.rvFont.visibility = View.VISIBLE
                activity.ly_edittext.visibility = View.GONE
                activity.lyTextStroke.visibility = View.GONE
                activity.lyTextOpacity.visibility = View.GONE
                activity.lyTextShadow.visibility = View.GONE
                activity.lyTextColor.visibility = View.GONE
                activity.lyTextSpace.visibility = View.GONE
                activity.lyTextBackground.visibility = View.GONE
                activity.lyTextAlignment.visibility = View.GONE
                activity.textCurveLayout.visibility = View.GONE
                activity.lyTextGradient.visibility = View.GONE
                activity.rvTextColors.visibility = View.GONE
                activity.lyNeonSubCategories.visibility = View.GONE
                activity.rvNeonTextOptions.visibility = View.GONE
                activity.findViewById<View>(R.id.ly_neon_options_main).visibility = View.GONE
                activity.findViewById<View>(R.id.ll_effect).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_stickers).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_hsl).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_emojis).setVisibility(View.GONE)
                activity.findViewById<View>(R.id.ll_shapes).setVisibility(View.GONE)
                activity.selectedIndex = 1
                val optionsRecyclerView = activity.findViewById<RecyclerView>(R.id.list_options)
                optionsRecyclerView.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                activity.findViewById<RecyclerView>(R.id.list_options).adapter = activity.OptionsAdapter()
                activity.rvTextOptions.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                activity.textOptionsAdapter = OptionAdapter(
                    activity,
                    activity.fontNames2!!,
                    activity,
                    activity.colorTypedArray!!
                )
                activity.rvTextOptions.adapter = activity.textOptionsAdapter
            }
        } else  {
            activity.findViewById<View>(R.id.ly_neon_options_main).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_effect).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_stickers).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_hsl).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_emojis).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_shapes).visibility = View.GONE
            activity.textItemsLayout.visibility = View.GONE
            activity.rvTextOptions.visibility = View.GONE
        }
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {
            // Double tap only logs; edits are started through onStickerEditRequested.
            Log.d("TAG", "onDoubleTapped: double tap will be with two click")
        }

    override fun onStickerEdited(sticker: Sticker) {
        // While the activity is undoing, the edit is not passed to saveStickerState, so changes
        // made by an undo are not saved as new edits; the text and neon panels close in both
        // cases.
        if (!activity.isUndoing) {
            activity.saveStickerState(false, true, sticker)
        }
        activity.textItemsLayout.setVisibility(View.GONE)
        activity.rvTextOptions.setVisibility(View.GONE)
        activity.lyNeonSubCategories.visibility = View.GONE
        activity.rvNeonTextOptions.visibility = View.GONE
        activity.findViewById<View>(R.id.ly_neon_options_main).visibility = View.GONE
    }

    override fun onStickerEditRequested(sticker: Sticker) {
        Toast.makeText(activity, "sticker", Toast.LENGTH_SHORT).show()

        if (sticker is TextSticker) {
            val textSticker = sticker
            // The dialog opens for this sticker with its current text, color and typeface as
            // starting values.
            val currentText = textSticker.text.toString()
            val currentColor: Int =textSticker.textColor
            val currentFontPath = textSticker.textPaint.typeface

            activity.showTextInputDialog(sticker, true, currentText, currentColor,currentFontPath )
        } else  {
            // selectedLayer keeps the sticker being edited while GalleryTemplateActivity is open;
            // that screen is started through the activity's launcher with the boolean extra
            // sticker set to true.
            activity.selectedLayer = sticker
            val intent = Intent(activity, GalleryTemplateActivity::class.java)
            intent.putExtra("sticker", true)
            activity.activityLauncher.launch(intent)
        }
    }
}
