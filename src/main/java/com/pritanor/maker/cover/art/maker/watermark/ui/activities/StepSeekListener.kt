/*
 * Ties a SeekBar to a text sticker's shadow radius, using progress directly, so 8 gives 8f. A user
 * drag applies it and redraws the sticker view.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class StepSeekListener(private val sticker: Sticker, private val activity: ImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            (sticker as TextSticker).setShadowRadius(progress.toFloat())
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.updateSticker(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
