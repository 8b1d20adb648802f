package com.dramerex.android.feature.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.api.TaskCounts
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.ext.viewBinding
import app.helper.PreferencesStore
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentMessageBinding
import com.dramerex.android.event.OnNoticeCountRefresh
import com.dramerex.android.event.OnUnReadTotalChangedEvent
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.notice.NoticeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * The messages tab of the main screen: the chats and the order chats (two conversation lists over a
 * pager), message search, and the notices button with the unread notice count.
 */
class MessageFragment : AbsDaggerFragment() {

    companion object {
        /** Order messages play no sound (the stored "com.dramerex.order_sound" flag). */
        @JvmStatic
        var orderSoundMuted = false

        /** Other chat messages play no sound (the stored "com.dramerex.im_sound" flag). */
        @JvmStatic
        var messageSoundMuted = false

        /** The notification settings write the stored flags under these names. */
        var orderSoundEnabled: Boolean
            get() = orderSoundMuted
            set(value) { orderSoundMuted = value }

        var imSoundEnabled: Boolean
            get() = messageSoundMuted
            set(value) { messageSoundMuted = value }
    }

    @Inject
    lateinit var presenter: MessagePresenter

    private val pages: List<Fragment> by lazy {
        listOf(false, true).map { order ->
            ChatMessageFragment().apply { arguments = Bundle().apply { putBoolean("isOrder", order) } }
        }
    }

    private val binding: FragmentMessageBinding by viewBinding(FragmentMessageBinding::bind)

    private val tabs: List<TextView> by lazy { listOf(binding.messageChatTab, binding.messageOrderTab) }

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun initData(bundle: Bundle?) {
        orderSoundMuted = PreferencesStore.getBoolean(requireContext(), "meet_sp", "com.dramerex.order_sound", false)
        messageSoundMuted = PreferencesStore.getBoolean(requireContext(), "meet_sp", "com.dramerex.im_sound", false)
        lifecycle.addObserver(presenter)
        EventBus.getDefault().registerSubscriber(this)

        val pager = binding.messageViewPager
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount(): Int = pages.size
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        selectTab(0)
        binding.messageSearch.setOnClickListener {
            ARouter.getInstance().build("/router/messageSearch").navigation()
        }
        binding.messageNotice.setOnClickListener { NoticeActivity.start(0) }
        showUnread()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadNoticeCount()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregisterSubscriber(this)
        super.onDestroy()
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(requireContext().getColor(if (index == position) R.color.textDefault else R.color.textHint))
        }
    }

    /** The chats' unread total and the order chats' unread total, on their tabs. */
    private fun showUnread() {
        if (view == null) return
        showBadge(binding.messageChatUnread, TaskCounts.tipCount)
        showBadge(binding.messageOrderUnread, TaskCounts.buffCount)
    }

    fun showNoticeCount(count: Int) {
        if (view != null) showBadge(binding.messageNoticeUnread, count)
    }

    private fun showBadge(badge: TextView, count: Int) {
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        badge.text = if (count > 99) "99+" else count.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadTotalChanged(event: OnUnReadTotalChangedEvent) {
        showUnread()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeCountRefresh(event: OnNoticeCountRefresh) {
        presenter.loadNoticeCount()
    }
}
