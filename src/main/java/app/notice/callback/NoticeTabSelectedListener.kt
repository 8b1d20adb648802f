/*
 * Keeps the notice screen's view pager in step with its tabs. Selecting or reselecting a tab moves
 * the pager to that tab's position, a null tab is ignored, and unselecting does nothing.
 */
package app.notice.callback

import com.dramerex.android.databinding.ActivityMessageNoticeBinding
import com.google.android.material.tabs.TabLayout

class NoticeTabSelectedListener(
        private val binding: ActivityMessageNoticeBinding,
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.let { binding.viewPager.currentItem = it.position }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let { binding.viewPager.currentItem = it.position }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
}
