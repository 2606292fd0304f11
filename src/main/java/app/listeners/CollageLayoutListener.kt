/*
 * Runs once, after the collage container has been laid out. It turns the container's measured
 * width and height into the activity's scale, builds the collage for the selected template at that
 * scale, and then unregisters itself so later layout passes don't rebuild it.
 */
package app.listeners

import android.util.Log
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import app.core3.BitmapUtils

import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.NewCollageActivity

class CollageLayoutListener(activity: NewCollageActivity?) : ViewTreeObserver.OnGlobalLayoutListener {
    val activity: NewCollageActivity?
    override fun onGlobalLayout() {
        activity!!.scale = BitmapUtils.computeScaleFactor(
            activity.findViewById<RelativeLayout>(R.id.rl_container).width,
            activity.findViewById<RelativeLayout>(R.id.rl_container).height
        )
        Log.e("rl_container", "onGlobalLayout: " + activity.scale)
        // mSelectedTemplateItem must be set before this layout pass, or the !! throws.
        activity.buildLayout(activity.mSelectedTemplateItem!!)
        activity.findViewById<RelativeLayout>(R.id.rl_container).viewTreeObserver
            .removeOnGlobalLayoutListener(this)
    }

    init {
        this.activity = activity
    }
}
