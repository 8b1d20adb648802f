/*
 * Supplies the four main tabs in fixed order, from EpalsFragment at index 0 to MeFragment at index
 * 3. Each fragment is created once per adapter, and only the visible one is resumed.
 */
package com.dramerex.android.feature.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dramerex.android.feature.community.CommunityFragment
import com.dramerex.android.feature.epals.EpalsFragment
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.message.MessageFragment

class MainPagerAdapter(
         fm: FragmentManager?) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments: List<Fragment> = listOf(EpalsFragment(), CommunityFragment(), MessageFragment(), MeFragment())
    override fun getItem(position: Int): androidx.fragment.app.Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
