/*
 * Gives ViewPager2 the pages held in the parent fragment's fragmentList, so the page count and
 * order follow that list, which must be filled before the adapter is queried.
 */
package com.dramerex.android.feature.creator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class StreamerPagerAdapter(val fragment:StreamerToolsFragment, fm: FragmentManager, lifecycle: Lifecycle
): FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return fragment.fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragment.fragmentList.size
    }
}
