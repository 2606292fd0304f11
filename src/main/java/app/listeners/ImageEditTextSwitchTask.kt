/*
 * Cycles the image editor's watermark between its text and its image each second while isPro is
 * false. Each run advances index, wrapping at the animation array's size. Index 0 shows
 * watermarkText, while any other index shows watermarkImage, each with the animation at that
 * index; the run then reposts itself on the handler. Once isPro is true, a run does nothing and
 * the cycle ends.
 */
package app.listeners

import android.os.Handler
import android.view.View
import android.view.animation.Animation

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity

class ImageEditTextSwitchTask(var index: Int, animationArray: Array<Animation?>, editActivity: ImageEditActivity, handler: Handler?) : Runnable {
    val animations: Array<Animation?>
    val activity: ImageEditActivity
    val handler: Handler?

    override fun run() {
        // With three animations and a start of 2, successive runs use 0, 1, 2, 0, showing the
        // text, then the image twice, then the text again.
        index++
        if (index >= animations.size) {
            index = 0
        }
        if (!activity.isPro) {
            if (index == 0) {
                activity.watermarkImage!!.clearAnimation()
                activity.watermarkImage!!.visibility = View.GONE
                activity.watermarkText!!.visibility = View.VISIBLE
                activity.watermarkText!!.startAnimation(animations[index])
            } else {
                activity.watermarkImage!!.visibility = View.VISIBLE
                activity.watermarkText!!.clearAnimation()
                activity.watermarkText!!.visibility = View.GONE
                activity.watermarkImage!!.startAnimation(animations[index])
            }
            handler!!.postDelayed(this, 1000)
        }
    }

    init {
        this.animations = animationArray
        this.activity = editActivity
        this.handler = handler
    }
}
