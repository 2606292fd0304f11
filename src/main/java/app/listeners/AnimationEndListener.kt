/*
 * Callback that removes the watermark preview from the editor when the animation finishes with
 * hideViews set.
 */
package app.listeners

import android.view.View
import app.rewards.RewardedAdManager
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity

class AnimationEndListener(
    private val hideViews: Boolean,
    private val activity: EditAbleThumbnailActivity
) : RewardedAdManager.AnimationCallback {
    override fun onComplete(finished: Boolean) {

        // Setting hasWatermark stops AnimationSwitchTask from rescheduling itself. If finished or
        // hideViews is false, nothing changes.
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
