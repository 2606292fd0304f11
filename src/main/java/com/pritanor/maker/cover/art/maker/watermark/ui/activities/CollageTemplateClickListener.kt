/*
 * Applies a colour filter when a filter item is tapped. The filter's red, green, blue and
 * saturation values are copied into static fields on CollageImageEditActivity. An undo state is
 * then pushed, and a FilterTask is started on img_main with the three scales.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R

class CollageTemplateClickListener(
    private val adapter: CollageImageEditActivity.FilterAdapter,
    private val position: Int,
    private val activity: CollageImageEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        val scaleRed = adapter.filters[position].red
        val scaleGreen = adapter.filters[position].green
        val scaleBlue = adapter.filters[position].blue
        // These fields are static, so they hold the last tapped filter for the whole process.
        // Saturation is not among the task's arguments and is kept only here.
        CollageImageEditActivity.filterScaleRed = scaleRed
        CollageImageEditActivity.filterScaleGreen = scaleGreen
        CollageImageEditActivity.filterScaleBlue = scaleBlue
        CollageImageEditActivity.filterSaturation = adapter.filters[position].saturation
        activity.pushUndoState(true, false, imageChanged = true)
        val originalBitmap = activity.originalBitmap
        val targetImage = activity.findViewById<ImageView>(R.id.img_main)
        // The task is built from originalBitmap rather than from the bitmap currently displayed.
        val filterTask = CollageImageEditActivity.FilterTask(
            originalBitmap,
            targetImage
        )
        // SERIAL_EXECUTOR runs the tasks one at a time in the order they were started, so the
        // last selected filter is the last one applied.
        filterTask.executeOnExecutor(
            AsyncTask.SERIAL_EXECUTOR,
            CollageImageEditActivity.filterScaleRed,
            CollageImageEditActivity.filterScaleGreen,
            CollageImageEditActivity.filterScaleBlue
        )
        adapter.notifyDataSetChanged()
    }
}
