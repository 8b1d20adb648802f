/*
 * Restyles tabs as the selection changes: the selected tab gets styleTabDefault with true at size
 * 18, the deselected one gets false at size 14, and reselection changes nothing.
 */
package app.feature.meet.game.callback

import app.ext.styleTabDefault
import com.google.android.material.tabs.TabLayout

class GameInfoTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.styleTabDefault(true, 18f)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.styleTabDefault(false, 14f)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
