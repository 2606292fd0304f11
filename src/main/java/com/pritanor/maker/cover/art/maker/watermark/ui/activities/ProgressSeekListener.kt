/*
 * Seek bar listener that sets the text sticker's shadow radius to the bar's progress and redraws
 * the sticker view, but only for user drags.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar

import app.sticker.text.TextSticker
import app.sticker.text.Sticker

internal class ProgressSeekListener(private val sticker: Sticker?, private val activity: CollageImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The sticker must be a TextSticker and stickerView must be non-null, or the cast or the
        // !! throws.
        if (fromUser) {
            (sticker as TextSticker).setShadowRadius(progress.toFloat())
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Saves an undo state when a drag begins, before any progress change from that drag is
        // applied.
        activity.pushUndoState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // You can use this method to do something when the user stops sliding
    }
}
