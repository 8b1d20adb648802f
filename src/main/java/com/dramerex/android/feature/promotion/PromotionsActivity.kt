/*
 * Shows four promotion fragments as tabs in a pager. onCreate fills fragmentList first. An adapter
 * then serves pages from that list and takes tab titles from a string array. The tab layout is set
 * up from the pager only after the adapter is attached.
 */
package com.dramerex.android.feature.promotion

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment
import com.dramerex.android.feature.promotion.discount.PromotionsFragment
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment
import com.google.android.material.tabs.TabLayout
import app.ext.activityViewBinding
import app.ext.showActivityTitle

/**
 * 营销活动
 */
@Route(path = "/router/epalPromotions")
class PromotionsActivity : AbsCompatActivity() {

    /**
     * Built lazily through ActivityInflater and first read in onCreate, after super.onCreate.
     */
    private val binding by activityViewBinding(ActivityInflater)

    /**
     * Index order is tab order. promotions_tab_titles must have at least as many entries as this
     * list (four), or getPageTitle indexes past the array.
     */
    val fragmentList = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitle(R.string.promotions, true)

        fragmentList.add(PromotionsFreeFragment())
        fragmentList.add(PromotionsFragment())
        fragmentList.add(PromotionsBuyFragment())
        fragmentList.add(PromotionsLinkFragment())

        // With a limit of 4 and only four pages, every page is kept once it has been created,
        // instead of being destroyed when it goes off screen.
        binding.viewPager.offscreenPageLimit = fragmentList.size

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume.
        // PromotionsBuyFragment reloads in onResume, so it reloads each time its tab becomes
        // current.
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Read once when the adapter is created; position 0 gets the first title, which
            // belongs to PromotionsFreeFragment.
            private val tabTitles = resources.getStringArray(R.array.promotions_tab_titles)
            override fun getCount(): Int = fragmentList.size
            override fun getItem(position: Int): Fragment = fragmentList[position]
            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }

        binding.viewPager.setScrollable(true)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // MODE_AUTO lets the tabs scroll when the four titles don't fit the width and keeps them
        // fixed when they do.
        binding.tabLayout.tabMode = TabLayout.MODE_AUTO
    }
}
