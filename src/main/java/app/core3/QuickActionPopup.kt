/*
 * Builds a popup that shows one tappable view per action item. The constructor gets an inflater
 * and inflates the horizontal layout when orientation is 0 and the vertical one otherwise, which
 * fills every lateinit view before any item can be added. addActionItem inflates a view per item,
 * inserting separators in horizontal mode, and records the item's position for its click handler.
 * A click hands the action to the collage view's frame listener by action id, then marks the popup
 * as dismissed and closes it.
 */
package app.core3

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.pritanor.maker.cover.art.maker.watermark.R

import collage.CollageItemView
import collage.CollageView
import frame.CollageActionListener
import frame.CollageDismissListener

import java.util.ArrayList
import java.util.Objects

/**
 * Popup window listing action items horizontally or vertically.
 *
 */
open class QuickActionPopup(context: Context?, var orientation: Int) : BasePopupWindow(context),
    PopupWindow.OnDismissListener {

    val actionItems = ArrayList<ActionItem>()

    /**
     * Set only by an item click, so onDismiss can tell a close caused by a click from any other
     * close.
     */
    var dismissed = false
    var itemIndex = 0
    /**
     * Counts every child added to trackContainer, separators included, whereas itemIndex counts
     * items only.
     */
    var nextViewIndex = 0
    var columnCount = 0
    var selectedPosition = 0
    lateinit var contentView: View
    lateinit var trackContainer: ViewGroup
    lateinit var arrowDown: ImageView
    lateinit var arrowUp: ImageView
    lateinit var inflater: LayoutInflater
    var actionItemListener: ActionItemListener? = null
    var dismissListener: DismissListener? = null

    lateinit var scrollView: ScrollView
    /**
     * The collage slot the actions apply to. Click handlers cast it to CollageItemView, so it must
     * be one when an item is tapped.
     */
    var frameImageView : View? = null

    /**
     * Listener for item click
     */
    interface ActionItemListener

    /**
     * Listener for on dismiss the window.
     */
    interface DismissListener {
    }

    override fun onDismiss() {
        // Only a close that did not come from an item click reaches the listener.
        if (!dismissed) {
            val listener = dismissListener
            if (listener != null) {
                // The registered listener only reads the collage tag.
                listener as CollageDismissListener
                CollageView.TAG
            }
        }
    }

    /**
     * Add action item
     *
     */
    fun addActionItem(actionItem: ActionItem) {
        actionItems.add(actionItem)

        val title = actionItem.title
        val icon = actionItem.icon

        val container: View = if (orientation == 0) inflater.inflate(
            R.layout.action_item_horizontal,
            null
        )
        else
            inflater.inflate(R.layout.action_item_vertical, null)

        val img: ImageView = container.findViewById(R.id.iv_icon)
        val text: TextView = container.findViewById(R.id.tv_title)

        if (icon != null) {
            img.setImageDrawable(icon)
        } else {
            img.visibility = View.GONE
        }

        if (title != null) {
            text.setTextColor(Color.WHITE)
            text.text = title
        } else {
            text.visibility = View.GONE
        }

        // Captured now, so each click handler reads the item that was at this position when it was
        // added.
        val index = itemIndex
        val actionId: Int = actionItem.actionId

        container.setOnClickListener {
            actionItemListener?.let {
                // The listener must be a CollageActionListener, or this cast throws. The actions
                // then work on that listener's collageView and its own quick action popup.
                val actionListener = it as CollageActionListener
                val collageView: CollageView = actionListener.collageView
                collageView.mQuickAction!!.actionItems[index]
                collageView.mQuickAction!!.popupWindow.dismiss()

                // On remove, the listener is told first, then the slot's photo is cleared and the
                // slot is redrawn.
                if(actionId == collageView.removeActionId) {
                    collageView.frameActionListener?.onDeleteActionClick(collageView.mQuickAction!!.frameImageView as CollageItemView)
                    val frameView = collageView.mQuickAction!!.frameImageView as CollageItemView
                    frameView.image = null
                    frameView.invalidate()
                }
                else if(actionId == collageView.changeActionId)
                {
                    collageView.frameActionListener?.onAddImageClick(collageView.mQuickAction!!.frameImageView as CollageItemView)
                }
                else if(actionId == collageView.editActionId)
                {
                    collageView.frameActionListener?.onImageSelected(collageView.mQuickAction!!.frameImageView as CollageItemView)
                }
            }

            Objects.requireNonNull(actionItems[index])
            dismissed = true
            popupWindow.dismiss()
        }
        container.setFocusable(true)
        container.isClickable = true

        // Horizontal layouts get a separator between items
        if (orientation == 0 && itemIndex != 0) {
            // Example: on the third horizontal item, itemIndex is 2 and nextViewIndex is 3 (item,
            // separator, item). The separator goes to index 3 and the item to index 4.
            val separator: View = inflater.inflate(R.layout.horiz_separator, null)
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            separator.setLayoutParams(layoutParams)
            separator.setPadding(5, 0, 5, 0)

            trackContainer.addView(separator, nextViewIndex)
            nextViewIndex++
        }


        trackContainer.addView(container, nextViewIndex)
        itemIndex++
        nextViewIndex++

    }

    /**
     * Inflate current layout
     */
    fun inflateContentView(layout: Int) {
        // The layout's root must be a ViewGroup, or this cast throws.
        contentView = inflater.inflate(layout, null) as ViewGroup
        trackContainer = contentView.findViewById(R.id.tracks)
        arrowDown = contentView.findViewById(R.id.arrow_down)
        arrowUp = contentView.findViewById(R.id.arrow_up)
        scrollView = contentView.findViewById(R.id.scroller)

        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Both the base popup's root view and the window's content must point at the new view.
        rootView = contentView
        popupWindow.contentView = contentView
    }

    /**
     * This block runs after every property initializer above, so actionItems and the counters
     * exist before inflation. A null context throws here.
     */
    init {
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (orientation == 0) {
            this.inflateContentView(R.layout.popup_horizontal)
        } else {
            this.inflateContentView(R.layout.popup_vertical)
        }
        columnCount = 5
        itemIndex = 0
    }
}
