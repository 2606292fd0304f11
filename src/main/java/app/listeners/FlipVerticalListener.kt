/*
 * Does the same as the horizontal flip, but for the vertical axis and the flipVerticalEnabled
 * flag. It restyles the button according to the flag, then flips the bitmap img_main is showing on
 * every click. It saves the result to activity.originalBitmap and displays it.
 */
package app.listeners

import app.core3.BitmapUtils

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity

/**
 * Toggles the vertical-flip button's look, tracked in flipVerticalEnabled, and flips the image shown
 * in img_main.
 */
class FlipVerticalListener(val activity: ImageEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the flag is false the button is not highlighted yet, so it gets the dark-grey
        // background, white text and active icon.
        if (!activity.flipVerticalEnabled) {
            activity.flipVerticalText.background = activity.resources.getDrawable(R.drawable.rounded_background_dark_grey)
            activity.flipVerticalEnabled = true
            activity.flipVerticalText.setTextColor(activity.resources.getColor(R.color.white))
            activity.flipVerticalText.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.ic_flip_vertical_active), null, null, null)
        } else {
            // When the flag is true the highlight is cleared and the plain background, grey text
            // and inactive icon come back.
            activity.flipVerticalText.background = activity.resources.getDrawable(R.drawable.rounded_background)
            activity.flipVerticalEnabled = false
            activity.flipVerticalText.setTextColor(activity.resources.getColor(R.color.toolbar_icon_color_grey))
            activity.flipVerticalText.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.ic_flip_vertical), null, null, null)
        }

        // It reads whatever bitmap img_main shows right now, so the flip stacks on any earlier
        // edit. A drawable that is not a BitmapDrawable makes the cast throw.
        activity.originalBitmap =
                BitmapUtils.flipBitmap(
                        ((activity.findViewById<View>(R.id.img_main) as ImageView)
                            .drawable as BitmapDrawable)
                            .bitmap
                        ,  /*vertical*/1)

        (activity.findViewById<View>(R.id.img_main) as ImageView)
            .setImageBitmap(activity.originalBitmap)
    }
}
