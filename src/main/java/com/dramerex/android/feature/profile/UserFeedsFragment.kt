/*
 * Shows a user's posted topics and liked topics as two UserTopicFragment pages in a ViewPager2,
 * switched by a radio group rather than by swiping. initData reads the userId argument, builds
 * both page fragments with their arguments, installs the pager adapter and then connects the tab
 * listener.
 */
package com.dramerex.android.feature.profile

import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ext.fragmentViewBinding
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentUserFeedsBinding

class UserFeedsFragment : AbsFragment() {

    private val binding by fragmentViewBinding(UserFeedsBindingFunction)

    private var userId = 0
    private val topicFragments = arrayListOf<UserTopicFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_user_feeds

    override fun initData(bundle: Bundle?) {
        // A missing argument gives userId 0, which is passed on to both pages.
        userId = arguments?.getInt("userId") ?: 0

        val bundle = Bundle()
        bundle.putInt("userId", userId)
        bundle.putInt(UserTopicFragment.USER_FEEDS_TYPE, UserTopicFragment.USER_TOPIC_LIST)
        val f = UserTopicFragment()
        f.arguments = bundle
        // The order in this list fixes the page indexes: the user's own topics at 0 and liked
        // topics at 1. onTabChecked relies on these indexes.
        topicFragments.add(f)

        val likeTopicBundle = Bundle()
        likeTopicBundle.putInt("userId", userId)
        likeTopicBundle.putInt(UserTopicFragment.USER_FEEDS_TYPE, UserTopicFragment.LIKE_TOPIC_LIST)
        val lf = UserTopicFragment()
        lf.arguments = likeTopicBundle
        topicFragments.add(lf)

        binding.let {
            it.userFeedsViewPager.run {
                // A limit equal to the page count (2) keeps both pages alive once created.
                offscreenPageLimit = topicFragments.size
                // Swiping is disabled, so pages change only through the tabs.
                isUserInputEnabled = false
                adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                    // The prebuilt instances are returned, so each page keeps the arguments set
                    // above.
                    override fun createFragment(position: Int): Fragment = topicFragments[position]

                    override fun getItemCount(): Int = topicFragments.size

                }
            }

            it.userFeedsIndicator.setOnCheckedChangeListener { group, checkedId ->
                onTabChecked(it, group, checkedId)
            }
        }
    }

    companion object {
        private fun onTabChecked(
            thisRun: FragmentUserFeedsBinding,
            group: RadioGroup?,
            checkedId: Int
        ) {
            // Any other checked id leaves the current page unchanged.
            when (checkedId) {
                R.id.userFeedsTab1 -> thisRun.userFeedsViewPager.currentItem = 0
                R.id.userFeedsTab2 -> thisRun.userFeedsViewPager.currentItem = 1
            }
        }
    }
}
