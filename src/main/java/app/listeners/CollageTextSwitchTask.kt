/*
 * Alternates the collage edit screen's title text and preview image each second while the user
 * isn't premium. Each run advances index, wrapping at the animation array's size. Index 0 shows
 * tvTitle with animations[0], any other index shows imgPreview with that index's animation, and
 * the task then reposts itself on the handler. Once isPremium is true, a run neither changes the
 * views nor reposts, which ends the cycle.
 */
package app.listeners

import android.os.Handler
import android.view.View
import android.view.animation.Animation

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity

class CollageTextSwitchTask(var index: Int, animationArray: Array<Animation?>, editActivity: CollageImageEditActivity?, handler: Handler?) : Runnable {
    val animations: Array<Animation?>
    val activity: CollageImageEditActivity?
    val handler: Handler?
    override fun run() {
        // The index is advanced before use: with two animations and a start of 0, successive runs
        // use 1, 0, 1, 0.
        index++
        if (index >= animations.size) {
            index = 0
        }
        if (!activity!!.isPremium) {
            if (index == 0) {
                activity.imgPreview!!.clearAnimation()
                activity.imgPreview!!.visibility = View.GONE
                activity.tvTitle!!.visibility = View.VISIBLE
                activity.tvTitle!!.startAnimation(animations[index])
            } else {
                activity.imgPreview!!.visibility = View.VISIBLE
                activity.tvTitle!!.clearAnimation()
                activity.tvTitle!!.visibility = View.GONE
                activity.imgPreview!!.startAnimation(animations[index])
            }
            handler!!.postDelayed(this, 1000)
        }
    }

    init {
        animations = animationArray
        activity = editActivity
        this.handler = handler
    }
}
