/*
 * Implements one click listener whose action is chosen by mClickId. Each branch casts Act to the
 * type that branch expects, so a mismatched id and object throws only when the view is clicked.
 * The actions are: flipping the collage image vertically with its button toggle, dismissing a
 * dialog, leaving the layers toolbar on the editable-thumbnail screen, or dismissing an adapter's
 * reward dialog.
 */
package app.listeners

import app.core3.BitmapUtils

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import app.adapter.ViewAllAdapter
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity

// Click handler shared by several screens; mClickId selects the action, Act is the object it works on.
class MultiClickListener : View.OnClickListener {
    /**
     * mClickId is fixed at construction. Ids 0, 1 and 2 pick their own branch, and any other value
     * falls to the else branch.
     */
    val mClickId: Int
    /**
     * Act is nullable, but every branch casts it to a non-null type, so a null Act throws on
     * click.
     */
    val Act: Any?

    constructor(act: Any?, clickId: Int) {
        mClickId = clickId
        Act = act
    }

    override fun onClick(view: View) {
        // These locals are assigned only inside the branch that uses them.
        var act: ViewAllAdapter
        var deepDialog: AppCompatDialog
        var collageImageEditActivity: CollageImageEditActivity
        when (mClickId) {
            0 -> {
                collageImageEditActivity = Act as CollageImageEditActivity
                // isFlipped only chooses the button style. The vertical flip below runs on every
                // click.
                if (!collageImageEditActivity.isFlipped) {
                    collageImageEditActivity.tvFlipVertical.background = collageImageEditActivity.resources.getDrawable(R.drawable.rounded_background_dark_grey)
                    collageImageEditActivity.isFlipped = true
                    collageImageEditActivity.tvFlipVertical.setTextColor(collageImageEditActivity.resources.getColor(R.color.white))
                    collageImageEditActivity.tvFlipVertical.setCompoundDrawablesWithIntrinsicBounds(collageImageEditActivity.resources.getDrawable(R.drawable.ic_flip_vertical_active), null, null, null)
                } else {
                    collageImageEditActivity.tvFlipVertical.background = collageImageEditActivity.resources.getDrawable(R.drawable.rounded_background)
                    collageImageEditActivity.isFlipped = false
                    collageImageEditActivity.tvFlipVertical.setTextColor(collageImageEditActivity.resources.getColor(R.color.toolbar_icon_color_grey))
                    collageImageEditActivity.tvFlipVertical.setCompoundDrawablesWithIntrinsicBounds(collageImageEditActivity.resources.getDrawable(R.drawable.ic_flip_vertical), null, null, null)
                }
                // It flips the bitmap img_main shows now, using 1 for vertical, and keeps the
                // result in editedBitmap before displaying it.
                collageImageEditActivity.editedBitmap = BitmapUtils.flipBitmap(((collageImageEditActivity.findViewById<View>(R.id.img_main) as ImageView).drawable as BitmapDrawable).bitmap,  /*vertical*/1)
                (collageImageEditActivity.findViewById<View>(R.id.img_main) as ImageView).setImageBitmap(
                    collageImageEditActivity.editedBitmap)
            }
            1 -> {
                deepDialog = Act as AlertDialog
                deepDialog.dismiss()
            }
            2 -> {
                var editAbleThumbnailActivity: EditAbleThumbnailActivity = Act as EditAbleThumbnailActivity
                // performClick runs the layers button's own handler first. The two visibility
                // lines after it then have the last word, hiding the layer items and showing the
                // main toolbar.
                editAbleThumbnailActivity.lyButtonLayers.performClick()
                editAbleThumbnailActivity.lyLayersToolbarItems.visibility = View.GONE
                editAbleThumbnailActivity.lyToolbarMainItems.visibility = View.VISIBLE
            }
            else -> {
                act = Act as ViewAllAdapter
                // The !! throws if the adapter has no rewardDialog set.
                deepDialog = act.rewardDialog!!
                deepDialog.dismiss()
            }
        }
    }
}
