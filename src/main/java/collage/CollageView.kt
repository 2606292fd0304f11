package collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.widget.FrameLayout
import app.collage.CollageImage
import app.core3.ActionItem
import app.core3.QuickActionPopup
import com.pritanor.maker.cover.art.maker.watermark.R
import frame.CollageDismissListener

/**
 * A photo collage: one CollageItemView per photo slot of the template, placed by the slot's bound.
 * A tap on a filled slot opens the quick-action popup (remove, change, edit), which calls back
 * frameActionListener.
 */
class CollageView(context: Context, private val photoItems: List<CollageImage>) : FrameLayout(context),
    frame.CollageActionListener, CollageDismissListener {

    interface CollageActionListener {
        fun onDeleteActionClick(collageItemView: CollageItemView)
        fun onAddImageClick(collageItemView: CollageItemView)
        fun onImageSelected(collageItemView: CollageItemView)
    }

    companion object {
        const val TAG = "CollageView"
    }

    var collageItems: MutableList<CollageItemView>? = null
    var frameActionListener: CollageActionListener? = null
    var mQuickAction: QuickActionPopup? = null
    val removeActionId = 1
    val changeActionId = 2
    val editActionId = 3

    override val collageView: CollageView
        get() = this

    /**
     * Lays out the slots over width x height: each slot is its bound of that size, inset by half
     * of space on every side, with corners rounded by corner.
     */
    fun setup(width: Int, height: Int, scale: Float, space: Float, corner: Float) {
        removeAllViews()
        val items = ArrayList<CollageItemView>()
        for (photoItem in photoItems) {
            val item = CollageItemView(context, photoItem, this)
            item.viewWidth = width.toFloat()
            item.viewHeight = height.toFloat()
            item.outputScale = scale
            item.space = space
            item.corner = corner
            val bound = photoItem.bound
            val params = LayoutParams(
                (bound.width() * width - space).toInt(),
                (bound.height() * height - space).toInt()
            )
            params.leftMargin = (bound.left * width + space / 2).toInt()
            params.topMargin = (bound.top * height + space / 2).toInt()
            addView(item, params)
            photoItem.imagePath?.let { item.setImagePath(it) }
            items.add(item)
        }
        collageItems = items
    }

    /**
     * Gives each slot back the pan and zoom saved under "mScaleMatrix_<id>".
     */
    fun restoreInstanceState(bundle: Bundle) {
        collageItems?.forEach { item ->
            bundle.getFloatArray("mScaleMatrix_" + item.photoItem.id)?.let { item.scaleMatrix.setValues(it) }
        }
    }

    /**
     * The collage as one bitmap of its size.
     */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    fun showQuickAction(item: CollageItemView) {
        val popup = QuickActionPopup(context, 0)
        popup.addActionItem(ActionItem(removeActionId, context.getString(R.string.remove), null))
        popup.addActionItem(ActionItem(changeActionId, context.getString(R.string.change), null))
        popup.addActionItem(ActionItem(editActionId, context.getString(R.string.edit), null))
        popup.actionItemListener = this
        popup.dismissListener = this
        popup.frameImageView = item
        mQuickAction = popup
        popup.popupWindow.showAsDropDown(item)
    }
}
