package effects

import android.graphics.Bitmap
import app.model.ColorAdjustment

/**
 * Bitmap helpers of the editors: the colour filter presets and fitting a picture into a box.
 */
object BitmapEffects {

    /**
     * The colour filters the editors list: red, green and blue scales, then saturation (1 keeps
     * the picture, 0 is grey).
     */
    @JvmField
    val colorAdjustments: Array<ColorAdjustment> = arrayOf(
        ColorAdjustment("Original", 1f, 1f, 1f, 1f),
        ColorAdjustment("Mono", 1f, 1f, 1f, 0f),
        ColorAdjustment("Vivid", 1f, 1f, 1f, 1.6f),
        ColorAdjustment("Fade", 1f, 1f, 1f, 0.5f),
        ColorAdjustment("Warm", 1.2f, 1f, 0.8f, 1f),
        ColorAdjustment("Cool", 0.8f, 1f, 1.2f, 1f),
        ColorAdjustment("Rose", 1.3f, 0.9f, 0.9f, 1f),
        ColorAdjustment("Lime", 0.9f, 1.3f, 0.9f, 1f),
        ColorAdjustment("Sky", 0.9f, 0.9f, 1.3f, 1f),
        ColorAdjustment("Vintage", 1.2f, 1.05f, 0.8f, 0.4f)
    )

    /**
     * The bitmap scaled to the largest size that fits width x height, keeping its aspect ratio.
     * For example, 1200x800 into 600x600 gives 600x400; into its own half size it is halved.
     */
    @JvmStatic
    fun fitBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val ratio = Math.min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap,
            Math.max(1, Math.round(bitmap.width * ratio)),
            Math.max(1, Math.round(bitmap.height * ratio)),
            true
        )
    }
}
