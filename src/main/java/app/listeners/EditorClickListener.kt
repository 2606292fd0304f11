/*
 * Handles two buttons, selected by action, casting the stored activity to the matching screen at
 * click time. Action 0, on the collage edit screen, toggles isBlurEnabled and restyles
 * tvFlipHorizental's background, text colour and left icon to match. It then flips the bitmap
 * shown in img_main with BitmapUtils.flipBitmap, stores the result in editedBitmap and displays
 * it. Any other action, on the editable thumbnail screen, logs an analytics event and toggles a
 * layers panel. If the panel is showing it is emptied and hidden; otherwise a RecyclerView listing
 * the sticker view's stickers, reorderable by drag, is inflated into it.
 */
package app.listeners

import app.core3.BitmapUtils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ItemMoveCallback
import app.adapter.LayerListAdapter

import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity

class EditorClickListener(activity: AppCompatActivity, action: Int) : View.OnClickListener {
    val activity: Any
    val action: Int

    override fun onClick(view: View) {
        // Action 0 drives tvFlipHorizental on the collage edit screen; every other value drives
        // the layers panel of the editable thumbnail screen.
        when (action) {
            0 -> {
                val mCollageImageEditActivity2: CollageImageEditActivity? =
                    activity as CollageImageEditActivity?

                val finalbtnPro2: Float = CollageImageEditActivity.filterScaleRed
                // Here isBlurEnabled only decides which style tvFlipHorizental gets, and it is
                // switched to the opposite value; the image flip below happens in either state.
                if (!mCollageImageEditActivity2!!.isBlurEnabled) {
                    mCollageImageEditActivity2.tvFlipHorizental.setBackground(
                        mCollageImageEditActivity2.resources.getDrawable(R.drawable.rounded_background_dark_grey)
                    )
                    mCollageImageEditActivity2.isBlurEnabled = true
                    mCollageImageEditActivity2.tvFlipHorizental.setTextColor(
                        mCollageImageEditActivity2.resources.getColor(
                            R.color.white
                        )
                    )
                    val drawable: Drawable =
                        mCollageImageEditActivity2.resources.getDrawable(R.drawable.ic_flip_horizontal_active)
                    // Places the icon on the left at its intrinsic size and clears the top, right
                    // and bottom compound drawables.
                    mCollageImageEditActivity2.tvFlipHorizental.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                } else {
                    // The other state restores the plain background, the grey text colour and the
                    // inactive icon.
                    mCollageImageEditActivity2.tvFlipHorizental.setBackground(
                        mCollageImageEditActivity2.resources.getDrawable(R.drawable.rounded_background)
                    )
                    mCollageImageEditActivity2.isBlurEnabled = false
                    mCollageImageEditActivity2.tvFlipHorizental.setTextColor(
                        mCollageImageEditActivity2.resources.getColor(
                            R.color.toolbar_icon_color_grey
                        )
                    )
                    val drawable: Drawable =
                        mCollageImageEditActivity2.resources.getDrawable(R.drawable.ic_flip_horizontal)
                    mCollageImageEditActivity2.tvFlipHorizental.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                }
                // img_main must hold a BitmapDrawable; a null or other drawable makes the cast
                // throw. The flipped copy is stored in editedBitmap, and the view then shows it.
                val imageView: ImageView =
                    mCollageImageEditActivity2.findViewById(R.id.img_main) as ImageView
                val resource: Drawable? = imageView.getDrawable()
                val bitmap: Bitmap = (resource as BitmapDrawable).bitmap
                // Runs on every click and reads whatever img_main shows now, so a second click
                // flips the result of the first one again.
                mCollageImageEditActivity2.editedBitmap = BitmapUtils.flipBitmap(
                    bitmap,
                    0
                )
                imageView.setImageBitmap(mCollageImageEditActivity2.editedBitmap)
            }

            else -> {
                // Non-null cast: any other activity type throws here.
                val editAbleActivity: EditAbleThumbnailActivity =
                    activity as EditAbleThumbnailActivity

                val finalbtnPro6: Float = EditAbleThumbnailActivity.lastProgress
                val bundle = Bundle()
                // The event name and its one parameter's key and value are the same string.
                bundle.putString("btnLayersEditableAct", "btnLayersEditableAct")
                val mFirebaseAnalytics: FirebaseAnalytics =
                    FirebaseAnalytics.getInstance(editAbleActivity)
                mFirebaseAnalytics.logEvent("btnLayersEditableAct", bundle)
                // Looked up again on each click and written back to the activity.
                editAbleActivity.lyLayers =
                    editAbleActivity.findViewById<View>(R.id.ly_relative_layers) as RelativeLayout
                // A null stickerView and an empty sticker list both lead to the toast instead.
                if (editAbleActivity.stickerView?.getAllSticker() != null && !editAbleActivity.stickerView!!.getAllSticker().isEmpty()) {
                    // A click while the panel shows closes it: its children are removed, it is
                    // hidden, and the method returns without switching the toolbars back.
                    if (editAbleActivity.lyLayers.isShown) {
                        editAbleActivity.lyLayers.removeAllViewsInLayout()
                        editAbleActivity.lyLayers.removeAllViews()
                        editAbleActivity.lyLayers.visibility = View.GONE
                        return
                    }
                    // Opening swaps the main toolbar for the layers toolbar before the panel is
                    // filled.
                    editAbleActivity.lyLayersToolbarItems.visibility = View.VISIBLE
                    editAbleActivity.lyToolbarMainItems.visibility = View.GONE
                    editAbleActivity.lyLayers.visibility = View.VISIBLE
                    val bottomSheetView: View =
                        LayoutInflater.from(editAbleActivity).inflate(R.layout.layers_demo1, null)
                    // Stored on the activity so it remains reachable after this click; it receives
                    // the sticker list as getAllSticker returns it at this moment.
                    editAbleActivity.layersAdapter = LayerListAdapter(
                        editAbleActivity, editAbleActivity,
                        editAbleActivity.stickerView?.getAllSticker(),
                        editAbleActivity
                    )
                    val recyclerView: RecyclerView =
                        bottomSheetView.findViewById<View>(R.id.recycler_view_id) as RecyclerView
                    val mGridLayoutManager: LinearLayoutManager = LinearLayoutManager(editAbleActivity)
                    recyclerView.setLayoutManager(mGridLayoutManager)
                    // Drag gestures on the list's rows go through ItemMoveCallback, which is built
                    // on the same adapter.
                    val callback: ItemTouchHelper.Callback = ItemMoveCallback(editAbleActivity.layersAdapter)
                    val touchHelper: ItemTouchHelper = ItemTouchHelper(callback)
                    touchHelper.attachToRecyclerView(recyclerView)
                    recyclerView.setAdapter(editAbleActivity.layersAdapter)
                    // Adding the inflated view puts the list inside the panel made visible above.
                    editAbleActivity.lyLayers.addView(bottomSheetView)
                } else {
                    // Reached when there are no stickers or no sticker view; the panel and
                    // toolbars stay unchanged.
                    Toast.makeText(editAbleActivity, "No Layer Found..!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    init {
        this.activity = activity
        this.action = action
    }
}
