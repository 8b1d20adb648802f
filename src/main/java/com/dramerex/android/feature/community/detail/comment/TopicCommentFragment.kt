/*
 * Shows a paged list of a topic's comments, or the replies under one comment when the commentId
 * argument is above zero, and reacts to taps on each row. initData reads the arguments, sets up
 * the list and its listeners, and registers for EventBus events. onFirstVisible asks the presenter
 * for page one, and results come back through the CommentView callbacks. pageNumber links
 * loadComments with showComments, deciding whether a result replaces the list or is appended to
 * it. The three @Subscribe handlers patch adapter items in place when comments are added, deleted
 * or liked, until onDestroyView unregisters them.
 */
package com.dramerex.android.feature.community.detail.comment

import android.app.AlertDialog
import android.os.Bundle
import app.model.user.AppUtils
import app.topic.detail.comment.callback.CommentView
import app.util2.dpToPxInt
import app.ui.filter.EmptyView
import app.imagepicker.ui.ImagePicker
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutRecyclerViewBinding
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.event.OnAddTopicComment
import com.dramerex.android.event.OnDeleteTopicComment
import com.dramerex.android.event.OnLikeTopicComment
import com.dramerex.android.event.OnTopicReplyCommentEvent
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.EpalLinearLayoutManager
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TopicCommentFragment : AbsDaggerFragment(), CommentView {
    val adapter by lazy { TopicCommentAdapter() }
    /**
     * Being lateinit, it must be assigned before initData runs, because
     * lifecycle.addObserver(presenter) reads it there and would throw otherwise.
     */
    lateinit var presenter: TopicCommentPresenter

    private var topicId = 0
    /**
     * Zero means this list holds top-level comments of the topic. Above zero means it holds the
     * replies of that comment. loadComments, the row click and every event handler branch on this
     * value.
     */
    var commentId = 0
    private var topCommentId = 0

    // 仅用于二级回复用户查找某个特定评论
    private var topReplyId = 0

    /**
     * Starts at 1 and is raised only by load-more. The reload button reuses the current value, and
     * showComments treats 1 as "replace the list" and any other value as "append".
     */
    private var pageNumber = 1
    private val binding by fragmentViewBinding(LayoutRecyclerViewBinding::bind)

    override fun getLayoutId(): Int = R.layout.layout_recycler_view
    override fun onFirstVisible() {
        loadComments()
    }

    override fun initData(bundle: Bundle?) {
        // Paired with the unregister call in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().registerSubscriber(this)

        // A missing bundle, or a missing key, leaves the value at 0, which picks the top-level
        // comment mode.
        bundle?.let {
            topicId = it.getInt("topicId")
            commentId = it.getInt("commentId")
            topCommentId = it.getInt("topCommentId")
            topReplyId = it.getInt("topReplyId")
        }

        lifecycle.addObserver(presenter)

        binding.recyclerView.layoutManager = EpalLinearLayoutManager(requireContext())

        // Splits the screen width, less 104dp, into three image cells. For example, at 1080px wide
        // and density 3, 104dp is 312px, so each image is (1080 - 312) / 3 = 256px.
        adapter.imageSize = (AppUtils.getScreenWidth(requireContext()) - dpToPxInt(requireContext(), 104).toInt()) / 3

        binding.recyclerView.adapter = adapter

        adapter.setOnItemChildClickListener(
            OnItemChildClickListener { _, view, position ->
                val item = adapter.data[position]

                when (view.id) {
                    R.id.ivAvatar, R.id.tvNickname -> {
                        // 打开用户信息
                        UserProfileActivity.navigate(item.creatorId, 0)
                    }
                    // Reads the first entry of replyList, so this view is only meaningful when
                    // that list has at least one reply.
                    R.id.tvReplyName -> {
                        // 打开用户信息
                        UserProfileActivity.navigate(item.replyList[0].commentatorId, 0)
                    }
                    // 点赞
                    R.id.tvLikedCount -> {
                        // An item whose commentId is 0 is a top-level comment and is sent as
                        // "COMMENT". Anything else is a reply and is sent as "REPLY". The current
                        // liked flag decides between "CANCELED" and "LIKED", so a tap toggles the
                        // state.
                        if (item.commentId == 0) {
                            // 评论
                            if (item.liked) {
                                // 取消点赞
                                presenter.likeComment(
                                    "COMMENT",
                                    "CANCELED",
                                    AppUtils.getUserId(),
                                    item.id,
                                    item.commentatorId
                                )
                            } else {
                                // 点赞
                                presenter.likeComment(
                                    "COMMENT",
                                    "LIKED",
                                    AppUtils.getUserId(),
                                    item.id,
                                    item.commentatorId
                                )
                            }
                        } else {
                            // 回复
                            if (item.liked) {
                                // 取消点赞
                                presenter.likeComment(
                                    "REPLY",
                                    "CANCELED",
                                    AppUtils.getUserId(),
                                    item.id,
                                    item.commentatorId
                                )
                            } else {
                                // 点赞
                                presenter.likeComment(
                                    "REPLY",
                                    "LIKED",
                                    AppUtils.getUserId(),
                                    item.id,
                                    item.commentatorId
                                )
                            }
                        }
                    }
                    R.id.layoutReply -> {
                        // Passes the whole comment as a Parcelable to the reply screen route.
                        ARouter.getInstance().build("/router/topicCommentsReply")
                            .withParcelable("topicComment", item).navigation()
                    }
                    // iv1 to iv6 open the preview at indexes 0 to 5 of commentImgList.
                    // previewImages does nothing when the list is null.
                    R.id.iv1 -> {
                        previewImages(item.commentImgList, 0)
                    }
                    R.id.iv2 -> {
                        previewImages(item.commentImgList, 1)
                    }
                    R.id.iv3 -> {
                        previewImages(item.commentImgList, 2)
                    }
                    R.id.iv4 -> {
                        previewImages(item.commentImgList, 3)
                    }
                    R.id.iv5 -> {
                        previewImages(item.commentImgList, 4)
                    }
                    R.id.iv6 -> {
                        previewImages(item.commentImgList, 5)
                    }
                    R.id.tvDelete -> {
                        // Deletion happens only after the positive button is pressed. The negative
                        // button just closes the dialog.
                        AlertDialog.Builder(requireContext(), R.style.Epal_Dialog)
                            .setTitle(R.string.dialog_warning)
                            .setMessage(R.string.delete_comment_hint)
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .setPositiveButton(R.string.yes) { _, _ ->
                                presenter.delete(
                                    item.id
                                )
                            }
                            .show()
                    }

                }
            })

        adapter.setOnItemClickListener(
            OnItemClickListener { _, view, position ->
                val item = adapter.data[position]
                // The flag is true when this fragment lists top-level comments, so receivers can
                // tell a reply to a comment from a reply inside a reply list.
                EventBus.getDefault().post(
                    OnTopicReplyCommentEvent(
                        item,
                        commentId == 0
                    )
                )
            })

        // Lets load-more fire even when the first page does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Raised before loading so the presenter fetches the next page, which showComments
            // then appends.
            pageNumber++
            loadComments()
        }
        adapter.loadMoreModule.isEnableLoadMore = true
    }

    private fun previewImages(list: List<String>?, pos: Int) {
        list?.let { ImagePicker.previewImages(requireActivity(), it, pos) }
    }

    override fun showComments(pageable: Pageable<TopicComment>, code: Int) {
        if (pageNumber == 1) {
            // 如果是二级回复页面的单独出来的第一条数据，则合并到第一页
            // 如果是一级评论页面的按序排列回复的第一条数据，则不需要合并
            if (topReplyId > 0 && pageable.datas.isNotEmpty()) {
                if (pageable.datas[0].replyList.isNotEmpty()) {
                    // Applies only when a target reply was requested. If topReplyId is 57 and the
                    // first comment's first reply has id 57, that reply is copied to the front of
                    // newReplyList. If the id differs, nothing is merged.
                    if (pageable.datas[0].replyList[0].id == topReplyId) {
                        pageable.datas[0].newReplyList.add(0, pageable.datas[0].replyList[0])
                    }
                }
            }

            adapter.setList(pageable.datas)

            // 如果返回数据条数不足规定条数则关闭加载更多
            if (pageable.datas.size < 20) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            adapter.addData(pageable.datas)
            // Resets the load-more state so the next scroll to the end can request another page.
            adapter.loadMoreModule.loadMoreComplete()

            if (!pageable.hasMore()) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    override fun showEmptyView() {
        // Only shown when nothing is listed, so an empty later page does not replace comments
        // already on screen.
        if (adapter.data.size == 0) {
            val emptyView = EmptyView(requireContext())
            emptyView.setImageAndText(R.mipmap.topic_empty_img, R.string.topic_comment_empty, false)
            emptyView.setTopMargin(48)
            adapter.setEmptyView(emptyView.viewBind.root)
        }

    }

    override fun showLoadFailed(msg: String?) {
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyView(requireContext())
            emptyView.setImageAndText(R.mipmap.topic_empty_img, R.string.topic_comment_empty, false)
            // A null or empty message falls back to the empty_epal_message string.
            emptyView.setSubtitle(
                msg?.ifEmpty { getString(R.string.empty_epal_message) } ?: getString(
                    R.string.empty_epal_message
                )
            )
            emptyView.setTopMargin(48)
            // Retries with the current pageNumber rather than resetting it to 1.
            emptyView.setButton(R.string.reload) {
                loadComments()
            }
            adapter.setEmptyView(emptyView.viewBind.root)
        }
    }

    private fun loadComments() {
        // 非一级评论，需要以评论的方式请求回复列单列数据
        if (commentId > 0) {
            presenter.loadReplyComments(pageNumber, topicId, commentId)
        } else {
            presenter.loadComments(pageNumber, topicId, AppUtils.getUserId(), topCommentId, topReplyId)
        }
    }

    @Subscribe
    fun onAddTopicComment(event: OnAddTopicComment) {
        if (event.fromTopic) {
            // This local shadows the field and holds the parent id of the new comment. A value of
            // 0 marks a new top-level comment.
            val commentId = event.topicComment.commentId
            // 如果为0，为增添的一级评论
            if (commentId == 0) {
                adapter.addData(0, event.topicComment)
            } else {
                // 回复评论
                adapter.data.forEachIndexed { position, item ->
                    val data = item
                    // Finds the parent row, raises its reply count, and shows the new reply first
                    // in newReplyList.
                    if (data.id == commentId) {
                        data.replyCount = data.replyCount + 1
                        data.newReplyList.add(0, event.topicComment)
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        } else {
            // 否则是二级回复
            if (this.commentId > 0) {
                // 在自己的回复列表中
                adapter.addData(0, event.topicComment)
            } else {
                // A reply made elsewhere. In a reply list it is inserted at the top. In the
                // top-level list only the parent's reply count is raised, and the reply itself is
                // not added.
                val commentId = event.topicComment.commentId
                adapter.data.forEachIndexed { position, item ->
                    val data = item
                    if (data.id == commentId) {
                        data.replyCount = data.replyCount + 1
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }

    }

    @Subscribe
    fun onDeleteTopicComment(event: OnDeleteTopicComment) {
        // Only the top-level list keeps nested replies, so reply lists ignore deletions.
        if (this.commentId == 0) {
            val commentId = event.topicComment.commentId
            adapter.data.forEachIndexed { position, item ->
                val data = item
                if (data.id == commentId) {
                    // The parent's count drops by one even when the deleted reply is found in
                    // neither list.
                    data.replyCount = data.replyCount - 1
                    // 删除第一级回复
                    val indexNew =
                        data.newReplyList.indexOfFirst { it.id == event.topicComment.id }
                    // newReplyList is searched first. replyList is only searched when the reply is
                    // not in newReplyList, so at most one entry is removed.
                    if (indexNew >= 0) {
                        data.newReplyList.removeAt(indexNew)
                    } else {
                        val index =
                            data.replyList.indexOfFirst { it.id == event.topicComment.id }
                        if (index >= 0) {
                            data.replyList.removeAt(index)
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here means events posted after the view is gone are not delivered to this
        // fragment.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * 点赞
     */
    @Subscribe
    fun onLikeTopicComment(event: OnLikeTopicComment) {
        // Only top-level likes in the top-level list are applied. Reply likes, and any like while
        // this fragment shows replies, leave the list unchanged.
        if (this.commentId == 0) {
            if (event.topicComment.commentId == 0) {
                adapter.data.forEach {
                    val data = it
                    // 一级评论
                    if (data.id == event.topicComment.id) {
                        // Copies both the liked state and the count from the event rather than
                        // changing the count locally. Each match redraws the whole list.
                        data.liked = event.topicComment.liked
                        data.likeCount = event.topicComment.likeCount
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
