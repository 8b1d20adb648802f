/*
 * Serves pages straight from the given fragment list. getCount tracks its size, so changes to the
 * list change the pager's page count.
 */
package com.dramerex.android.feature.meet.setting.game

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ShowGames6Adapter(private val fragments: ArrayList<Fragment>, fm: FragmentManager)
    : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }
}
