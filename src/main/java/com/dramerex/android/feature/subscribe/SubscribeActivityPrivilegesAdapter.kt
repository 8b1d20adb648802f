/*
 * FragmentStatePagerAdapter over a caller-owned list. getCount is the list size, and behavior 0 is
 * passed to the base class.
 */
package com.dramerex.android.feature.subscribe

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SubscribeActivityPrivilegesAdapter(
    private val fragments: ArrayList<Fragment>, fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, 0) {

    /**
     * Returns the stored instance at that position; out-of-range positions throw.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
