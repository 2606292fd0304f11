/*
 * Places an image as a sticker using the position and size of one template Detail entry. The
 * sticker is added first so its own width and height are known. It is then scaled from the
 * template size and two factors that map 512-pixel template space to the screen width and to the
 * sticker view's height, and moved to the template x and y. Finally it becomes the handled
 * sticker, is locked when stickers are locked, and the listener is told.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.core.MathUtils
import app.sticker.text.DrawableSticker
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

suspend inline fun CollageImageEditActivity.collageTemplateStickerCoroutine(
    templates: ArrayList<Detail>,
    templatePosition: Int,
    bitmap: Bitmap,
) {
    val stickerX: Int = templates[templatePosition].x
    val stickerY: Int = templates[templatePosition].y
    val widthStk: Float = templates[templatePosition].width
    val heightStk: Float = templates[templatePosition].height
    val drawable: Drawable = BitmapDrawable(resources, bitmap)
    val scale = CollageImageEditActivity.filterScaleRed
    val sticker = DrawableSticker(drawable)
    stickerView!!.addSticker(sticker)
    stickerView!!.invalidate()
    val stW: Float = widthStk / sticker.width
    val stH: Float = heightStk / sticker.height
    // This is the average of the two axis ratios. For example, a 200×150 template on a 100×100
    // sticker gives (2 + 1.5) / 2 = 1.75.
    val scalling = (stW + stH) / 2f
    // This screen-width factor also scales x. On a 1080-pixel-wide display it is 1080 / 512 =
    // 2.109375.
    val inScale: Float = resources.displayMetrics.widthPixels / REFERENCE_SIZE_PIXELS
    val frontMirror: Float = stickerView!!.measuredHeight / REFERENCE_SIZE_PIXELS
    val inverse: Float = MathUtils.combineScale(frontMirror, inScale, 2f, scalling)
    stickerView!!.setStickerScale(sticker, inverse)
    // Move horizontally while keeping the current vertical translation
    stickerView!!.moveSticker(
        sticker,
        inScale * stickerX,
        sticker.getMatrixValue(sticker.matrix, MATRIX_TRANS_Y_INDEX)
    )
    // Move vertically while keeping the current horizontal translation
    stickerView!!.moveSticker(
        sticker,
        sticker.getMatrixValue(sticker.matrix, MATRIX_TRANS_X_INDEX),
        stickerY * frontMirror
    )
    stickerView!!.handlingSticker = sticker
    if (isStickerLocked) stickerView!!.lockSticker(sticker)
    if (stickerView!!.onStickerOperationListener != null) stickerView!!.onStickerOperationListener!!.onStickerAdded(
        sticker
    )
    stickerView!!.invalidate()
}

const val MATRIX_TRANS_Y_INDEX = 5
const val MATRIX_TRANS_X_INDEX = 2
const val REFERENCE_SIZE_PIXELS = 512f
