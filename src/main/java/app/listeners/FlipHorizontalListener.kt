/*
 * Mirrors the picture in img_main on each click and keeps the button's highlighted look in step
 * with the flipHorizontalEnabled flag. The flag only chooses which style the button gets. The flip
 * runs on every click whatever the flag says. The flipped result is stored in
 * activity.originalBitmap and then shown.
 */
package app.listeners

import app.core3.BitmapUtils

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity

/**
 * Toggles the horizontal-flip button's look, tracked in flipHorizontalEnabled, and flips the image shown
 * in img_main.
 */
class FlipHorizontalListener(val activity: ImageEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A false flag means the button looks inactive, so it switches to the dark-grey
        // background, white text and active icon.
        if (!activity.flipHorizontalEnabled) {
            activity.flipHorizontalText.background = activity.resources.getDrawable(R.drawable.rounded_background_dark_grey)
            activity.flipHorizontalEnabled = true
            activity.flipHorizontalText.setTextColor(activity.resources.getColor(R.color.white))
            activity.flipHorizontalText.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.ic_flip_horizontal_active), null, null, null)
        } else {
            // A true flag returns the button to the plain background, grey text and inactive icon.
            activity.flipHorizontalText.background = activity.resources.getDrawable(R.drawable.rounded_background)
            activity.flipHorizontalEnabled = false
            activity.flipHorizontalText.setTextColor(activity.resources.getColor(R.color.toolbar_icon_color_grey))
            activity.flipHorizontalText.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.ic_flip_horizontal), null, null, null)
        }

        // The source is the bitmap img_main is showing now, not a kept copy, so each click flips
        // the latest on-screen image. The cast throws if img_main holds a drawable that is not a
        // BitmapDrawable.
        activity.originalBitmap =
                BitmapUtils.flipBitmap(
                        ((activity.findViewById<View>(R.id.img_main) as ImageView)
                            .drawable as BitmapDrawable)
                            .bitmap
                        ,  /*horizontal*/0)

        (activity.findViewById<View>(R.id.img_main) as ImageView)
            .setImageBitmap(activity.originalBitmap)
    }
}
