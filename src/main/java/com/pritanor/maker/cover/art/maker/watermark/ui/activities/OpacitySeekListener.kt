/*
 * Ties a SeekBar to a text sticker's shadow opacity. progress/100 gives the alpha, so 50 becomes
 * 0.5. The change is applied and redrawn only for user drags.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class OpacitySeekListener(private val sticker: Sticker, private val activity: ImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            (sticker as TextSticker).setShadowOpacity(1 * (progress / 100F))
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.updateSticker(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
