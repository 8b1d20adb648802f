/*
 * The page count comes from fragments, and titles are read from tabs at the same index, so tabs
 * needs at least as many entries as fragments. Only the visible page is resumed.
 */
package com.dramerex.android.feature.explore.voice.team.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One page per fragment, titled by the tab at the same index.
 */
class EllaVioGroupPagerAdapter(
    private val fragments: List<Fragment>,
    private val tabs: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = tabs[position]
}
