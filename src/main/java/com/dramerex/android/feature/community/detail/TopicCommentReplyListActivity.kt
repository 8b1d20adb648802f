/*
 * Shows one topic comment, passed in by the router, above a fragment that lists its replies, with
 * a bar that likes the comment or answers it. onCreate injects the router arguments before reading
 * topicComment, registers the presenter with the lifecycle, fills the header from the comment, and
 * wires the image clicks and the bar. The activity also subscribes to reply taps, so the bar can
 * switch to answering a single reply.
 */
package com.dramerex.android.feature.community.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.community.detail.handlers.CommentReplyActionBridge
import app.community.detail.handlers.ImageClickConsumer
import app.community.detail.handlers.TopicDetailCallback
import app.ext.activityViewBinding
import app.ext.loadCircleImage
import app.ext.loadImageUrl
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicCommentReplyListBinding
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.event.OnTopicReplyCommentEvent
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.Subscribe

/**
 * One comment of a topic with its replies; the bar at the bottom likes the comment or answers it
 * or one of its replies.
 */
@Route(path = "/router/topicCommentsReply")
class TopicCommentReplyListActivity : AbsDaggerCompatActivity(), TopicDetailCallback {

    /**
     * Must be set before onCreate uses it; onCreate adds it as a lifecycle observer, and it keeps
     * the image click subscriptions.
     */
    lateinit var presenter: TopicCommentReplyListPresenter

    @JvmField
    @Autowired
    var topicComment: TopicComment? = null

    val binding by activityViewBinding(ActivityTopicCommentReplyListBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before topicComment is read below, or the field would still be
        // null.
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        binding.ivBack.setOnClickListener { finish() }

        // Without a comment only the back button is wired; the header, the bar and the reply list
        // are left unset.
        val comment = topicComment ?: return
        binding.ivAvatar.loadCircleImage(comment.commentatorHead, R.mipmap.default_avatar)
        binding.tvNickname.text = comment.commentatorName
        binding.tvTime.text = AppUtils.getTimeAgo(this, comment.createTime)
        binding.tvContent.text = comment.content
        val images = listOf(
            binding.commentImage1, binding.commentImage2, binding.commentImage3,
            binding.commentImage4, binding.commentImage5, binding.commentImage6
        )
        // There are six fixed views for up to six pictures: view i shows picture i, and a view
        // past the end of the list is hidden. With three pictures, views 0 to 2 show and views 3
        // to 5 hide.
        images.forEachIndexed { index, imageView ->
            val url = comment.commentImgList.getOrNull(index)
            imageView.isVisible = url != null
            if (url != null) {
                imageView.loadImageUrl(url)
                presenter.addDisposable(imageView.clicks().subscribe(ImageClickConsumer<Unit>(imageView, binding, this)))
            }
        }

        binding.replyBar.setComment(comment)
        binding.replyBar.updateLikeState(comment.liked, comment.likeCount)
        binding.replyBar.setOnActionListener(CommentReplyActionBridge(this))

        // The reply list fragment is added only on a fresh start, because after recreation the
        // fragment manager restores it and adding it again would give a second copy.
        if (savedInstanceState == null) {
            val fragment = TopicCommentFragment()
            fragment.arguments = Bundle().apply {
                putInt("commentId", comment.id)
            }
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit()
        }
    }

    /**
     * A reply in the list was tapped: the bar opens to answer it.
     */
    @Subscribe
    fun onTopicReplyCommentEvent(event: OnTopicReplyCommentEvent) {
        // Taps in a topic's comment list are ignored here; only taps in a reply list point the bar
        // at a reply.
        if (!event.fromTopic) {
            binding.replyBar.setReplyComment(event.topicComment)
        }
    }

    companion object {
        @JvmStatic
        fun previewImages(activity: TopicCommentReplyListActivity, list: List<String>?, index: Int) {
            list?.let { ImagePicker.previewImages(activity, it, index) }
        }
    }
}
