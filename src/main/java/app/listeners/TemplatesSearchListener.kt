/*
 * Filters the templates screen's category tabs as the search text changes.
 */
package app.listeners

import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory

class TemplatesSearchListener(private val activity: TemplatesActivity) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(p0: String): Boolean {
        return false
    }

    override fun onQueryTextChange(msg: String): Boolean {
        // Matching is a case-insensitive substring test on each category name, so "ga" matches
        // "Gaming". Names are taken from activity.filteredList, not from the adapter's current
        // list. An empty query calls loadTemplates instead.
        if (msg.isNotEmpty()) {
            Log.e("search", "filter: $msg")
            val filteredList = ArrayList<EditCategory>()
            for (temp in activity.filteredList!!) {
                Log.e("search", "filter: ${temp.name} $msg")

                val tempInner = temp.name.toString().uppercase()
                if (tempInner.contains(msg.uppercase()))
                    filteredList.add(temp)
            }
            // When nothing matches, a toast is shown and the adapter keeps whatever it last
            // displayed.
            if (filteredList.isEmpty()) {
                Toast.makeText(activity, "No Data Found..", Toast.LENGTH_SHORT).show()
            } else {
                activity.templatesTabAdapter!!.run {

                    categories.clear()
                    categories.addAll(filteredList)
                    notifyDataSetChanged()
                }
            }
        } else {
            activity.loadTemplates()
        }
        // Both callbacks return false, which leaves SearchView's default handling in place.
        // Submitting does nothing else.
        return false
    }
}
