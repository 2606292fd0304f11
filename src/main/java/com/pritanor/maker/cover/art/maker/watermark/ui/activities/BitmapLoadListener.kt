/*
 * Receives the result of a Glide bitmap request for one template. On success it passes the bitmap,
 * the template list and the index to the activity's collageTemplateStickerCoroutine on the main
 * thread. A failed load adds nothing.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

internal class BitmapLoadListener(
    private val activity: CollageImageEditActivity,
    private val templates: ArrayList<Detail>,
    private val templateIndex: Int
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide's normal path; nothing reaches the
        // activity.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null resource is skipped. The activity call is posted to Dispatchers.Main because
        // Glide may invoke this listener off the main thread.
        resource?.let { bitmap ->
            // Add the loaded bitmap to the activity on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                activity.collageTemplateStickerCoroutine(templates, templateIndex, bitmap)
            }
        }
        // Returning false lets Glide also deliver the bitmap to the request's own target.
        return false
    }

}
