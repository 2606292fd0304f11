/*
 * Fetches a template thumbnail with Glide and, for templates of type 0, places it on the
 * activity's stickerView as a DrawableSticker. It sizes and positions the sticker from the
 * template's width, height, x and y. loadTemplate only starts the request with submit() and
 * returns without waiting. All sticker work happens later in the listener callback, which posts it
 * to the main dispatcher. Failed loads, null bitmaps and other template types add nothing.
 */
package app.listeners

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.core.MathUtils
import com.bumptech.glide.Glide
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import app.sticker.text.DrawableSticker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LoadTemplateCoroutine {
    /**
     * templatePosition must be a valid index into templateList, or building the URL throws before
     * any request starts. The URL joins ServerSettings.baseUrl, the "images/thumbnail/im_" path
     * with lang, and the entry's fileName.
     */
    suspend fun loadTemplate(activity: ImageEditActivity, lang: String, templateList: ArrayList<Detail>, templatePosition: Int) {
        Glide
                .with(activity)
                .asBitmap()
                .load("${ServerSettings.baseUrl}images/thumbnail/im_$lang/${templateList[templatePosition].fileName}")
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Only type 0 entries with a decoded bitmap become stickers. Anything else
                        // is dropped without notice.
                        if (resource != null && templateList[templatePosition].type == 0) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val offsetX = templateList[templatePosition].x
                                val offsetY = templateList[templatePosition].y
                                val w = templateList[templatePosition].width
                                val h = templateList[templatePosition].height
                                val drawable = BitmapDrawable(activity.resources, resource)
                                // densityOld is the shared divisor for screen width and
                                // stickerView height. For example, widthPixels 1080 gives density
                                // 1080 / 512 = 2.109375.
                                val densityOld = 512f
                                // The sticker is added first so its intrinsic width and height can
                                // be read for scaling. Any exception in this block is caught and
                                // ignored, and steps already done stay in place.
                                try {
                                    val listener = DrawableSticker(drawable)
                                    activity.stickerView!!.addSticker(listener)
                                    activity.stickerView!!.invalidate()
                                    // The averaged factor is the mean of the width and height
                                    // ratios. For example, w 200 on a 100-wide sticker gives 2,
                                    // and h 300 on a 100-high sticker gives 3, so the average is
                                    // 2.5.
                                    val widthScale = w / listener.width
                                    val intrinsicWidth = (h / listener.height + widthScale) / 2f
                                    val density = activity.resources.displayMetrics.widthPixels / densityOld
                                    val currentDp = activity.stickerView!!.measuredHeight / densityOld
                                    val scale = MathUtils.combineScale(currentDp, density, 2f, intrinsicWidth)
                                    // In the moves below, x is scaled by the width ratio and y by
                                    // the stickerView-height ratio. For example, with offsetX 100
                                    // and density 2.109375, x becomes about 210.9.
                                    activity.stickerView!!.setStickerScale(listener, scale)
                                    // Place sticker at the template's horizontal offset, keeping its vertical position
                                    activity.stickerView!!.moveSticker(listener, density * offsetX, listener.getMatrixValue(listener.matrix, 5))
                                    // Place sticker at the template's vertical offset, keeping its horizontal position
                                    activity.stickerView!!.moveSticker(listener, listener.getMatrixValue(listener.matrix, 2), offsetY * currentDp)
                                    // The sticker becomes the handling sticker at once, but it is
                                    // selected only once the activity has started.
                                    activity.stickerView!!.handlingSticker = listener
                                    if (activity.isStarted) {
                                        activity.stickerView!!.selectSticker(listener)
                                    }
                                    // The ?. call skips notification when no operation listener is
                                    // set.
                                    activity.stickerView!!.onStickerOperationListener?.onStickerAdded(listener)
                                    activity.stickerView!!.invalidate()
                                } catch (e: Exception) {
                                }

                            }
                        }
                        // Returning false lets Glide pass the bitmap on to its target as usual.
                        return false
                    }

                    // On failure, false leaves error handling to Glide. No sticker is added and
                    // nothing is shown.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }).submit()
    }
}
