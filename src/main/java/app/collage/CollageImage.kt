package app.collage

import android.graphics.RectF

/**
 * One photo slot of a collage template: its index, where it sits as fractions of the collage
 * (0 to 1 on each side), and the photo put in it.
 */
class CollageImage(@JvmField val id: Int, @JvmField val bound: RectF) {
    var imagePath: String? = null
}
