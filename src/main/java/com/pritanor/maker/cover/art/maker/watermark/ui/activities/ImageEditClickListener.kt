/*
 * Applies the tapped preset in ImageEditActivity. The item's red, green, blue and saturation
 * values are copied into defaultScale, contrastFactor, brightnessFactor and pixelScale.
 * ApplyFilterTask then filters originalBitmap into img_main.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R

class ImageEditClickListener(private val adapter: ImageEditActivity.FilterListAdapter, private val position: Int, private val activity: ImageEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        ImageEditActivity.defaultScale = adapter.items[position].red
        ImageEditActivity.contrastFactor = adapter.items[position].green
        ImageEditActivity.brightnessFactor = adapter.items[position].blue
        ImageEditActivity.pixelScale = adapter.items[position].saturation
        activity.updateSticker(true, false, null, null, true)

        // Each tap starts from originalBitmap, not from what img_main currently shows.
        val original = activity.originalBitmap
        val background = activity.findViewById(R.id.img_main) as ImageView
        val mApplyFilterTask = ImageEditActivity.ApplyFilterTask(original, background)
        // pixelScale is stored but not passed to the task. The serial executor runs tasks one at a
        // time, in the order they were submitted.
        mApplyFilterTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, ImageEditActivity.defaultScale, ImageEditActivity.contrastFactor, ImageEditActivity.brightnessFactor)

        adapter.notifyDataSetChanged()
    }
}
