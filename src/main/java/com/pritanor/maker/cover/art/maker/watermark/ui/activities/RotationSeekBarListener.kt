/*
 * Drives a text sticker's stroke width from a seek bar and saves the sticker state when a drag
 * starts.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class RotationSeekBarListener(
    private val sticker: Sticker?,
    private val activity: EditAbleThumbnailActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The width is updated for every progress change, including changes set from code. For
        // example, progress 4 gives width 4, and the stroke is then reapplied with the current
        // color and that width.
        val textSticker = sticker as TextSticker
        textSticker.strokeWidth = progress
        textSticker.withStroke(textSticker.getStrokeColor(), textSticker.strokeWidth.toFloat())
        if (fromUser) {
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.saveStickerState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
