package photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * A transparent layer over the collage; its drawing is added to the saved collage.
 */
class PhotoView(context: Context) : View(context) {

    /**
     * The layer drawn at scale times its size.
     */
    fun createBitmap(scale: Float): Bitmap? {
        val bitmap = Bitmap.createBitmap(Math.max(1, (width * scale).toInt()), Math.max(1, (height * scale).toInt()), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)
        draw(canvas)
        return bitmap
    }
}
