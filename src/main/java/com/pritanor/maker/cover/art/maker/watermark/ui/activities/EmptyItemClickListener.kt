/*
 * A tab click listener that does nothing, for tab lists that need no click handling.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.view.View
import app.adapter.TabAdapter

class EmptyItemClickListener : TabAdapter.OnTabClickListener {
    override fun onTabClick(view: View?, position: Int) {
    }
}
