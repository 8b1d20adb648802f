/*
 * Shows one topic, loaded by the id the router gives, with its media banner, vote, the author's
 * skills and a paged list of comments. onCreate injects the arguments, wires the adapters and
 * click handlers, then asks the presenter for the detail. The presenter answers through view
 * methods such as showError, bindVote and onLoadMoreFinished. Comments added from the bar arrive
 * as events and are merged into the list. The companion holds static helpers that the handler
 * classes call with this activity.
 */
package com.dramerex.android.feature.community.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.community.detail.handlers.CommentClickHandler
import app.community.detail.handlers.CommentPageListener
import app.community.detail.handlers.FollowClickHandler
import app.community.detail.handlers.LoadCommentsAction
import app.community.detail.handlers.TopicDetailCommentListener
import app.community.detail.handlers.TopicDetailView
import app.ext.activityViewBinding
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicDetailBinding
import com.dramerex.android.entity.model.TopicBanner
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnAddTopicComment
import com.dramerex.android.event.OnTopicSelectTabEvent
import com.dramerex.android.feature.community.detail.comment.TopicCommentAdapter
import com.dramerex.android.feature.community.topic.adapter.TopicVoteAdapter
import com.dramerex.android.feature.community.topic.adapter.TopicVotedAdapter
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.richeditor.model.Video
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * One topic: its author, text, pictures and videos, vote, the author's skills, and its comments
 * with the bar to like, comment and reply at the bottom.
 */
@Route(path = "/router/topicDetail")
class TopicDetailActivity : AbsDaggerCompatActivity(), TopicDetailView {

    /**
     * Must be set before onCreate. It is registered as a lifecycle observer and owns the click
     * subscriptions, the comment page token and the uploaded comment image urls.
     */
    lateinit var presenter: TopicDetailPresenter

    /**
     * The topic to load, filled by the router during inject; it stays 0 when the caller gave none.
     */
    @JvmField
    @Autowired
    var topicId: Int = 0

    /**
     * Opens the screen scrolled to the comments.
     */
    @JvmField
    @Autowired
    var goComment: Boolean = false

    /**
     * A comment, or a reply, to show first and scroll to; 0 when none.
     */
    @JvmField
    @Autowired
    var topCommentId: Int = 0

    /**
     * A reply to scroll to; a value above 0 here or in topCommentId makes scrollToTarget jump to
     * the comments.
     */
    @JvmField
    @Autowired
    var topReplyId: Int = 0

    val binding by activityViewBinding(ActivityTopicDetailBinding::inflate)

    /**
     * Null until the detail has loaded; the helpers that need it return early or do nothing until
     * then.
     */
    var topic: Topic? = null
    var user: User? = null
    /**
     * The number of the comment page last asked for, starting at 1. Each load-more raises it
     * before the load action runs.
     */
    var commentPage = 1
    /**
     * The banner adapter is given this same list, so filling it and notifying the adapter updates
     * the pager.
     */
    val banners = ArrayList<TopicBanner>()
    var bannerAdapter: TopicBannerAdapter? = null
    /**
     * The urls of the topic's pictures in order; previewImage opens the preview at a url's index
     * in this list.
     */
    val imageUrls = ArrayList<String>()
    val commentAdapter by lazy { TopicCommentAdapter() }
    val userSkillAdapter by lazy { TopicUserSkillAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        binding.ivBack.setOnClickListener { finish() }

        bannerAdapter = TopicBannerAdapter(this, banners)
        binding.bannerView.setAdapter(bannerAdapter)
        binding.bannerView.addOnPageChangeListener(CommentPageListener(this, binding))

        binding.skillList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = commentAdapter
        commentAdapter.clickListener = CommentClickHandler(this)
        // commentPage is raised before the load starts, so anything that reads it during the load
        // sees the next page.
        commentAdapter.loadMoreModule.setOnLoadMoreListener {
            commentPage++
            LoadCommentsAction(this).invoke()
        }

        // The four header views share one handler. throttleFirst passes only the first click in
        // each 500 ms window, so a double tap does not fire twice.
        listOf(binding.ivHeadImg, binding.tvNickName, binding.userInfoLayout, binding.tvTopicFollow).forEach { view ->
            presenter.addDisposable(
                view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(FollowClickHandler(view, binding, this))
            )
        }
        binding.commentWidget.setOnActionListener(TopicDetailCommentListener(this, binding))

        requestDetail()
    }

    /**
     * Reloads the topic; the presenter's callbacks then update the screen.
     */
    fun requestDetail() {
        presenter.loadTopicDetail(topicId, 0)
    }

    /**
     * The topic could not be loaded: the message is shown and the screen left empty.
     */
    fun showError(code: String, msg: String) {
        showMessage(msg)
        binding.scrollView.isVisible = false
    }

    /**
     * Called after each page of comments; on the first one it jumps to the comments when asked to.
     */
    fun onLoadMoreFinished() {
        // goComment is cleared first so that later pages do not jump again. The scroll is posted
        // so that it runs after layout, when commentAnchor has its final y.
        if (goComment) {
            goComment = false
            binding.scrollView.post { binding.scrollView.scrollTo(0, binding.commentAnchor.y.toInt()) }
        }
    }

