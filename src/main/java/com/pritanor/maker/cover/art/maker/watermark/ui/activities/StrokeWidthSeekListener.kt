/*
 * Ties a SeekBar to a text sticker's stroke width. withStroke reapplies the current stroke colour
 * at the new width.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.widget.SeekBar
import app.sticker.text.Sticker
import app.sticker.text.TextSticker

class StrokeWidthSeekListener(private val sticker: Sticker, private val activity: ImageEditActivity) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * The width is stored even for programmatic setProgress calls, but the view is redrawn only
     * for user changes, so a programmatic update shows on the next draw.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        (sticker as TextSticker).strokeWidth = progress
        sticker.withStroke(sticker.getStrokeColor(), sticker.strokeWidth.toFloat())
        if (fromUser) {
            activity.stickerView!!.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.updateSticker(false, false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
