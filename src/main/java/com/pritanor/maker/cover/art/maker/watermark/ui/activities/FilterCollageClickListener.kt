/*
 * Applies the tapped filter preset to the collage. It records the selection, copies the preset's
 * four values into static fields on FilterCollageActivity, and starts ApplyFilterTask on
 * collageBitmap, drawing into img_collage.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R

class FilterCollageClickListener(private val adapter: FilterCollageActivity.FilterListAdapter, private val position: Int, private val activity: FilterCollageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        FilterCollageActivity.filterValueOne = adapter.items[position].scale
        FilterCollageActivity.filterValueTwo = adapter.items[position].contrast
        FilterCollageActivity.filterValueThree = adapter.items[position].brightness
        FilterCollageActivity.filterValueFour = adapter.items[position].pixelScale
        val original = activity.collageBitmap
        val background = activity.findViewById(R.id.img_collage) as ImageView
        val applyFilterTask = FilterCollageActivity.ApplyFilterTask(original, background)
        // Only the first three values go to the task. SERIAL_EXECUTOR runs the tasks one at a
        // time, in the order they were submitted.
        applyFilterTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, FilterCollageActivity.filterValueOne, FilterCollageActivity.filterValueTwo, FilterCollageActivity.filterValueThree)
        // Rebinds the rows so the new selectedIndex is drawn.
        adapter.notifyDataSetChanged()
    }
}
