/*
 * Moves the view-all screen's tab selection to match the page the ViewPager2 settles on.
 */
package app.listeners

import androidx.viewpager2.widget.ViewPager2
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity

class ViewAllPageChangeListener(private val activity: ViewAllTemplatesActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Any exception while selecting the tab is ignored, and the tab strip stays unchanged.
        try {

            activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position))
        } catch (_: Exception) {

        }
    }
}
