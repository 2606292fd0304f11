/*
 * Dispatches clicks by action, casting the stored activity to the matching screen at click time.
 * Action 0, on the collage edit screen, removes the current sticker. It then refreshes the layers
 * list, or, once no sticker remains, first restores the main toolbar and closes the layers panel.
 * Action 1 toggles isLocked on the editable thumbnail screen with the same button restyling as the
 * editor's flip button, and flips img_main's bitmap into blankBitmap. Action 2 calls
 * applyAction(2) on the image editor's sticker view. Any other value finishes onboarding on the
 * first launch and otherwise behaves like a back press.
 */
package app.listeners

import app.core3.BitmapUtils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import app.core3.AppPreference
import app.core3.PrefHelper

import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity

class NavigationClickListener(activity: AppCompatActivity, action: Int) : View.OnClickListener {
    val activity: Any
    val action: Int

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val mCollageImageEditActivity: CollageImageEditActivity? =
                    activity as CollageImageEditActivity?

                val finalbtnPro: Float = CollageImageEditActivity.filterScaleRed
                // The activity's current sticker is removed only when a sticker view exists.
                if (mCollageImageEditActivity!!.stickerView != null) {
                    mCollageImageEditActivity.stickerView!!.removeSticker(mCollageImageEditActivity.sticker)
                }
                // Invalidating requests a redraw, so the removed sticker disappears from the
                // screen.
                mCollageImageEditActivity.stickerView?.invalidate()
                // While stickers remain, only the list is refreshed and the panel and toolbars
                // stay as they are.
                if (mCollageImageEditActivity.stickerView?.getAllSticker() != null && !mCollageImageEditActivity.stickerView!!.getAllSticker()
                        .isEmpty()
                ) {
                    mCollageImageEditActivity.layersAdapter.notifyDataSetChanged()
                    return
                }
                // With the last sticker gone, the layers toolbar is swapped back for the main
                // toolbar.
                mCollageImageEditActivity.lyLayersToolbarItems.visibility = View.GONE
                mCollageImageEditActivity.lyToolbarMainItems.visibility = View.VISIBLE
                // isShown is false when the panel or any of its ancestors is not visible; in that
                // case the panel is left as it is.
                if (mCollageImageEditActivity.lyLayers.isShown) {
                    mCollageImageEditActivity.lyLayers.removeAllViewsInLayout()
                    mCollageImageEditActivity.lyLayers.removeAllViews()
                    mCollageImageEditActivity.lyLayers.visibility = View.GONE
                }
                // The adapter is refreshed even after the panel has been emptied.
                mCollageImageEditActivity.layersAdapter.notifyDataSetChanged()
            }

            1 -> {
                val editAbleActivity1: EditAbleThumbnailActivity? =
                    activity as EditAbleThumbnailActivity?

                val finalbtnPro1: Float = EditAbleThumbnailActivity.lastProgress
                // isLocked only decides which style tvFlipHorizental gets and is switched each
                // click; the flip below runs in both states.
                if (!editAbleActivity1!!.isLocked) {
                    editAbleActivity1.tvFlipHorizental.setBackground(
                        editAbleActivity1.resources.getDrawable(R.drawable.rounded_background_dark_grey)
                    )
                    editAbleActivity1.isLocked = true
                    editAbleActivity1.tvFlipHorizental.setTextColor(
                        editAbleActivity1.resources.getColor(
                            R.color.white
                        )
                    )
                    val drawable: Drawable =
                        editAbleActivity1.resources.getDrawable(R.drawable.ic_flip_horizontal_active)
                    editAbleActivity1.tvFlipHorizental.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                } else {
                    editAbleActivity1.tvFlipHorizental.setBackground(
                        editAbleActivity1.resources.getDrawable(R.drawable.rounded_background)
                    )
                    editAbleActivity1.isLocked = false
                    editAbleActivity1.tvFlipHorizental.setTextColor(
                        editAbleActivity1.resources.getColor(
                            R.color.toolbar_icon_color_grey
                        )
                    )
                    val drawable: Drawable =
                        editAbleActivity1.resources.getDrawable(R.drawable.ic_flip_horizontal)
                    editAbleActivity1.tvFlipHorizental.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                }
                // img_main must hold a BitmapDrawable, or the cast throws. The flipped copy goes
                // to blankBitmap, and the view then shows it.
                val imageView: ImageView =
                    editAbleActivity1.findViewById(R.id.img_main) as ImageView
                val resource: Drawable? = imageView.getDrawable()
                val bitmap: Bitmap = (resource as BitmapDrawable).bitmap
                // Reads whatever img_main shows now, so repeated clicks flip the previous result
                // again.
                editAbleActivity1.blankBitmap = BitmapUtils.flipBitmap(
                    bitmap,
                    0
                )
                imageView.setImageBitmap(editAbleActivity1.blankBitmap)
            }

            2 -> {
                val mImageEditActivity: ImageEditActivity? = activity as ImageEditActivity?

                val finalDefaultScale: Float = ImageEditActivity.defaultScale
                if (mImageEditActivity!!.stickerView != null) {
                    // Nothing happens when the image editor has no sticker view.
                    mImageEditActivity.stickerView!!.applyAction(2)
                }
            }

            else -> {
                // The cast accepts only an OnBoardingActivity; any other activity type throws
                // here.
                val mOnBoarding: OnBoardingActivity? = activity as OnBoardingActivity?

                val finalBtnPro0: Int = OnBoardingActivity.DEFAULT_POSITION
                // The first-launch path runs while the stored flag reads false. For example, a
                // stored launch count of 3 becomes 4, the flag is saved as true, and later clicks
                // take the back-press path.
                if (!AppPreference.getBoolean(mOnBoarding, "is_first_time_app_launched")) {
                    PrefHelper.getInstance(mOnBoarding!!)
                        .setLaunchCount(PrefHelper.getInstance(mOnBoarding).getLaunchCount() + 1)
                    AppPreference.saveBoolean(mOnBoarding, true, "is_first_time_app_launched")
                    // MainActivity is started before onboarding finishes, so onboarding is not
                    // left behind it on the back stack.
                    mOnBoarding.startActivity(Intent(mOnBoarding, MainActivity::class.java))
                    mOnBoarding.finish()
                } else {
                    // Once the flag is set, the click does what the back key would do on this
                    // screen.
                    mOnBoarding!!.onBackPressed()
                }
            }
        }
    }

    init {
        // Copies the constructor arguments, so the listener keeps a strong reference to the
        // activity for as long as the view holds the listener.
        this.activity = activity
        this.action = action
    }
}
