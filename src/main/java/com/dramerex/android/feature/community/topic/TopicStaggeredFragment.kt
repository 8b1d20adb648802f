/*
 * Shows a two-column staggered feed of topics whose pages are fetched by subclasses through
 * loadData, and the presenter reports back through the TopicView callbacks showTopics, showError,
 * finishRefresh and removeItem. pageIndex is the shared state: onFirstVisible loads the current
 * page, onLoadMore moves it forward, refresh resets it to 1, and showTopics reads it to decide
 * between replacing and appending. EventBus events keep already loaded items in step with topics
 * added, edited or deleted elsewhere. initData has to run before any load, because it registers
 * for events, ties the presenter to the lifecycle and builds the list.
 */
package com.dramerex.android.feature.community.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.event.OnTopicAddEvent
import com.dramerex.android.event.OnTopicChangeEvent
import com.dramerex.android.event.OnTopicDeleteEvent
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.richeditor.RichEditUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.helper.GameUtils
import app.community.topic.callback.TopicView
import app.model.user.AppUtils
import app.util2.dpToPx
import app.ui.filter.EmptyView

abstract class TopicStaggeredFragment : AbsDaggerFragment(), TopicView {

    val binding: LayoutRecyclerViewRefreshableBinding by fragmentViewBinding(
        LayoutRecyclerViewRefreshableBinding::bind
    )
    /**
     * Page currently requested or shown, starting at 1; showError steps it back when a later page
     * fails.
     */
    @JvmField
    protected var pageIndex = 1
    val adapter: TopicStaggeredAdapter by lazy {
        TopicStaggeredAdapter()
    }
    @Inject
    lateinit var presenter: TopicPresenter

    override fun getLayoutId(): Int = R.layout.layout_recycler_view_refreshable

    override fun onFirstVisible() {
        loadData(pageIndex)
    }

    /**
     * Subclasses fetch the given page here; only refresh passes isRefresh explicitly, and other
     * callers get false.
     */
    abstract fun loadData(pageIndex: Int, isRefresh: Boolean = false)

