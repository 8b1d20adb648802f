/*
 * Passes styleTab a selected flag with size 16f for the newly chosen tab and 14f for the tab
 * losing selection; reselecting a tab changes nothing.
 */
package app.dramerex.games.ui

import app.ext.styleTab
import com.google.android.material.tabs.TabLayout

class GameTabListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // ignore
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = styleTab(tab, false, 14f)

    override fun onTabSelected(tab: TabLayout.Tab) = styleTab(tab, true, 16f)
}
