/*
 * Handles a tap on a FilterAdapter row: it stores the row as selected, reports it to the adapter's
 * listener, then redraws every row so only the new selection is highlighted.
 */
package app.adapter

import android.view.View

class FilterClickListener(
    private val adapter: FilterAdapter,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        adapter.listener.onFilterClick(v!!, position)
        adapter.notifyDataSetChanged()
    }
}
