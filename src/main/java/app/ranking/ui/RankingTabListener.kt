/*
 * Restyles ranking tabs as the selection changes: styleTabDefault draws the selected tab at size
 * 20 and unselected ones at 16. Reselection does nothing.
 */
package app.ranking.ui

import app.ext.styleTabDefault
import com.google.android.material.tabs.TabLayout

class RankingTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.styleTabDefault(
            isSelected = true,
            defaultTextSize = 20f
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.styleTabDefault(
            isSelected = false,
            defaultTextSize = 16f
        )
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
