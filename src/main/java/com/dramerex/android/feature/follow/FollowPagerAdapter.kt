/*
 * Supplies the pages of the follow tab pager. Each position gets a FollowFragment built through
 * ARouter, with a type code and the viewed user's id, and a title that joins the configured tab
 * name with a compact count from the same User. The page count comes from the titles array, so the
 * titles and the three handled positions must stay in step.
 */
package com.dramerex.android.feature.follow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.helper.GameUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.User

class FollowPagerAdapter(fm: FragmentManager, private val titles: Array<String>,
                         private val user: User) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        // Positions 0, 1 and 2 map to types 1, 2 and 3, and any other position falls back to 1.
        val type = when (position) {
            0 -> {
                1
            }
            1 -> {
                2
            }
            2 -> {
                3
            }
            else -> {
                1
            }
        }
        return ARouter.getInstance().build("/router/followFragment")
                .withInt("type", type)
                .withLong("userId", user.userId.toLong())
                .navigation() as FollowFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions past 2 show a count of 0. For example, position 1 reads user.followedCount and
        // yields titles[1] followed by the formatted count in parentheses.
        val value = when (position) {
            0 -> user.followingCount
            1 -> user.followedCount
            2 -> user.visitedCount
            else -> 0
        }
        return String.format("%s(%s)", titles[position], GameUtils.formatCompactCount(value))
    }
}
