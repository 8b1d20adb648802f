/*
 * Restyles tab text as selection changes: a selected tab gets size 18 with true, a deselected one
 * 14 with false, and reselecting changes nothing.
 */
package app.become.games

import app.ext.styleTabDefault
import com.google.android.material.tabs.TabLayout

class TabTextSizeListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.styleTabDefault(true, 18F)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.styleTabDefault(false, 14F)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
