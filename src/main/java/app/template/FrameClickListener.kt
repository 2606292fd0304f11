package app.template

import android.view.View

/**
 * Written for the missing click listener of FragmentCollages: a tap on preview i reports
 * items[i] to the host activity.
 */
class FrameClickListener(private val fragment: FragmentCollages, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.listener.onFrameClick(fragment.items[index])
    }
}
