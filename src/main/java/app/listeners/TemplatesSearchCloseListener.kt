/*
 * Shows the titles text again when the templates search view closes.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity

class TemplatesSearchCloseListener(private val activity: TemplatesActivity) :
    SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        activity.findViewById<TextView>(R.id.titles).visibility = View.VISIBLE
        // Returning false lets SearchView carry out its default close behaviour after this.
        return false
    }
}
