/*
 * Hosts the community screen: a ViewPager2 of seven pages (a following feed, then six topic lists
 * keyed by category strings) linked to a TabLayout with custom tab views. initData builds the page
 * list before the adapter reads it, attaches the tabs, opens on page 1 and registers with the
 * EventBus. onDestroyView unregisters.
 */
package com.dramerex.android.feature.community

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseView
import app.community.tabs.CommunityTabListener
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.showMediaPickerSheet
import app.ext.styleTabDefault
import app.ext.unregisterSubscriber
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentCommunityBinding
import com.dramerex.android.databinding.LayoutTabItemBinding
import com.dramerex.android.event.OnTopicSelectTabEvent
import com.dramerex.android.feature.community.discover.TopicStaggeredListFragment
import com.dramerex.android.feature.community.following.FollowingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class CommunityFragment : AbsDaggerFragment(), BaseView {

    @Inject
    lateinit var presenter: CommunityPresenter
    private val binding by fragmentViewBinding(FragmentCommunityBinding::bind)

    /**
     * Page order here fixes the indexes used by the tab labels and by onTopicSelectTabEvent. The
     * adapter returns these same instances rather than creating new ones.
     */
    private val fragmentList = arrayListOf<Fragment>()

    override fun getLayoutId() = R.layout.fragment_community

    override fun initData(savedInstanceState: Bundle?) {
        fragmentList.add(FollowingFragment())
        fragmentList.add(TopicStaggeredListFragment.newInstance("RECOMMEND"))
        fragmentList.add(TopicStaggeredListFragment.newInstance("COLLECTION"))
        fragmentList.add(TopicStaggeredListFragment.newInstance("PLAYER"))
        fragmentList.add(TopicStaggeredListFragment.newInstance("EQUIPMENT"))
        fragmentList.add(TopicStaggeredListFragment.newInstance("STRATEGY_V3"))
        fragmentList.add(TopicStaggeredListFragment.newInstance("EVALUATION"))

        // Keeps up to three pages on each side of the current one, so switching to nearby
        // categories does not recreate them.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragmentList[position]

            override fun getItemCount() = fragmentList.size
        }

        // The true argument makes the mediator rebuild its tabs when the adapter's data changes.
        // configureTab runs once for each tab it creates.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true)
        { tab: TabLayout.Tab, position ->
            configureTab(tab, position)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(CommunityTabListener())
        // Opens on index 1, the RECOMMEND list, instead of the following feed at index 0.
        binding.viewPager.currentItem = 1

        binding.btnPost.setOnClickListener(::onPostClick)
        lifecycle.addObserver(presenter)
        // Registered here and removed in onDestroyView, so event delivery matches the lifetime of
        // the view that the handler writes to.
        EventBus.getDefault().registerSubscriber(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }


    @Subscribe
    public fun onTopicSelectTabEvent(event: OnTopicSelectTabEvent) {
        // Cases follow the fragmentList order: COLLECTION 2, PLAYER 3, EQUIPMENT 4, STRATEGY_V3 5,
        // EVALUATION 6. Any other type, RECOMMEND included, lands on index 3.
        when (event.type) {
            "PLAYER" -> {
                binding.viewPager.currentItem = 3
            }
            "COLLECTION" -> {
                binding.viewPager.currentItem = 2
            }
            "EQUIPMENT" -> {
                binding.viewPager.currentItem = 4
            }
            "STRATEGY_V3" -> {
                binding.viewPager.currentItem = 5
            }
            "EVALUATION" -> {
                binding.viewPager.currentItem = 6
            }
            else -> {
                binding.viewPager.currentItem = 3
            }
        }
    }


    private fun onPostClick(view: View) {
        showMediaPickerSheet(requireActivity() as AppCompatActivity)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val itemBinding = LayoutTabItemBinding.inflate(this.layoutInflater)
        // Labels are read by position, so community_tab_titles needs an entry for each of the
        // seven pages.
        val labels = this.resources.getStringArray(R.array.community_tab_titles)
        itemBinding.tvName.text = labels[position]
        tab.customView = itemBinding.root
        // The tab at position 0 gets the true flag and size 20f; every other tab gets false and
        // 18f.
        if (position == 0) {
            tab.styleTabDefault(true, 20f)
        } else {
            tab.styleTabDefault(false, 18f)
        }
    }
}
