/*
 * Places one Detail entry as a sticker on the activity's sticker view. The thumbnail bitmap
 * becomes a DrawableSticker and is added, then scaled and moved from 512-based coordinates to
 * screen pixels. Any error in the first try block makes run return quietly. Errors in the second
 * are swallowed, leaving the sticker added but possibly unplaced.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import app.sticker.text.DrawableSticker

class StickerTemplateTask(
    private val activity: EditAbleThumbnailActivity,
    private val stickers: ArrayList<Detail>,
    private val stickerIndex: Int,
    private val thumbnailBitmap: Bitmap
) {
    fun run() {
        val stickerX: Int = stickers[stickerIndex].x
        val stickerY: Int = stickers[stickerIndex].y
        val stickerWidth: Float = stickers[stickerIndex].width
        val stickerHeight: Float = stickers[stickerIndex].height
        
        val thumbnailDrawable: Drawable = BitmapDrawable(activity.resources, thumbnailBitmap)
        var scaleFactor: Float = EditAbleThumbnailActivity.defaultStickerScale
        
        val drawableSticker: DrawableSticker
        var widthRatio: Float
        var heightRatio: Float
        
        try {
            // Create sticker from drawable and add it to the view
            drawableSticker = DrawableSticker(thumbnailDrawable)
            activity.stickerView!!.addSticker(drawableSticker)
            activity.stickerView!!.invalidate()

            // Calculate scaling factors based on sticker dimensions
            val sizeRatio = ((stickerWidth / drawableSticker.width) + (stickerHeight / drawableSticker.height)) / 2.0f
            
            heightRatio = activity.resources.displayMetrics.widthPixels / 512.0f
            
            // If the view has not been measured yet, measuredHeight is 0, so widthRatio is 0 and
            // every y position becomes 0.
            widthRatio = activity.stickerView!!.measuredHeight / 512.0f
            // With a screen 1080 pixels wide (heightRatio 2.109375) and a view 1024 pixels tall
            // (widthRatio 2.0), the average is 2.0546875, and times 0.5 that gives 1.02734375.
            scaleFactor = ((widthRatio + heightRatio) / 2.0f) * sizeRatio
        } catch (ex: Exception) {
            return
        }
        
        try {
            // Apply transformations to position and size the sticker
            activity.stickerView!!.setStickerScale(drawableSticker, scaleFactor)
            // This call passes heightRatio times x (100 becomes about 210.9 on that screen)
            // together with the current y, index 5, which is the y translation in an
            // android.graphics.Matrix. The next call passes the current x, index 2, with
            // widthRatio times y.
            activity.stickerView!!.moveSticker(drawableSticker, heightRatio * stickerX, drawableSticker.getMatrixValue(drawableSticker.matrix, 5))
            activity.stickerView!!.moveSticker(drawableSticker, drawableSticker.getMatrixValue(drawableSticker.matrix, 2), widthRatio * stickerY)
            
            // Configure sticker's state and behavior
            activity.stickerView!!.handlingSticker = drawableSticker
            
            if (activity.isActive) {
                activity.stickerView!!.selectSticker(drawableSticker)
            }
            
            val operationListener = activity.stickerView!!.onStickerOperationListener
            operationListener?.onStickerAdded(drawableSticker)
            
            activity.stickerView!!.invalidate()
        } catch (ex: Exception) {
        }
    }
}
