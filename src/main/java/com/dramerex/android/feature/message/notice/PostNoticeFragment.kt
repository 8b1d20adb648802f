/*
 * Shows one SystemNoticeFragment per community notice type in a tabbed ViewPager. The pages are
 * created lazily from NoticeCountDTO.initCommunityTypes. The tab titles are a fixed list read by
 * page position.
 */
package com.dramerex.android.feature.message.notice

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentPostNoticeBinding
import com.dramerex.android.entity.dto.NoticeCountDTO
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment
import app.ext.fragmentViewBinding

/**
 * The community notices: mentions, comments and likes of the user's posts, one list each.
 */
class PostNoticeFragment : AbsFragment() {

    /** One list per community notice type, in the order of NoticeCountDTO.initCommunityTypes. */
    val tabFragments: List<SystemNoticeFragment> by lazy {
        NoticeCountDTO.initCommunityTypes().map { SystemNoticeFragment.newInstance(it) }
    }

    private val binding by fragmentViewBinding(FragmentPostNoticeBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_post_notice

    override fun initData(bundle: Bundle?) {
        // Indexed by page position, so it must match initCommunityTypes in order and count. If
        // there are more types than titles, getPageTitle throws IndexOutOfBoundsException.
        val titles = listOf(R.string.msg_notice_mentions, R.string.msg_notice_comments, R.string.msg_notice_likes)
        // With this behavior only the selected page reaches resumed; the other pages stop at
        // started.
        binding.postNoticeViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = tabFragments[position]
            override fun getCount(): Int = tabFragments.size
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        // Equal to the page count, so every page stays attached instead of being torn down and
        // rebuilt while swiping.
        binding.postNoticeViewPager.offscreenPageLimit = tabFragments.size
        binding.postNoticeTabLayout.setupWithViewPager(binding.postNoticeViewPager)
    }
}
