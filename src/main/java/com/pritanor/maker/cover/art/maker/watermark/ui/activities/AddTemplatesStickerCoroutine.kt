/*
 * Loads the image for one template sticker after a short pause and hands the bitmap to
 * StickerTemplateTask on the main thread. Only entries of type 0 are fetched. The activity's
 * lifecycle is checked before the request starts and again when the bitmap arrives, and failed
 * loads are dropped without a retry.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun addTemplatesStickerCoroutine(stickers:ArrayList<Detail>, position:Int, activity:EditAbleThumbnailActivity,fontName: String) {
    // The pause comes before any check, so every call suspends at least 500 ms, whatever the
    // sticker type.
    delay(500)
    if (stickers[position].type == 0) {
        val context = activity
        // The image is only loaded while the context is still usable
        var isContextValid = true
        if (context != null) {
            try {
                // A destroyed or finishing activity stops the request, and so does any exception
                // thrown while reading these flags.
                if (context is Activity && (context.isDestroyed || context.isFinishing)) {
                    isContextValid = false
                }
            } catch (e: Exception) {
                isContextValid = false
            }
        } else {
            isContextValid = false
        }
        if (isContextValid) {
            // This launch is not awaited, so the function returns and logs before the image
            // arrives.
            CoroutineScope(Dispatchers.Main).launch {
                // For fontName "abc" and fileName "s1.png" the URL is the server base URL followed
                // by "images/thumbnail/im_abc/s1.png".
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load("${ServerSettings.baseUrl}images/thumbnail/im_$fontName/" + stickers[position].fileName)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(resource: Bitmap?,model: Any?,target: Target<Bitmap>?,dataSource: DataSource?,isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                // The activity is checked again because it may have closed while
                                // the download ran.
                                CoroutineScope(Dispatchers.Main).launch(
                                    block = { if (!activity.isDestroyed && !activity.isFinishing) StickerTemplateTask(
                                        activity, stickers, position,
                                        resource
                                    ).run() }
                                )
                            }
                            return false
                        }
                        override fun onLoadFailed(e: GlideException?,model: Any?,target: Target<Bitmap>?,isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).preload()
            }
        }
    }
    Log.e(activity.logTag,"delay 4: ")
}
