/*
 * Builds a CollageView from a two-slot template and checks slot layout, loading a photo into the
 * template, rendering, and the first action of the tap popup. Slot rectangles are fractions of the
 * view's size. A 400 by 200 view with halves 0 to 0.5 and 0.5 to 1 therefore gives two 200 by 200
 * items at x 0 and x 200.
 */
package collage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import app.collage.CollageImage
import app.model.ElementTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageViewTest {

    @Test
    fun slotsFollowTheTemplateShowTheirPhotoAndTheRemoveActionClearsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val template = ElementTemplate()
        template.photoItemList.add(CollageImage(0, RectF(0f, 0f, 0.5f, 1f)))
        template.photoItemList.add(CollageImage(1, RectF(0.5f, 0f, 1f, 1f)))
        val calls = mutableListOf<String>()
        val view = CollageView(activity, template.photoItemList)
        view.frameActionListener = object : CollageView.CollageActionListener {
            override fun onDeleteActionClick(collageItemView: CollageItemView) { calls.add("delete " + collageItemView.photoItem.id) }
            override fun onAddImageClick(collageItemView: CollageItemView) { calls.add("add " + collageItemView.photoItem.id) }
            override fun onImageSelected(collageItemView: CollageItemView) { calls.add("selected " + collageItemView.photoItem.id) }
        }
        // Gives the collage its 400 by 200 size before it is attached. Idling the main looper
        // afterwards lets the layout pass place the items.
        view.setup(400, 200, 1f, 0f, 0f)
        activity.setContentView(view, ViewGroup.LayoutParams(400, 200))
        shadowOf(Looper.getMainLooper()).idle()

        val items = view.collageItems!!
        assertEquals(2, items.size)
        // The second slot's left edge is 0.5 × 400 = 200, and both heights are 1 × 200 = 200.
        assertEquals(listOf(0, 200), items.map { it.left })
        assertEquals(listOf(200, 200), items.map { it.width })
        assertEquals(listOf(200, 200), items.map { it.height })

        val photo = File.createTempFile("photo", ".png")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val second = items[1]
        // The path is written back into the template's item list, which the view was handed
        // directly. Idling lets the photo load before rendering.
        second.setImagePath(photo.path)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(photo.path, template.photoItemList[1].imagePath)
        val collage = view.createBitmap()
        // The point (300, 100) lies inside the second slot and shows the red photo. The point (5,
        // 5) lies in the empty first slot, which renders light grey.
        assertEquals(Color.RED, collage.getPixel(300, 100))
        assertEquals(Color.LTGRAY, collage.getPixel(5, 5))

        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, count as a tap on the second item. The
        // tap opens the quick action popup bound to that item.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 100f, 0))
        val popup = view.mQuickAction
        assertNotNull(popup)
        assertSame(second, popup!!.frameImageView)

        // The popup's first action reports the item as selected and then deleted, in that order,
        // and it clears the item's image.
        popup.trackContainer.getChildAt(0).performClick()
        assertEquals(listOf("selected 1", "delete 1"), calls)
        assertNull(second.image)
    }
}
