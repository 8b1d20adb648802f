/*
 * Restyles community tabs as the selection changes: styleTabDefault draws the selected tab at size
 * 20 and a deselected one at 18. Reselecting a tab changes nothing.
 */
package app.community.tabs

import app.ext.styleTabDefault
import com.google.android.material.tabs.TabLayout

class CommunityTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.styleTabDefault(
            isSelected = true,
            defaultTextSize = 20f
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.styleTabDefault(
            isSelected = false,
            defaultTextSize = 18f
        )
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
