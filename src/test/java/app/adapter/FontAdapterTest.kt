/*
 * Checks under Robolectric that clicking a font row's label reports that row's typeface to the
 * adapter's listener and makes the row the selected one. The test creates one holder, binds it to
 * position 1, clicks the label, then binds it again so the selected row's colour is applied.
 */
package app.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import app.model.FontFamilyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FontAdapterTest {

    @Test
    fun tappingAFontSelectsItAndReportsItsTypeface() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = FontAdapter(context, arrayListOf(FontFamilyModel(Typeface.DEFAULT, "Default"), FontFamilyModel(Typeface.MONOSPACE, "Mono")))
        var picked: Typeface? = null
        adapter.listener = object : FontAdapter.OnFontClickListener {
            override fun onFontClick(v: View?, typeFace: Typeface?) { picked = typeFace }
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as FontAdapter.FontViewHolder
        adapter.onBindViewHolder(holder, 1)

        holder.label.performClick()

        assertSame(Typeface.MONOSPACE, picked)
        assertEquals(1, adapter.selectedIndex)
        // The colour is checked only after a second bind of position 1, which is now the selected
        // row and should show white text.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(Color.WHITE, holder.label.currentTextColor)
    }
}
