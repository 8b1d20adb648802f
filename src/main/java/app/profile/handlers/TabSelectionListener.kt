/*
 * Styles profile tabs when the selection changes: the selected tab is drawn selected at 16sp and a
 * deselected one at 14sp, while reselecting changes nothing.
 */
package app.profile.handlers

import app.ext.styleTab
import com.google.android.material.tabs.TabLayout

class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        styleTab(tab, selected = true, textSizeSp = 16f)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        styleTab(tab, selected = false, textSizeSp = 14f)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
