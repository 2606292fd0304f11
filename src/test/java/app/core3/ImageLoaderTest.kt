package app.core3

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    private fun imageView() = ImageView(RuntimeEnvironment.getApplication()).apply {
        layoutParams = ViewGroup.LayoutParams(48, 48)
    }

    @Test
    fun loadsADrawableSourceAndIgnoresAOneCharacterSource() {
        val context = RuntimeEnvironment.getApplication()
        val loaded = imageView()
        val ignored = imageView()

        ImageLoader.loadImage(context, loaded, "drawable://" + R.drawable.ic_heart)
        ImageLoader.loadImage(context, ignored, "x")

        // The load is asynchronous, so the test idles the main looper and sleeps in 20 ms steps
        // for up to 10 seconds until the drawable appears.
        val end = System.currentTimeMillis() + 10_000
        while (loaded.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(loaded.drawable)
        // The ignored view is checked only after the wait, so a late load into it would still show
        // up.
        assertNull(ignored.drawable)
    }
}
