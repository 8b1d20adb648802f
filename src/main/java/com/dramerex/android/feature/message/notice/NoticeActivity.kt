package com.dramerex.android.feature.message.notice

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.activityViewBinding
import app.notice.callback.NoticeCallback
import app.notice.callback.NoticeTabSelectedListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMessageNoticeBinding
import com.dramerex.android.entity.dto.NoticeCountDTO
import com.dramerex.android.entity.response.NoticeCount
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment

/**
 * The notices: orders, social, the community (PostNoticeFragment), emeow and system, one tab each
 * with its unread count. Route extra "tab": the tab to open.
 */
@Route(path = "/router/notice")
class NoticeActivity : AbsDaggerCompatActivity(), NoticeCallback {

    companion object {
        /** Opens the notices on tab index (0 orders, 1 social, 2 community, 3 emeow, 4 system). */
        @JvmStatic
        fun start(index: Int) {
            ARouter.getInstance().build("/router/notice").withInt("tab", index).navigation()
        }
    }

    lateinit var noticePresenter: NoticePresenter

    private val binding by activityViewBinding(ActivityMessageNoticeBinding::inflate)

    /** The notice type of each tab; the community tab stands for the three community types. */
    private val tabTypes = listOf(
        listOf(NoticeCountDTO.ORDER), listOf(NoticeCountDTO.SOCIAL), NoticeCountDTO.initCommunityTypes(),
        listOf(NoticeCountDTO.EMEOW), listOf(NoticeCountDTO.SYSTEM)
    )

    private val tabTitles = listOf(
        R.string.msg_notice_order, R.string.msg_notice_social, R.string.msg_notice_community,
        R.string.msg_notice_emeow, R.string.msg_notice_system
    )

    val fragments: List<Fragment> by lazy {
        tabTypes.map { types -> if (types.size > 1) PostNoticeFragment() else SystemNoticeFragment.newInstance(types[0]) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycle.addObserver(noticePresenter)
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = getString(tabTitles[position])
        }
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(NoticeTabSelectedListener(binding))
        binding.viewPager.currentItem = intent.getIntExtra("tab", 0).coerceIn(0, fragments.size - 1)
        binding.noticeBack.setOnClickListener { finish() }
        binding.noticeReadAll.setOnClickListener { noticePresenter.readAll() }
        noticePresenter.loadNoticeCount()
    }

    /** Each tab's title with the unread count of its types, when there is one. */
    fun showNoticeCounts(counts: List<NoticeCount>) {
        tabTypes.forEachIndexed { index, types ->
            val count = counts.filter { it.type in types }.sumOf { it.count }
            val title = getString(tabTitles[index])
            binding.tabLayout.getTabAt(index)?.text =
                if (count > 0) getString(R.string.msg_notice_tab_count, title, count) else title
        }
    }
}
