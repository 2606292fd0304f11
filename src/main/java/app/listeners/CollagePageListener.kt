/*
 * Keeps the collage screen's page indicator in step with the ViewPager2 and animates each change
 * with the drop animation.
 */
package app.listeners

import androidx.viewpager2.widget.ViewPager2
import com.rd.animation.type.AnimationType
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.NewCollageActivity

class CollagePageListener(private val activity: NewCollageActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.pageIndicator.setAnimationType(AnimationType.DROP)
        activity.pageIndicator.setSelected(position)
    }
}
