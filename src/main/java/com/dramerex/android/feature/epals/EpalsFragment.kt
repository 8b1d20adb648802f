/*
 * Hosts three child pages (EpalFragment, VoiceChatFragment, ImmediatelyFragment) in a ViewPager2
 * whose swiping is turned off, with a TabLayout bound to it for navigation. initData builds the
 * page list, wires the pager, tabs and toolbar buttons, and registers the fragment on the default
 * EventBus. onTabChanged lets other code switch pages by posting OnHomeTabChanged, and onDestroy
 * unregisters the subscriber.
 */
package com.dramerex.android.feature.epals

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.home.HomeClickConsumer
import app.ui.home.HomeTabListener
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentEpalsBinding
import com.dramerex.android.databinding.LayoutTabItemBinding
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.epal.EpalFragment
import com.dramerex.android.feature.explore.voice.VoiceChatFragment
import com.dramerex.android.feature.immediately.ImmediatelyFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.styleTab
import app.ext.unregisterSubscriber

class EpalsFragment : AbsFragment() {
    /**
     * createFragment hands back these exact instances by index, so their order here sets the page
     * order and must match the order of R.array.epals_tab_titles.
     */
    var fragments = ArrayList<Fragment>()
    private val binding by fragmentViewBinding(FragmentEpalsBinding::bind)
    override fun getLayoutId(): Int {
        return R.layout.fragment_epals
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Clearing first keeps a repeated initData call from appending a second set of three
        // pages.
        fragments.clear()
        fragments.add(EpalFragment())
        fragments.add(VoiceChatFragment())
        fragments.add(ImmediatelyFragment())
        // Registered here and released only in onDestroy, so the subscription lasts for the
        // fragment's lifetime, not its view's.
        registerSubscriber(EventBus.getDefault(), this)
        binding.viewPager.apply {
            // With only three pages, a limit of 3 keeps every page loaded next to whichever one is
            // current.
            offscreenPageLimit = 3
            // Swiping is off, so the page changes only through tab taps, the currentItem
            // assignment below, or onTabChanged.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The toolbar buttons are only shown on the first page
                    binding.btnMatch.visibility =
                        if (position == 0) View.VISIBLE else View.GONE
                    binding.btnSearch.visibility =
                        if (position != 0) View.GONE else View.VISIBLE
                }
            })
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            val tabBinding: LayoutTabItemBinding = LayoutTabItemBinding.inflate(layoutInflater)
            // The title is looked up by page position, so the string array needs at least one
            // entry per fragment, or this lookup goes out of bounds.
            tabBinding.tvName.text = resources.getStringArray(R.array.epals_tab_titles)[position]
           tabBinding.tvName.setTextColor(requireContext().getColor(R.color.color_tab_unchecked))
            tab.customView = tabBinding.root
            // Page 0 starts in the selected style (20sp) and the others in the unselected style
            // (18sp), which matches currentItem = 0 being set below.
            if(position == 0){
                tab.styleTab(
                    selected = true,
                    textSizeSp = 20.0f
                )
            } else {
                tab.styleTab(
                    selected = false,
                    textSizeSp = 18.0f
                )
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(
            HomeTabListener()
        )
        binding.viewPager.currentItem = 0
        // Both toolbar buttons send their clicks to HomeClickConsumer together with the shared
        // binding, and any stream error goes to ClickErrorLogger.
        arrayOf(binding.btnSearch, binding.btnMatch).forEach { view ->
            view?.run {
                clicks().subscribe(HomeClickConsumer<Unit>(view, binding), ClickErrorLogger)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSubscriber(EventBus.getDefault(), this)
    }

    @Subscribe
    fun onTabChanged(event: OnHomeTabChanged) {
        // epalItem is used as a page index: 0 returns to the e-pal page, and null leaves the
        // current page unchanged.
        event.epalItem?.let {
            binding.viewPager.currentItem = it
        }
    }

}
