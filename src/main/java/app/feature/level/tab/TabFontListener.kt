/*
 * Enlarges the selected tab's text to 16 and returns a deselected tab to 14 through styleTab;
 * reselection changes nothing.
 */
package app.feature.level.tab

import app.ext.styleTab
import com.google.android.material.tabs.TabLayout

class TabFontListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        styleTab(tab, true, 16.0f, 1)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        styleTab(tab, false, 14.0f, 1) // 恢复未选中的样式
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // 重新选择时不需要处理
    }
}
