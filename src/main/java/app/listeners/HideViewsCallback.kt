/*
 * Rewarded-ad completion callback for the collage edit screen. Only when the ad reports a reward
 * and the callback was built with hideViews set to true does it mark the screen premium, stop the
 * title and preview animations, and make the title, overlay and preview invisible. Setting
 * isPremium also stops CollageTextSwitchTask from reposting itself.
 */
package app.listeners

import android.view.View

import app.rewards.RewardedAdManager

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity

class HideViewsCallback(hideViews: Boolean, activity: CollageImageEditActivity?) : RewardedAdManager.AnimationCallback {
    val shouldHide: Boolean
    val activity: CollageImageEditActivity?

    override fun onComplete(wasRewarded: Boolean) {
        if (wasRewarded && shouldHide) {
            activity!!.isPremium = true
            activity.tvTitle!!.clearAnimation()
            activity.imgPreview!!.clearAnimation()
            activity.tvTitle!!.visibility = View.INVISIBLE
            activity.lyOverlay!!.visibility = View.INVISIBLE
            activity.imgPreview!!.visibility = View.INVISIBLE
        }
    }

    init {
        shouldHide = hideViews
        this.activity = activity
    }
}
