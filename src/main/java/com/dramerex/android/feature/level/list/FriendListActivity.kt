/*
 * Shows two pages, following and followers. Each is a FriendListFragment built with the same
 * isCollect and feedId, differing only in its second argument. ARouter opens the screen by its
 * route path and injects those two extras in onCreate, before the fragments are created. The
 * ViewPager and TabLayout are then linked, custom tabs are applied, and a listener restyles each
 * tab as it is selected or unselected.
 */
package com.dramerex.android.feature.level.list

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import app.ext.activityViewBinding
import app.ext.setupTabsArray
import app.ext.styleTab
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityFriendsListBinding
import com.google.android.material.tabs.TabLayout

@Route(path = "/router/friendsList")
class FriendListActivity : AbsCompatActivity() {
    @Autowired
    @JvmField
    var isCollect = false

    @Autowired
    @JvmField
    var feedId: Int = 0

    private val viewBinding by activityViewBinding(ActivityFriendsListBinding::inflate)

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the fragments are built below; otherwise they receive the defaults
        // false and 0.
        ARouter.getInstance().inject(this)

        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        setLightStatusBar(this, false)

        viewBinding.friendsListToolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        val tabTitles = arrayOf(
            getString(R.string.following),
            getString(R.string.followers)
        )
        val fragments = arrayListOf<Fragment>(
            FriendListFragment.newInstance(isCollect, true, feedId),
            FriendListFragment.newInstance(isCollect, false, feedId)
        )
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, while
        // the other page is held at STARTED.
        with(viewBinding.friendsListViewPager) {
            adapter = object : FragmentPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getCount(): Int = fragments.size
                override fun getItem(position: Int): Fragment = fragments[position]
            }
        }
        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabsArray has to come
        // after it for the custom tabs to survive.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.friendsListViewPager)
        viewBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener())

        viewBinding.tabLayout.setupTabsArray(
            layoutInflater,
            tabTitles,
            14f,
            16f,
            1
        )
    }

    companion object Launcher {
        /**
         * Extras left out of this call keep the field defaults, false and 0, after injection.
         */
        fun navigateToList(isCollect: Boolean, feedId: Int) {
            ARouter.getInstance()
                .build("/router/friendsList")
                .withBoolean("isCollect", isCollect)
                .withInt("feedId", feedId)
                .navigation()
        }
    }

    /**
     * Enlarges the selected tab's text to 16f and returns an unselected tab to 14f, the same sizes
     * passed to setupTabsArray.
     */
    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.styleTab(true, 16f, 1)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.styleTab(false, 14f, 1)
        }

        /**
         * Reselecting a tab changes nothing, because it already has the selected style.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
