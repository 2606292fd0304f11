/*
 * Builds one PopupWindow per instance, sized to its content on a dark grey background; rootView
 * starts null.
 */
package app.core3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A dismissable popup window around rootView; a subclass that is a PopupWindow.OnDismissListener
 * hears its dismissal.
 */
open class BasePopupWindow(context: Context?) {
    val popupWindow = PopupWindow(context)
    var rootView: View? = null

    init {
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With focus, outside touch and a background set, a touch outside the popup or the back
        // key dismisses it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
        // In init this check already sees the runtime subclass, so any subclass that implements
        // the listener gets registered.
        if (this is PopupWindow.OnDismissListener) {
            popupWindow.setOnDismissListener(this)
        }
    }
}
