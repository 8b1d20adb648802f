/*
 * Sets up the coupons screen as two pages, unused and expired, each a CouponsFragment that is told
 * its status by argument. It shows the title, builds both fragments, then attaches a pager adapter
 * that serves those instances and titles from a string array, and finally links the tabs.
 */
package com.dramerex.android.feature.coupon

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityCouponsBinding
import app.ext.activityViewBinding
import app.ext.showActivityTitle

/**
 * 我的券
 */
@Route(path = "/router/coupons")
class CouponsActivity : AbsCompatActivity() {

    /**
     * The pager adapter reads this list for count and pages, so it must be filled before the
     * adapter is set.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    private val binding by activityViewBinding(ActivityCouponsInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitle(this, R.string.coupon_title, true)

        // The status string is the only thing that sets the two pages apart.
        fragments.add(CouponsFragment().apply {
            arguments = Bundle().apply {
                putString("status", "UNUSED")
            }
        })
        fragments.add(CouponsFragment().apply {
            arguments = Bundle().apply {
                putString("status", "EXPIRED")
            }
        })

        binding.apply {
            // 缓存更多的页面
            viewPager.offscreenPageLimit = fragments.size

            val fragmentManager = supportFragmentManager
            // Mode 0 is the legacy user-visible-hint behaviour of FragmentPagerAdapter.
            viewPager.adapter = object : FragmentPagerAdapter(fragmentManager, 0) {

                private val activity = this@CouponsActivity
                // Indexed by page position, so the array needs at least one title per fragment, or
                // getPageTitle throws.
                private val titles = activity.resources.getStringArray(R.array.coupon_tab_titles)

                override fun getCount(): Int = activity.fragments.size

                override fun getItem(position: Int): Fragment = activity.fragments[position]

                override fun getPageTitle(position: Int): CharSequence {
                    return titles[position]
                }
            }
            viewPager.scrollable = true
            // Runs after the adapter is set, so the tabs are built from its page titles.
            tabLayout.setupWithViewPager(viewPager)
        }
    }
}
