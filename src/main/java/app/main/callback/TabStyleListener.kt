/*
 * Restyles tabs as the selection changes: the selected tab gets size 18 and the unselected one
 * gets 14 through styleTabDefault, while reselecting a tab does nothing.
 */
package app.main.callback

import app.ext.styleTabDefault
import com.google.android.material.tabs.TabLayout

class TabStyleListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Style the selected tab
        tab.styleTabDefault(true, 18.0f)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Style the unselected tab
        tab.styleTabDefault(false, 14.0f)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
