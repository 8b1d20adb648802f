/*
 * Shows the followed-users topic feed through TopicFragment's list, refresh and paging flow,
 * requesting topics with the "FOLLOWER" filter. A header shows a new-message count taken from
 * countLiveData in an activity-scoped CommunityViewModel. The observer set up in setupViews shows
 * the header for counts above zero and hides it otherwise, so posting to that LiveData is how the
 * header changes. Follow events and successful logins reload the feed.
 */
package com.dramerex.android.feature.community.following

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.databinding.HeaderTopicNewMessageLayoutBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.community.CommunityViewModel
import com.dramerex.android.feature.community.topic.TopicFragment
import com.dramerex.android.feature.message.notice.NoticeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowingFragment : TopicFragment() {
    val communityViewModel by lazy { ViewModelProvider(requireActivity())[CommunityViewModel::class.java] }
    val headerBinding by lazy { HeaderTopicNewMessageLayoutBinding.inflate(layoutInflater) }

    @Suppress("UNUSED_PARAMETER")
    fun onNewMessageClick(view: View) {
        // Posting zero makes the observer hide the header before the notice screen opens.
        communityViewModel.countLiveData.postValue(0)
        NoticeActivity.start(2)
    }

    private fun updateNewMessageCount(count: Int) {
        if (count > 0) {
            headerBinding.root.visibility = View.VISIBLE
            headerBinding.newMessage.text = getString(R.string.new_message_count, count)
        } else {
            headerBinding.root.visibility = View.GONE
        }
    }

    override fun showError(error: String) {
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.finishRefresh()
        // With no topics loaded, the failure replaces the list with an empty view whose button
        // retries the current page; a blank error falls back to the default subtitle.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(EmptyView(requireContext()).apply {
                setImageAndText(R.mipmap.topic_empty_img, R.string.topic_following_empty, false)
                setSubtitle(if (error.isNullOrEmpty()) {
                    getString(R.string.empty_epal_message)
                } else {
                    error
                })
                setButton(R.string.reload) {
                    loadData(pageIndex)
                }
            }.viewBind.root)

        } else if (pageIndex > 1) {
            // A failed later page steps the index back, for example from 3 to 2, and marks
            // load-more as failed.
            pageIndex--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun loadData(pageIndex: Int, deep: Boolean) {
        // A first-page load resets the presenter so that earlier paging state is discarded.
        if (pageIndex == 1) {
            presenter.reset()
        }
        presenter.loadTopics(null, "FOLLOWER", pageIndex, deep)
    }

    override fun setPageIndex(pageIndex: Int) {
        communityViewModel.countLiveData.postValue(pageIndex)
    }

    override fun finishRefresh() {
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.finishRefresh()
        this.adapter.setEmptyView(LayoutEmptyBinding.bind(
                LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)).let {
            it.ivEmpty.setImageResource(R.mipmap.topic_empty_img)
            it.tvEmpty.text = it.root.context.getString(R.string.topic_following_empty)
            it.ivEmpty.visibility = View.VISIBLE
            it.tvEmpty.visibility = View.VISIBLE
            it.root
        })
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    fun onFollowChanged(event: OnFollowEvent) {
        refresh(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        if (event.loginSuccess) {
            refresh(false)
        }
    }

    override fun setupViews() {
        super.setupViews()
        headerBinding.root.visibility = View.GONE
        headerBinding.root.setOnClickListener { onNewMessageClick(it) }
        // Clearing the headers first keeps a repeated setup from adding the header twice;
        // headerWithEmptyEnable keeps the header visible while the empty view shows.
        adapter.removeAllHeaderView()
        adapter.headerWithEmptyEnable = true
        adapter.addHeaderView(headerBinding.root)
        communityViewModel.countLiveData.observe(this) {
            updateNewMessageCount(it)
        }
    }
}