    /**
     * Shows the options of the topic's vote; once voted, with the count of each.
     */
    fun bindVote(topic: Topic) {
        val vote = topic.vote
        // With no vote, or a vote with no options, the list is hidden.
        if (vote == null || vote.voteItem.isEmpty()) {
            binding.voteList.isVisible = false
            return
        }
        binding.voteList.isVisible = true
        binding.voteList.layoutManager = LinearLayoutManager(this)
        // record true means the user has voted. The voted adapter also gets the largest count, for
        // example 7 for counts 3, 7 and 2. maxOf would throw on an empty list, and the check above
        // rules that out.
        binding.voteList.adapter = if (vote.record) {
            @Suppress("USELESS_CAST")
            TopicVotedAdapter(vote.voteItem.toMutableList(), vote.voteItem.maxOf { it.voteCount })
        } else {
            TopicVoteAdapter(vote.voteItem.toMutableList())
        }
    }

    /**
     * Called as each picture of a comment passes its check; once all of them have, the comment is
     * sent with their paths.
     */
    fun saveContent(path: String) {
        // Nothing is sent before the topic has loaded.
        val topic = topic ?: return
        // The comment is sent once the presenter holds at least as many urls as the widget has
        // pictures. With three pictures, the first two calls do nothing and the third sends all
        // three urls as a JSON array.
        if (presenter.imageUrls.size >= binding.commentWidget.getContentImg().size) {
            presenter.addComment(topic.id, presenter.pageToken, Gson().toJson(presenter.imageUrls))
        }
    }

    /**
     * A comment sent from this screen goes to the top of the list; a reply goes into its
     * comment's new replies, and the comment's reply count goes up.
     */
    @Subscribe
    fun onAddTopicComment(event: OnAddTopicComment) {
        val comment = event.topicComment
        // commentId 0 marks a top-level comment on the topic; any other value is the id of the
        // comment being answered.
        if (comment.commentId == 0) {
            commentAdapter.addData(0, comment)
            return
        }
        // Each list item with that id gets the reply at the front of its new replies, and only its
        // own row is redrawn.
        commentAdapter.data.forEachIndexed { position, item ->
            if (item.id == comment.commentId) {
                item.replyCount = item.replyCount + 1
                item.newReplyList.add(0, comment)
                commentAdapter.notifyItemChanged(position)
            }
        }
    }

    companion object {
        @JvmStatic
        fun bindingOf(activity: TopicDetailActivity): ActivityTopicDetailBinding = activity.binding

        @JvmStatic
        fun onSkillItemClick(activity: TopicDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast assumes that the skill list adapter holds Skill items.
            val skill = adapter.data[position] as Skill
            // Opens the author's profile on this skill; nothing happens until the topic and its
            // author have loaded.
            activity.topic?.userInfo?.let { UserProfileActivity.navigateWithSkill(it.id, skill.id) }
        }

        @JvmStatic
        fun onSkillItemChildClick(activity: TopicDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val skill = adapter.data[position] as Skill
            // Only the order button opens the order screen, with the author and the skill. A tap
            // on any other child acts like a tap on the item.
            if (view.id == R.id.orderBtn) {
                ARouter.getInstance().build("/router/confirmOrder")
                    .withParcelable("user", activity.user)
                    .withInt("skillId", skill.id)
                    .navigation()
            } else {
                onSkillItemClick(activity, adapter, view, position)
            }
        }

        /**
         * Scrolls to the comments when a comment or reply was asked for.
         */
        @JvmStatic
        fun scrollToTarget(activity: TopicDetailActivity) {
            if (activity.topCommentId > 0 || activity.topReplyId > 0) {
                activity.binding.scrollView.scrollTo(0, activity.binding.commentAnchor.y.toInt())
            }
        }

        @JvmStatic
        fun previewImage(activity: TopicDetailActivity, url: String, textView: TextView) {
            // A url that is not in the list gives -1, and the preview then opens at the first
            // picture.
            val index = activity.imageUrls.indexOf(url)
            ImagePicker.previewImages(activity, activity.imageUrls, if (index < 0) 0 else index)
        }

        @JvmStatic
        fun playVideo(video: Video, textView: TextView) {
            // The video's shareId is passed to the preview screen as videoUrl.
            ARouter.getInstance().build("/router/previewVideo")
                .withString("videoUrl", video.shareId)
                .navigation()
        }

        @JvmStatic
        fun onVoteTypeClick(activity: TopicDetailActivity, view: View) {
            goHome(activity.topic ?: return, view)
        }

        @JvmStatic
        fun onTopicTabClick(topic: Topic, activity: TopicDetailActivity, view: View) {
            goHome(topic, view)
        }

        /**
         * Back to the community screen, on the tab of the topic's type.
         */
        @JvmStatic
        fun goHome(topic: Topic, view: View) {
            // Opens the main screen first and then posts the tab event, which asks the community
            // screen for the topic type's tab.
            ARouter.getInstance().build("/router/main").navigation()
            EventBus.getDefault().post(OnTopicSelectTabEvent(topic.topicType))
        }
    }
}
