/*
 * Moves the view-all ViewPager2 to the selected tab, except for a pending start position stored on
 * the activity.
 */
package app.listeners

import com.google.android.material.tabs.TabLayout
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity

class ViewAllTabSelectedListener(private val activity: ViewAllTemplatesActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A non-zero activity.position is used once. With position 3, the first tab selection
        // jumps the pager to page 3 and resets position to 0, and after that the pages follow the
        // tab. A null tab throws at the !! below.
        if (activity.position != 0) {
            activity.viewPager2.currentItem = activity.position
            activity.position = 0
        } else {
            activity.viewPager2.currentItem = tab?.position!!
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }
}