    override fun initData(savedInstanceState: Bundle?) {
        // The subscription lasts until onDestroyView unregisters it, so the handlers below can
        // touch binding only while the view exists.
        EventBus.getDefault().registerSubscriber(this)
        lifecycle.addObserver(presenter)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        // Only a resumed fragment scrolls, so hidden or paused instances ignore the shared event.
        if (isResumed) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    @Subscribe
    fun onTopicAddEvent(event: OnTopicAddEvent) {
        // Reloads from page 1 and passes true through to loadData, so a newly added topic appears
        // in the first page.
        refresh(true)
    }

    @Subscribe
    fun onTopicChangeEvent(event: OnTopicChangeEvent) {
        // Updates the first loaded topic with the same id in place instead of reloading the page;
        // if no topic matches, nothing happens.
        adapter.data.forEachIndexed { index, topic ->
            if (topic.id == event.topic.id) {
                //update info
                topic.topicType = event.topic.topicType
                topic.liked = event.topic.liked
                topic.likeCount = event.topic.likedCount
                topic.rewardBuff = event.topic.rewardBuff
                topic.rewardCount = event.topic.rewardCount
                topic.postTarget = event.topic.postTarget
                topic.title = event.topic.title
                topic.contentText = event.topic.contentText
                topic.tagList = event.topic.tagList

                //update vote info
                topic.voteData = event.topic.voteData
                // The vote is re-parsed only for VOTE topics, so other types keep whatever vote
                // object they already had.
                if ("VOTE" == topic.topicType) {
                    topic.vote = Gson().fromJson(
                        topic.voteData,
                        TopicVote::class.java
                    )
                }

                // contentText is parsed again into contentObj because the adapter draws from the
                // parsed items, not the raw text.
                val contentItems = RichEditUtils.parseJson(topic.contentText)
                topic.contentObj = contentItems
                adapter.notifyItemChanged(index)
                // A non-local return out of the inline forEachIndexed that ends the handler after
                // the first match.
                return
            }
        }
    }

    @Subscribe
    fun onTopicDeleteEvent(event: OnTopicDeleteEvent) {
        adapter.data.forEachIndexed { index, topic ->
            if (topic.id == event.topicId) {
                // removeAt also notifies the adapter, and the return stops iteration over the list
                // that was just shortened.
                adapter.removeAt(index)
                return
            }
        }
    }

    open fun initView() {
        // Pull-to-refresh stays off until finishRefresh or showError turns it on. autoRefresh with
        // animationOnly true only plays the header animation and does not fire the refresh
        // listener, so the first page comes from onFirstVisible.
        binding.refreshLayout.setEnabled(false)
        binding.refreshLayout.autoRefresh(400, 300, 1.0f, true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefresh(refreshLayout)
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@TopicStaggeredFragment.onItemClick(adapter, view, position)
            }
        })
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                this@TopicStaggeredFragment.onItemChildClick(adapter, view, position)
            }
        })
        // Reaching the end of the list calls onLoadMore without the user tapping anything.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        val padding = requireContext().dpToPx(10).toInt()
        binding.recyclerView.setPadding(padding, 0, padding, 0)
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With no item animator, notifyItemChanged after a like or an edit redraws the cell in
        // place.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads from the fragment's typed adapter rather than the parameter, so the item is a
        // Topic.
        val topic = this@TopicStaggeredFragment.adapter.getItem(position)
        // A LIVE topic opens the browser route with the live link only when creatorLiveMessage is
        // present, otherwise the click does nothing. Every other type opens topic detail by id.
        if ("LIVE" == topic.type) {
            val live = topic.creatorLiveMessage
            if (live != null) {
                ARouter.getInstance()
                    .build("/router/browser")
                    .withString("title", topic.title)
                    .withBoolean("needTitle", true)
                    .withString("url", live.social)
                    .withBoolean("isLive", true)
                    .withSerializable("live", live)
                    .navigation()
            }
        } else {
            ARouter.getInstance()
                .build("/router/topicDetail")
                .withInt("topicId", topic.id)
                .navigation()
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        val topic = this@TopicStaggeredFragment.adapter.getItem(position)
        when (v.id) {
            R.id.ivHeadImg, R.id.userInfoLayout -> {
                // The profile opens only when the topic has userInfo.
                topic.userInfo?.let {
                    UserProfileActivity.start(topic.userInfo!!.id, 0)
                }
            }
            R.id.layoutLike -> {
                // The animation and count views are looked up inside the clicked like layout.
                val lottieAnimationView = v.findViewById<LottieAnimationView>(R.id.lottieView)
                // Both branches rewind the animation to its start, but only going from unliked to
                // liked plays it.
                if (topic.liked) {
                    lottieAnimationView.cancelAnimation()
                    lottieAnimationView.setProgress(0F)
                } else {
                    lottieAnimationView.cancelAnimation()
                    lottieAnimationView.setProgress(0F)
                    lottieAnimationView.playAnimation()
                }
                val tvLikedCount = v.findViewById<TextView>(R.id.tvLikedCount)
                // Toggles the like in place before any request. For example, a liked topic with 12
                // likes becomes unliked with 11.
                if (topic.liked) {
                    topic.liked = false
                    topic.likeCount -= 1
                } else {
                    topic.liked = true
                    topic.likeCount += 1
                }
                tvLikedCount.text = GameUtils.formatCompactCount(topic.likeCount)
                // Without userInfo, the local state and count still change but no request is sent.
                topic.userInfo?.let {
                    if (topic.liked) {
                        presenter.updateTopicLike(
                            "LIKED",
                            AppUtils.getUserId(),
                            topic.id,
                            topic.userInfo!!.id
                        )
                    } else {
                        presenter.updateTopicLike(
                            "CANCELED",
                            AppUtils.getUserId(),
                            topic.id,
                            topic.userInfo!!.id
                        )
                    }
                }
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refresh(false)
    }

    private fun onLoadMore() {
        // Prefix increment, so from page 1 this requests page 2.
        loadData(++pageIndex)
    }

    override fun showTopics(data: List<Topic>) {
        val gson = Gson()
        data.forEach {
            // Vote JSON is parsed for any topic with non-blank voteData, whatever its type.
            if (!it.voteData.isNullOrBlank()) {
                it.vote = gson.fromJson(it.voteData, TopicVote::class.java)
            }
            val contentItems = RichEditUtils.parseJson(it.contentText)
            it.contentObj = contentItems
        }

        // Page 1 replaces the whole list, so a refresh drops earlier pages. Any later page is
        // appended.
        if (pageIndex == 1) {
            adapter.setNewInstance(data.toMutableList())
        } else {
            adapter.addData(data)
        }
        // Fewer than 10 items marks the last page. For example, 7 items end loading with the end
        // view kept visible, while 10 complete it and allow another load.
        if (data.size < 10) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Inverts the like flag and count of the matching topic, which reverses a toggle made in
     * onItemChildClick.
     */
    override fun removeItem(topicId: Int) {
        adapter.data.forEachIndexed { index, topic ->
            if (topicId == topic.id) {
                if (topic.liked) {
                    topic.liked = false
                    topic.likeCount -= 1
                } else {
                    topic.liked = true
                    topic.likeCount += 1
                }
                // Redraws the whole list rather than only the changed item.
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    override fun finishRefresh() {
        binding.refreshLayout.setEnabled(true)
        binding.refreshLayout.finishRefresh()
        // The empty view is set again on every refresh, with the topic image and text. The adapter
        // shows it only while it has no data.
        val layoutEmpty = LayoutEmptyBinding.bind(
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
        )
        layoutEmpty.emptyImage.setImageResource(R.mipmap.topic_empty_img)
        layoutEmpty.emptyText.text = layoutEmpty.root.context.getString(R.string.topic_empty)
        layoutEmpty.emptyImage.visibility = (View.VISIBLE)
        layoutEmpty.emptyText.visibility = (View.VISIBLE)
        adapter.setEmptyView(layoutEmpty.root)
    }

    override fun showError(message: String) {
        binding.refreshLayout.setEnabled(true)
        binding.refreshLayout.finishRefresh()
        // With an empty list, an empty view offers a reload of the current page. With loaded data
        // past page 1, pageIndex steps back so the next load-more retries the page that failed.
        // With data on page 1, only the refresh indicator is stopped.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyView(requireContext())
            emptyView.setImageAndText(R.mipmap.topic_empty_img, R.string.topic_empty, false)
            // A blank message falls back to the generic string, so the subtitle is never empty.
            val msg = if (message.isNullOrEmpty()) {
                getString(R.string.empty_epal_message)
            } else {
                message
            }
            emptyView.setSubtitle(msg)
            emptyView.setButton(R.string.reload) { loadData(pageIndex) }
            adapter.setEmptyView(emptyView.viewBind.root)
        } else if (pageIndex > 1) {
            pageIndex--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun updateVote(topicId: Int, vote: TopicVote) {
    }

    override fun onVoteFailed(topicId: Int, status: String) {
    }

    /**
     * Restarts at page 1 so that showTopics replaces the list. showRefreshing is passed through to
     * loadData.
     */
    open fun refresh(showRefreshing: Boolean) {
        pageIndex = 1
        loadData(pageIndex, showRefreshing)
    }
}
