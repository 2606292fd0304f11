/*
 * On a filter tap, copies the filter's colour values into static fields of
 * EditAbleThumbnailActivity and saves the sticker state. It then runs a ColorFilterTask on
 * img_main, starting from originalBitmap.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.AsyncTask
import android.view.View
import android.widget.ImageView

class ThumbnailTemplateClickListener(
    private val adapter: EditAbleThumbnailActivity.FilterAdapter,
    private val position: Int,
    private val activity: EditAbleThumbnailActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        val scaleRedEntered = adapter.filters[position].red
        val scaleGreenEntered = adapter.filters[position].green
        val scaleBlueEntered = adapter.filters[position].blue
        // Red is stored in lastProgress, green in scaleFactor and blue in scaleBlue, and the task
        // receives them in that same order. Saturation is not a task argument and is kept only in
        // its static field.
        EditAbleThumbnailActivity.lastProgress = scaleRedEntered
        EditAbleThumbnailActivity.scaleFactor = scaleGreenEntered
        EditAbleThumbnailActivity.scaleBlue = scaleBlueEntered
        EditAbleThumbnailActivity.saturation = adapter.filters[position].saturation
        activity.saveStickerState(true, false, imageChanged = true)
        val filter = EditAbleThumbnailActivity.ColorFilterTask(
            activity.originalBitmap,
            activity.findViewById<ImageView>(com.pritanor.maker.cover.art.maker.watermark.R.id.img_main)
        )
        // SERIAL_EXECUTOR runs the tasks one at a time in the order they were started, so the
        // last selected filter is the last one applied.
        filter.executeOnExecutor(
            AsyncTask.SERIAL_EXECUTOR,
            EditAbleThumbnailActivity.lastProgress,
            EditAbleThumbnailActivity.scaleFactor,
            EditAbleThumbnailActivity.scaleBlue
        )
        // Rebinds the items so they reflect the new selectedPosition.
        adapter.notifyDataSetChanged()
    }
}
