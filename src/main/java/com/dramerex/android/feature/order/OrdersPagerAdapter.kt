/*
 * Gives a five-tab pager whose pages are OrdersFragments built through the
 * "/router/ordersFragment" ARouter route. Each page gets its tab's status code, its index and the
 * buyer flag.
 */
package com.dramerex.android.feature.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter

class OrdersPagerAdapter(
    fm: FragmentManager,
    titles: Array<String>,
    val orderStatuses: IntArray,
    val isBuyer: Boolean
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return ARouter.getInstance().build("/router/ordersFragment")
            .withInt("orderStatus", orderStatuses[position])
            .withInt("currentTab", position)
            .withBoolean("isBuyer", isBuyer)   //是否是买家界面
            .navigation() as OrdersFragment
    }

    override fun getCount(): Int {

        // Fixed at five, whatever the array sizes, so orderStatuses must hold at least five codes
        // or getItem fails.
        return 5
    }
}
