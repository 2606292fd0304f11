/*
 * Applies a seek bar's position to a text sticker's shadow opacity and saves the sticker state
 * when a drag begins.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class AlphaSeekBarListener(
    private val sticker: Sticker?,
    private val activity: EditAbleThumbnailActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags change the sticker, and progress 50 becomes opacity 0.5.
        if (fromUser) {
            (sticker as TextSticker).setShadowOpacity((progress.toFloat() / 100f) * 1f)
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.saveStickerState(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
