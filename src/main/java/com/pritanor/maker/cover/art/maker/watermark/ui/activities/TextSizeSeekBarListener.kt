/*
 * Maps a seek bar's position onto a text sticker's shadow radius and saves the sticker state when
 * the user starts dragging.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class TextSizeSeekBarListener(
    private val sticker: Sticker?,
    private val activity: EditAbleThumbnailActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags apply, and progress 12 gives a shadow radius of 12.
        if (fromUser) {
            (sticker as TextSticker).setShadowRadius(progress.toFloat())
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.saveStickerState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
