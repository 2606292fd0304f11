package app.listeners

import android.view.View
import ads.AdManager
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity

class AnimationEndListener(
    private val hideViews: Boolean,
    private val activity: EditAbleThumbnailActivity
) : AdManager.AnimationCallback {
    /**
     * When the animation finishes with hideViews set, this hides the title, bottom bar and icon.
     * Setting hasWatermark also stops AnimationSwitchTask from reposting.
     */
    override fun onAnimationFinished(finished: Boolean) {

        if (finished && hideViews) {
            activity.hasWatermark = true
            activity.titleText!!.clearAnimation()
            activity.watermarkIcon!!.clearAnimation()
            activity.titleText!!.visibility = View.INVISIBLE
            activity.bottomBar!!.visibility = View.INVISIBLE
            activity.watermarkIcon!!.visibility = View.INVISIBLE
        }
    }
}
