package app.core

/**
 * Sizes placed on the sticker view, which templates give for a 512 x 512 canvas.
 */
object MathUtils {

    /**
     * The two ratios added and divided by divisor (2 gives their mean), times size. For example,
     * ratios 2 and 1 with divisor 2 and size 10 give 15.
     */
    @JvmStatic
    fun combineScale(heightRatio: Float, widthRatio: Float, divisor: Float, size: Float): Float {
        return ((heightRatio + widthRatio) / divisor) * size
    }
}
