/*
 * Seek bar listener that maps user-driven progress to the text sticker's shadow opacity and
 * redraws the sticker view. It saves an undo state at the start of each drag.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar

import app.sticker.text.TextSticker
import app.sticker.text.Sticker

internal class ScaleSeekListener(private val sticker: Sticker?, private val activity: CollageImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress is divided by 100, so a progress of 45 gives 0.45. Multiplying by 1.0f
            // leaves the value unchanged.
            val opacity = progress.toFloat() / 100 * 1.0f
            (sticker as TextSticker).setShadowOpacity(opacity)
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.pushUndoState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // You can do something here when the user stops dragging the seekbar
    }
}
