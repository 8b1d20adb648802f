/*
 * Keeps tab text at 20f when selected and 18f when not, and logs an analytics event when position
 * 1 or 2 is selected; position 0 logs nothing.
 */
package app.ui.home

import app.analytics.AnalyticsHolder
import app.ext.styleTab
import com.google.android.material.tabs.TabLayout

class HomeTabListener : TabLayout.OnTabSelectedListener {

	override fun onTabSelected(tab : TabLayout.Tab) {
		when (tab.position) {
			1 -> AnalyticsHolder.logEvent("epalteam")
			2 -> AnalyticsHolder.logEvent("epalinstant")
		}
		tab.styleTab(selected = true, 20f)
	}

	override fun onTabUnselected(tab : TabLayout.Tab) {
		tab.styleTab(selected = false, 18f)
	}

	override fun onTabReselected(tab : TabLayout.Tab) {
	}

}
