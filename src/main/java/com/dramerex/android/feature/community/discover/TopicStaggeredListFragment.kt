/*
 * A topic list fragment that loads topics of one type, page by page, through the inherited
 * presenter. It shows a tappable header with the new-message count. That count lives in the
 * activity-scoped CommunityViewModel, so other screens of the same activity can change it. The
 * header's visibility follows that LiveData through an observer set up in initView. Tapping the
 * header clears the count and opens the notice screen.
 */
package com.dramerex.android.feature.community.discover

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dramerex.android.R
import com.dramerex.android.databinding.HeaderTopicNewMessageLayoutBinding
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.community.CommunityViewModel
import com.dramerex.android.feature.community.topic.TopicStaggeredFragment
import com.dramerex.android.feature.message.notice.NoticeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicStaggeredListFragment : TopicStaggeredFragment() {
    /**
     * Holds "RECOMMEND" until initData replaces it with the "topicType" argument.
     */
    var topicType = "RECOMMEND"
    /**
     * Scoped to the activity, so every fragment of the same activity gets this same
     * CommunityViewModel instance.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity()).get(CommunityViewModel::class.java) }
    /**
     * Lazy, so the header is inflated once, the first time initView touches it.
     */
    val headerBinding by lazy { HeaderTopicNewMessageLayoutBinding.inflate(layoutInflater) }

    override fun loadData(page: Int, isInit: Boolean) {
        // On the first load, the pull gesture is turned off and a refresh animation is started in
        // code instead.
        if (isInit) {
            binding.refreshLayout.isEnabled = false
            binding.refreshLayout.autoRefresh(200, 300, 1f, true)
        }
        // Page 1 means a fresh start, so the presenter's paging state is reset before the request.
        if (page == 1) {
            presenter.reset()
        }
        presenter.loadTopics(topicType, null, page, isInit)
    }

    override fun setPageIndex(index: Int) {
        // Posts to the same countLiveData that the header observes, so the posted index becomes
        // the header's count.
        viewModel.countLiveData.postValue(index)
    }

    override fun finishRefresh() {
        super.finishRefresh()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Falls back to "RECOMMEND" when there are no arguments or the key is missing.
        topicType = arguments?.getString("topicType") ?: "RECOMMEND"
    }

    /**
     * EventBus delivers this on the main thread, and only a successful login reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        if (event.loginSuccess) {
            refresh(false)
        }
    }

    override fun initView() {
        super.initView()
        headerBinding.root.visibility = View.GONE
        headerBinding.root.setOnClickListener { onNoticeClick(it) }
        adapter.loadMoreModule.loadMoreComplete()
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.addHeaderView(headerBinding.root)

        // The observer is bound to the fragment's own lifecycle.
        viewModel.countLiveData.observe(this) {
            onNewMessageCountChanged(it)
        }
    }

    fun onNoticeClick(view: View) {
        // Posting 0 hides the header through the observer once the value is dispatched.
        viewModel.countLiveData.postValue(0)
        NoticeActivity.start(2)
    }

    override fun showError(s: String) {
        super.showError(s)
    }

    fun onNewMessageCountChanged(count: Int) {
        // A count of zero or below hides the header; a count of 3 shows it with 3 put into
        // new_message_count.
        if (count > 0) {
            headerBinding.root.visibility = View.VISIBLE
            headerBinding.newMessage.text = getString(R.string.new_message_count, count)
        } else {
            headerBinding.root.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): TopicStaggeredListFragment {
            // Stores the type under the same "topicType" key that initData reads.
            val args = Bundle()
            args.putString("topicType", type)
            val fragment = TopicStaggeredListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
