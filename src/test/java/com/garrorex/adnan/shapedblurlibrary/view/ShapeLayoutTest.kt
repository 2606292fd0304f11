/*
 * Renders a ShapeLayout with a red child into a 600 by 600 bitmap and checks that the circle shape
 * clears the child's pixels inside its radius and leaves the pixels outside it. render measures,
 * lays out and draws in that order, so the child has its full size before it is drawn.
 */
package com.garrorex.adnan.shapedblurlibrary.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShapeLayoutTest {

    private fun render(layout: ShapeLayout): Bitmap {
        val spec = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY)
        layout.measure(spec, spec)
        layout.layout(0, 0, 600, 600)
        val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun circleClearsItsChildrenInsideTheRadiusOnly() {
        val layout = ShapeLayout(RuntimeEnvironment.getApplication(), null)
        layout.addView(View(layout.context).apply { setBackgroundColor(Color.RED) })
        layout.setTypeOfShape("circle")

        var bitmap = render(layout)
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(300, 300))
        // At the default size, a point 200 px from the centre is still cleared.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(300 + 200, 300))
        assertEquals(Color.RED, bitmap.getPixel(5, 5))

        layout.setShapeSize(100)
        bitmap = render(layout)
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(300, 300))
        // After setShapeSize(100), the same point 200 px out stays red while the centre is still
        // cleared.
        assertEquals(Color.RED, bitmap.getPixel(300 + 200, 300))
    }
}
