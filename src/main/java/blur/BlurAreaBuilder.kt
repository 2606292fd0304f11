package blur

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Draws a blurred copy of a picture into an ImageView, the way the shaped-blur library's
 * GaussianBlur does: the picture is first scaled to fit within startScale pixels (0 keeps its
 * size), then blurred by endScale, the radius. The blur here shrinks the picture by the radius
 * and stretches it back with filtering.
 */
class BlurAreaBuilder(context: Context) {
    private var startScale = 0
    private var endScale = 0

    fun setStartScale(size: Int) {
        startScale = size
    }

    fun setEndScale(radius: Int) {
        endScale = radius
    }

    fun applyBlur(source: Bitmap, imageView: ImageView?) {
        var ratio = 1f
        if (startScale > 0) {
            ratio = Math.min(startScale.toFloat() / source.width, startScale.toFloat() / source.height)
        }
        // A radius of 0 leaves the fitted picture sharp.
        ratio /= (endScale + 1)
        val small = Bitmap.createScaledBitmap(
            source,
            Math.max(1, Math.round(source.width * ratio)),
            Math.max(1, Math.round(source.height * ratio)),
            true
        )
        imageView?.setImageBitmap(Bitmap.createScaledBitmap(small, source.width, source.height, true))
    }
}
