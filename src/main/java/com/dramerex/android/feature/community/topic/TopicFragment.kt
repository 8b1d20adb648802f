/*
 * Shows a paged, pull-to-refreshable list of topics and keeps it in step with a presenter and with
 * EventBus events. Subclasses supply loadData. The presenter answers through the TopicView
 * callbacks (showTopics, showError, finishRefresh, updateVote, removeItem), which all read or
 * change adapter.data and the shared pageIndex. initData wires events, the presenter lifecycle and
 * the views before onFirstVisible, pull-to-refresh or load-more can call loadData. Like, vote and
 * tab taps are handled in place, and add, change and delete events patch the list without a full
 * reload.
 */
package com.dramerex.android.feature.community.topic

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.user.AppUtils
import app.community.topic.callback.TopicView
import app.topic.banner.VoteItemListener
import app.helper.GameUtils
import app.ui.filter.EmptyView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.event.OnTopicAddEvent
import com.dramerex.android.event.OnTopicChangeEvent
import com.dramerex.android.event.OnTopicDeleteEvent
import com.dramerex.android.event.OnTopicSelectTabEvent
import com.dramerex.android.feature.community.topic.adapter.TopicAdapter
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.dramerex.android.widget.richeditor.RichEditUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber

abstract class TopicFragment : AbsDaggerFragment(), TopicView {
    /**
     * Page last requested, counted from 1. Page 1 replaces the list and higher pages are appended.
     * Load-more raises it before the request, and showError lowers it again when a later page
     * fails.
     */
    @JvmField
    var pageIndex = 1
    /**
     * Lazily created once, so the callbacks, event handlers and setupViews all work on the same
     * adapter and its data list.
     */
    val adapter by lazy { TopicAdapter() }
    val binding by fragmentViewBinding(LayoutRecyclerViewRefreshableBinding::bind)

