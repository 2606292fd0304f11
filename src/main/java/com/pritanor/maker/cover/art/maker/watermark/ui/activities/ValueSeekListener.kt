/*
 * Seek bar listener that sets the text sticker's stroke width to the progress and reapplies the
 * stroke with its current colour. It saves an undo state when a drag begins.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar

import app.sticker.text.TextSticker
import app.sticker.text.Sticker

internal class ValueSeekListener(private val sticker: Sticker?, private val activity: CollageImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        (sticker as TextSticker).strokeWidth = progress
        sticker.withStroke(sticker.strokeColor, sticker.strokeWidth.toFloat())
        if (fromUser) {
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.pushUndoState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
