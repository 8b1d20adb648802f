/*
 * Shows a three-tab pager for picking a friend. The pages are two FollowFragment instances built
 * through ARouter with type 1 and 2, the current user id and isSelectFriend set, plus a
 * CustomerManagementFragment created with "regular" and true. onCreate fills fragmentList first,
 * then the pager adapter serves pages from it while the tab titles come from a string array.
 */
package com.dramerex.android.feature.explore.knight.select

import app.model.user.AppUtils
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySelectFriendsBinding
import com.dramerex.android.feature.follow.FollowFragment
import com.dramerex.android.feature.merchant.customer.CustomerManagementFragment

@Route(path = "/router/selectFriends")
class SelectFriendActivity : AbsCompatActivity() {
    val binding by activityViewBinding(ActivitySelectFriendsBinding::inflate)
    private val tabTitles by lazy { resources.getStringArray(R.array.select_friends_tab_titles) }
    val fragmentList = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showActivityTitleDefault(R.string.select_friends)

        fragmentList.add(ARouter.getInstance().build("/router/followFragment")
            .withInt("type", 1)
            .withLong("userId", AppUtils.getUserId().toLong())
            .withBoolean("isSelectFriend", true)
            .navigation() as FollowFragment)
        fragmentList.add(ARouter.getInstance().build("/router/followFragment")
            .withInt("type", 2)
            .withBoolean("isSelectFriend", true)
            .withLong("userId", AppUtils.getUserId().toLong())
            .navigation() as FollowFragment)
        fragmentList.add(CustomerManagementFragment.newInstance(
                "regular", true))

        with(binding) {
            // Setting the limit to the title count keeps every page's fragment alive while
            // swiping; with three titles, all pages stay loaded.
            selectFriendViewpager.offscreenPageLimit = tabTitles.size
            selectFriendViewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
                // The count comes from the titles while getItem indexes fragmentList, so the
                // string array and the list must have the same length.
                override fun getCount(): Int = tabTitles.size
                override fun getItem(position: Int): Fragment = fragmentList[position]
            }
            selectFriendTabLayout.setupWithViewPager(selectFriendViewpager)
        }
    }

}
