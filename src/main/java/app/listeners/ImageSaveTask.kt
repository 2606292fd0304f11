package app.listeners

import android.view.View
import app.rewards.RewardedAdManager
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity

/**
 * Written for the missing reward callback of ImageEditActivity, like the other editors'
 * AnimationEndListener and HideViewsCallback: a reward earned for the watermark hides it. Setting
 * isPro also stops ImageEditTextSwitchTask from reposting.
 */
class ImageSaveTask(private val hideWatermark: Boolean, private val activity: ImageEditActivity) :
    RewardedAdManager.AnimationCallback {

    override fun onComplete(rewarded: Boolean) {
        if (rewarded && hideWatermark) {
            activity.isPro = true
            activity.watermarkText!!.clearAnimation()
            activity.watermarkImage!!.clearAnimation()
            activity.watermarkText!!.visibility = View.INVISIBLE
            activity.findViewById<View>(R.id.water_mark_layout_id).visibility = View.INVISIBLE
            activity.watermarkImage!!.visibility = View.INVISIBLE
        }
    }
}
