package app.core3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Environment

object BitmapUtils {
    const val REFERENCE_SIZE = 640f

    init {
        Environment.getExternalStorageDirectory().toString()
    }

    /**
     * Returns the inverse of the smaller side divided by the reference size when that ratio
     * lies between 0 and 1, and 1 otherwise.
     */
    @JvmStatic
    fun computeScaleFactor(screenWidth: Int, screenHeight: Int): Float {
        // 1080x1920 gives 1080/640, which is above 1, so the result is 1. 320x480 gives 0.5, so
        // the result is 2.
        val scale = Math.min(screenWidth, screenHeight) / REFERENCE_SIZE
        // Zero or negative sizes also give 1 instead of a division by zero.
        if (scale >= 1 || scale <= 0) return 1f

        return 1 / scale
    }

    /**
     * Creates a Matrix that can be applied to an image to center crop it within the given frame.
     *
     * @param frameWidth  Width of the frame.
     * @param frameHeight Height of the frame.
     * @param dw          Width of the content.
     * @param dh          Height of the content.
     * @return A matrix that centers the content and scales it to cover the frame.
     */
    @JvmStatic
    fun createCenterCropMatrix(frameWidth: Float, frameHeight: Float, dw: Float, dh: Float): Matrix {

        val widthScale = frameWidth / dw
        val heightScale = frameHeight / dh
        // The larger ratio makes the content cover the frame on both axes, and the overflow is
        // cropped.
        val scale = Math.max(widthScale, heightScale)

        val matrix = Matrix()
        // Centering first and then scaling about the frame center keeps content centered. A
        // 200x100 image in a 100x100 frame moves by (-50, 0) and scales by max(0.5, 1) = 1.
        matrix.postTranslate((frameWidth - dw) / 2f, (frameHeight - dh) / 2f)
        matrix.postScale(scale, scale, frameWidth / 2f, frameHeight / 2f)

        return matrix
    }

    /**
     * Converts dp to px for the context's display.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        val density = context.resources.displayMetrics
        return dp * density.density
    }

    /**
     * A copy of source drawn through the saturation first, then the red, green and blue scales;
     * alpha is unchanged. The editors' filter thumbnails and filter tasks draw with it.
     */
    @JvmStatic
    fun colorFiltered(source: Bitmap, saturation: Float, red: Float, green: Float, blue: Float): Bitmap {
        val filtered = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(saturation)
        val scale = ColorMatrix()
        scale.setScale(red, green, blue, 1f)
        colorMatrix.postConcat(scale)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        Canvas(filtered).drawBitmap(source, 0f, 0f, paint)
        return filtered
    }

    /** The editors' flip: direction 0 flips horizontally, 1 vertically, anything else keeps the source. */
    @JvmStatic
    fun flipBitmap(source: Bitmap, direction: Int): Bitmap {
        val matrix = Matrix()
        when (direction) {
            // A negative scale mirrors the pixels. createBitmap moves the result back into the
            // source's bounds, so the size stays the same.
            0 -> matrix.preScale(-1f, 1f)
            1 -> matrix.preScale(1f, -1f)
            else -> return source
        }
        // Passing true turns on bitmap filtering when the matrix is applied.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
