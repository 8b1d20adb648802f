/*
 * Supplies ViewPager2 pages from the activity's fragmentList, reading it on each call, so the page
 * count and fragments follow that list.
 */
package com.dramerex.android.feature.become.games

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GamePagerAdapter(private val activity: ChooseGameActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment = activity.fragmentList[position]

    override fun getItemCount(): Int = activity.fragmentList.size
}
