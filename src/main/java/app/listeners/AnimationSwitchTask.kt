/*
 * Runnable that alternates the editor's title text and watermark icon animations. It reposts
 * itself on the given Handler every second until the activity's hasWatermark flag is set.
 */
package app.listeners

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity

class AnimationSwitchTask(
    var index: Int,
    private val animations: Array<Animation>,
    private val activity: EditAbleThumbnailActivity,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // index cycles through the array, so with two animations it goes 0, 1, 0 and so on. Index
        // 0 shows the title text and any other index shows the watermark icon.
        index++
        if (index >= animations.size) index = 0

        if (!activity.hasWatermark) {
            if (index == 0) {
                activity.watermarkIcon!!.clearAnimation()
                activity.watermarkIcon!!.setVisibility(View.GONE)
                activity.titleText!!.setVisibility(View.VISIBLE)
                activity.titleText!!.startAnimation(animations[index])
            } else {
                activity.watermarkIcon!!.setVisibility(View.VISIBLE)
                activity.titleText!!.clearAnimation()
                activity.titleText!!.setVisibility(View.GONE)
                activity.watermarkIcon!!.startAnimation(animations[index])
            }

            handler.postDelayed(this, 1000)
        }
    }

}
