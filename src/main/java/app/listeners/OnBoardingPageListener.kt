/*
 * Updates the onboarding screen's indicator, stored page index, title, description and buttons
 * whenever the ViewPager2 settles on a page.
 */
package app.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity

class OnBoardingPageListener(private val activity: OnBoardingActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.pageIndicator.setSelected(position)
        activity.currentPage = position

        // Only positions 0 to 4 change the text. Any other position only updates the indicator and
        // currentPage.
        when (position) {
            0 -> {
                activity.tvOnBoardDesc.text = "Use thousands of editable thumbnail templates to suit your needs."
                activity.tvOnBoardTitle.text = "1000+ Templates"
                // Page 0 hides only the back arrow and leaves lyBtns and btnGetStarted as the
                // previous page set them.
                activity.ivBackward.visibility = View.INVISIBLE
            }

            1 -> {
                activity.tvOnBoardDesc.text = "Discover a variety of epic font styles for your thumbnail designs."
                activity.tvOnBoardTitle.text = "Discover 800+ Epic Fonts"
                activity.ivBackward.visibility = View.VISIBLE
                activity.lyBtns.visibility = View.VISIBLE
                activity.btnGetStarted.visibility = View.GONE
            }

            // Page 2 changes no visibility, so it keeps what page 1 or 3 set. Both of those show
            // lyBtns and hide btnGetStarted.
            2 -> {
                activity.tvOnBoardDesc.text = "Explore more with regularly updated categories with 1000+ templates."
                activity.tvOnBoardTitle.text = "20+ Categories"
            }

            3 -> {
                activity.tvOnBoardDesc.text = "Make your thumbnails attractive with Trending Stickers and emojis."
                activity.tvOnBoardTitle.text = "Sticker & Emojis"
                activity.lyBtns.visibility = View.VISIBLE
                activity.btnGetStarted.visibility = View.GONE
            }

            4 -> {
                activity.tvOnBoardDesc.text = "Convert your photos into collage using trending collage templates."
                activity.tvOnBoardTitle.text = "Collage Templates"
                // The last page swaps the navigation buttons for the get-started button, and
                // paging back to 3 swaps them again.
                activity.lyBtns.visibility = View.GONE
                activity.btnGetStarted.visibility = View.VISIBLE
            }
        }

    }
}
