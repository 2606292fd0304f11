/*
 * Labels each tab with the OverlayCatalog.iconCategoryNames entry at its index, so that list must
 * hold an entry for every tab.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import app.core3.OverlayCatalog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object FirstTabConfigurationStrategy :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = OverlayCatalog.iconCategoryNames[position]
    }
}
