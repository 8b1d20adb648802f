/*
 * Pages between two wallet lists: position 0 is the wallet route with isBuff true and position 1
 * the same route with isBuff false. Titles are indexed by position, so the array needs at least
 * two entries. Only the visible page is resumed.
 */
package com.dramerex.android.feature.wallet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter

class WalletPagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The fragment manager caches created pages, so this runs only when no fragment yet exists for
     * position i.
     */
    override fun getItem(i: Int): Fragment {
        return if (i == 0) {
            ARouter.getInstance().build("/router/wallet").withBoolean("isBuff", true).navigation() as WalletFragment
        } else {
            ARouter.getInstance().build("/router/wallet").withBoolean("isBuff", false).navigation() as WalletFragment
        }
    }

    override fun getPageTitle(position: Int) = titles[position]

    override fun getCount() = 2
}
