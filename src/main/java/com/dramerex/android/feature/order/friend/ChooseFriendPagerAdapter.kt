/*
 * Builds the picker's tabs. The page count and titles come from titles; position 0 creates a type
 * 1 ChooseFriendFragment and position 1 a type 2 one. Both tabs receive the same sellerId and
 * checkedUserId.
 */
package com.dramerex.android.feature.order.friend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dramerex.android.entity.response.User

class ChooseFriendPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String>,
    private val user: User,
    private val sellerId: Int,
    private val checkedUserId: Int
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ChooseFriendFragment.newInstance(1, sellerId, checkedUserId)
            1 -> ChooseFriendFragment.newInstance(2, sellerId, checkedUserId)
            else -> ChooseFriendFragment.newInstance(1, sellerId, checkedUserId)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