    @Inject
    internal lateinit var presenter: TopicPresenter

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view_refreshable
    }

    /**
     * The refresh flag only comes from refresh(). Calls from onFirstVisible, load-more and the
     * reload button pass false.
     */
    abstract fun loadData(pageIndex: Int, refresh: Boolean = false)

    /**
     * With no rows shown, the error becomes an empty view whose reload button retries the current
     * page. With rows shown and a later page failing, pageIndex steps back: a failed page 3 leaves
     * it at 2, and the next load-more asks for 3 again. A page 1 failure with rows shown only ends
     * the refresh.
     */
    override fun showError(errorMsg: String) {
        binding.refreshLayout.apply {
            isEnabled = true
            finishRefresh()
        }
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(requireContext().let {
                EmptyView(it).apply {
                    setEmptyView(
                        R.mipmap.topic_empty_img,
                        R.string.topic_empty,
                        false
                    )
                    // An empty message falls back to the generic empty-state string.
                    setMessage(errorMsg.let {
                        if (it.isNullOrEmpty()){
                            getString(R.string.empty_epal_message)
                        } else {
                            it
                        }
                    })
                    setBtn(R.string.reload) {
                        loadData(pageIndex)
                    }
                }.viewBind.root
            })
        } else if (pageIndex > 1) {
            pageIndex--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Resetting to 1 makes the next showTopics replace the list instead of appending to it.
     */
    open fun refresh(refresh: Boolean) {
        pageIndex = 1
        loadData(pageIndex, refresh)
    }

    /**
     * Only the first topic with the id is updated. The old expended flag is copied onto the new
     * vote so the user's open or closed state survives. A whole rebind follows.
     */
    override fun updateVote(topicId: Int, vote: TopicVote) {
        for (topic in adapter.data) {
            if (topic == null || topic.id != topicId) {
                continue
            }
            val oldVote = topic.vote
            if (oldVote != null) {
                vote.expended = oldVote.expended
            }
            topic.vote = vote
            adapter.notifyDataSetChanged()
            break
        }
    }

    // Toggles the like state of the matching topic
    override fun removeItem(topicId: Int) {
        // Only the first matching topic changes, and the count moves in step with the flag. A
        // liked topic with 5 likes becomes unliked with 4.
        for (topic in adapter.data) {
            if (topic.id != topicId) {
                continue
            }
            if (topic.liked) {
                topic.liked = false
                topic.likeCount -= 1
            } else {
                topic.liked = true
                topic.likeCount += 1
            }
            adapter.notifyDataSetChanged()
            break
        }
    }

    /**
     * Installs the plain empty layout, which has no reload button. The adapter shows it only while
     * the list has no rows.
     */
    override fun finishRefresh() {
        binding.refreshLayout.apply {
            isEnabled = true
            finishRefresh()
        }
        adapter.setEmptyView(
            requireContext().let {
                LayoutEmptyBinding.bind(
                    LayoutInflater.from(it).inflate(
                        R.layout.layout_empty,
                        null,
                        false
                    )
                ).apply {
                    emptyImage.setImageResource(R.mipmap.topic_empty_img)
                    val textView = emptyText
                    emptyText.text = root.context.getString(R.string.topic_empty)
                    emptyImage.visibility = View.VISIBLE
                    textView.visibility = View.VISIBLE
                }
            }.root
        )
    }

    /**
     * Before display, each topic's vote JSON and rich content are parsed into objects. A blank
     * voteData leaves any existing vote untouched.
     */
    override fun showTopics(data: List<Topic>) {
        val gson = Gson()
        data.forEach {
            if (!it.voteData.isNullOrBlank()) {
                it.vote = gson.fromJson(it.voteData, TopicVote::class.java)
            }
            it.contentObj = RichEditUtils.parseJson(it.contentText)
        }
        // Page 1 replaces all rows. Later pages are appended and end the load-more spinner.
        if (pageIndex == 1) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
            adapter.loadMoreModule.loadMoreComplete()
        }
        // An empty page ends load-more so no further page is requested. On page 1 the list has
        // also been cleared by then.
        if (data.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }


    override fun setPageIndex(index: Int) {
    }

    /**
     * setupViews runs here, before onFirstVisible, so the adapter, listeners and layout manager
     * exist before the first loadData result arrives.
     */
    override fun initData(savedState: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)
        lifecycle.addObserver(presenter)
        setupViews()
    }

    override fun onFirstVisible() {
        loadData(pageIndex)
    }

    /**
     * Unregisters in onDestroyView to match the registration in initData. The handlers all read
     * binding or adapter, so they stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        // Only a resumed fragment scrolls, so a list that is not in front keeps its position.
        if (isResumed) binding.recyclerView.scrollToPosition(0)
    }

    @Subscribe
    fun onTopicAddEvent(event: OnTopicAddEvent) {
        // A newly added topic reloads the list from page 1 with refresh set to true.
        refresh(true)
    }

    @Subscribe
    fun onTopicChangeEvent(event: OnTopicChangeEvent) {
        // Copies the editable fields from the event onto the matching row in place. likeCount
        // takes its value from the event's likedCount. The vote is parsed again only for "VOTE"
        // topics; other types keep their previous vote object.
        for ((index, topic: Topic?) in adapter.data.withIndex()) {
            if (topic != null && topic.id == event.topic.id) {
                topic.apply {
                    topicType = event.topic.topicType
                    liked = event.topic.liked
                    likeCount = event.topic.likedCount
                    rewardBuff = event.topic.rewardBuff
                    rewardCount = event.topic.rewardCount
                    postTarget = event.topic.postTarget
                    title = event.topic.title

                    contentText = event.topic.contentText
                    tagList = event.topic.tagList
                    voteData = event.topic.voteData
                    if (topicType == "VOTE") {
                        vote = Gson().fromJson(voteData, TopicVote::class.java)
                    }
                    contentObj = RichEditUtils.parseJson(contentText)
                }
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Only rows from the first to the last visible position are rebound; with
                // first = 3 and last = 8 that is rows 3 to 8. Other rows keep the updated data and
                // show it when they are next bound.
                if (index in firstVisibleItem..lastVisibleItem) {
                    adapter.notifyItemChanged(index)
                }
                // Stops at the first match, so any duplicate ids later in the list are left
                // unchanged.
                return
            }
        }
    }

    @Subscribe
    fun onTopicDeleteEvent(event: OnTopicDeleteEvent) {
        // Removes only the first row with the id. When no row matches, the list is unchanged but
        // the empty check below still runs.
        for ((index, topic) in adapter.data.withIndex()) {
            if (topic?.id == event.topicId) {
                adapter.removeAt(index)
                break
            }
        }
        // Deleting the last row swaps in the plain empty layout, the same one finishRefresh uses.
        if (adapter.data.isEmpty()) {
            val binding = LayoutEmptyBinding.bind(LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty,null,false))
            binding.apply {
                emptyImage.setImageResource(R.mipmap.topic_empty_img)
                emptyText.text = root.context.getString(R.string.topic_empty)
                emptyImage.visibility = View.VISIBLE
                emptyText.visibility = View.VISIBLE
            }
            adapter.setEmptyView(binding.root)
        }
    }

    open fun setupViews() {
        binding.refreshLayout.apply {
            // Pull-to-refresh stays disabled until the first result arrives. showError and
            // finishRefresh turn it back on.
            isEnabled = false
            autoRefresh(400, 300, 1.0f, true)
            // Every pull resets to page 1 with refresh set to false.
            setOnRefreshListener(OnRefreshListener { refresh(false) })
        }

        adapter.apply {
            // Tapping a row opens the topic detail screen by the topic's id.
            setOnItemClickListener { _, _, position ->
                val topic = adapter.data[position]
                topic.let {
                    ARouter.getInstance().build("/router/topicDetail").withInt("topicId", it.id)
                        .navigation()
                }
            }
            setOnItemChildClickListener { _, view, position ->
                val topic = adapter.data[position]
                when (view.id) {
                    R.id.headLayout, R.id.userInfoLayout -> {
                        topic.userInfo?.let {
                            UserProfileActivity.start(it.id, 0)
                        }
                    }
                    // The row and its count are updated before the presenter is called, with no
                    // rollback here if the request fails. Liking plays the Lottie animation and
                    // hides the static icon until the animation ends. The listener removes itself
                    // on end or cancel, so repeated taps do not stack listeners. Unliking only
                    // cancels the animation and rewinds it.
                    R.id.layoutLike -> {
                        val likeCountView = view.findViewById<TextView>(R.id.tvLikedCount)
                        val likeIcon = view.findViewById<ImageView>(R.id.ivLikeIcon)
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottieView)
                        if (topic.liked) {
                            lottieView.cancelAnimation()
                            lottieView.progress = 0.0f
                        } else {
                            lottieView.cancelAnimation()
                            lottieView.progress = 0.0f
                            lottieView.playAnimation()
                            lottieView.visibility = View.VISIBLE
                            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator?) {
                                    lottieView.visibility = View.VISIBLE
                                    likeIcon.visibility = View.INVISIBLE
                                }

                                override fun onAnimationEnd(animator: Animator?) {
                                    lottieView.removeAnimatorListener(this)
                                    lottieView.visibility = View.GONE
                                    likeIcon.visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animator: Animator?) {
                                    lottieView.removeAnimatorListener(this)
                                }

                                override fun onAnimationRepeat(animator: Animator?) {

                                }

                            })
                        }

                        // Flips the flag and moves the count by one: 10 likes becomes 11 on like
                        // and 9 on unlike. Only this row's views are touched, with no adapter
                        // rebind.
                        if (topic.liked) {
                            topic.liked = false
                            topic.likeCount -= 1
                            likeIcon.setImageResource(R.mipmap.ic_topic_like)
                        } else {
                            topic.liked = true
                            topic.likeCount += 1
                            likeIcon.visibility = View.INVISIBLE
                            likeIcon.setImageResource(R.mipmap.ic_topic_liked)
                        }
                        likeCountView.text = GameUtils.formatCompactCount(topic.likeCount)
                        // The request is sent only when userInfo is present, with the current user
                        // id, the topic id and the author's id. Without userInfo the local state
                        // still changes but nothing is sent.
                        topic.userInfo?.apply {
                            if (topic.liked) {
                                presenter.updateTopicLike(
                                    "LIKED",
                                    AppUtils.getUserId(),
                                    topic.id,
                                    id
                                )
                            } else {
                                presenter.updateTopicLike(
                                    "CANCELED",
                                    AppUtils.getUserId(),
                                    topic.id,
                                    id
                                )
                            }
                        }
                    }
                    // Flips the vote block between open and closed and rebinds every row. Topics
                    // without a vote ignore the tap.
                    R.id.tvToggle -> {
                        topic.vote?.apply {
                            expended = !expended
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Opens the detail screen with goComment set, unlike a plain row tap.
                    R.id.tvCommentCount -> {
                        ARouter.getInstance().build("/router/topicDetail")
                            .withInt("topicId", topic.id)
                            .withBoolean("goComment", true)
                            .navigation()
                    }
                    // Outside MainActivity, it first navigates to main and posts
                    // OnHomeTabChanged(1). In every case it then posts the topic's type so the
                    // listening screen selects that tab.
                    R.id.tvTopicType -> {
                        val topicType = topic.topicType
                        if (activity !is MainActivity) {
                            ARouter.getInstance().build("/router/main").navigation()
                            EventBus.getDefault().post(OnHomeTabChanged(1))
                        }
                        EventBus.getDefault().post(OnTopicSelectTabEvent(topicType))
                    }
                    R.id.videoMaskView -> {
                        ARouter.getInstance().build("/router/topicDetail")
                            .withInt("topicId", topic.id)
                            .navigation()
                    }
                    else -> {
                    }
                }
            }

            // A vote choice sends only the topic id and item id to the presenter. The list itself
            // is not changed here.
            voteClickListener = object : VoteItemListener{
                override fun onVoteItemSelected(voteItem: TopicVote.VoteItem) {
                    presenter.recordTopicVote(voteItem.topicId, voteItem.id)
                }
            }
            // Load-more also works when the first page does not fill the screen. The listener
            // raises pageIndex before the call, so after page 1 the next request is for page 2.
            loadMoreModule.apply {
                isEnableLoadMoreIfNotFullPage = true
                setOnLoadMoreListener {
                    loadData(++pageIndex)
                }
                isEnableLoadMore = true
            }
        }

        // The adapter is attached after all listeners and the load-more module are configured.
        binding.recyclerView.apply {
            layoutManager = EpalLinearLayoutManager(requireContext())
            adapter = this@TopicFragment.adapter
        }

    }

    override fun onVoteFailed(position: Int, status: String) {

    }

}
