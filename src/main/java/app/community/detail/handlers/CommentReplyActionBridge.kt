/*
 * Connects the reply bar of the comment reply list screen to that screen's presenter. Closing the
 * input sends a like or unlike for the current comment, and sending posts a reply through the
 * presenter's service. The reply runs on the IO scheduler and is observed on the main thread. The
 * resulting disposable is handed to the presenter.
 */
package app.community.detail.handlers

import app.model.user.AppUtils
import com.dramerex.android.entity.dto.TopicReplyCommentDTO
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.feature.community.detail.TopicCommentReplyActionWidget
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CommentReplyActionBridge(private val activity: TopicCommentReplyListActivity) :
    TopicCommentReplyActionWidget.ReplyActionListener {

    override fun onInputClosed() {
        val comment = activity.topicComment ?: return

        // The request carries the opposite of the current state: a liked comment sends CANCELED,
        // an unliked one sends LIKED.
        if (comment.liked) {
            activity.presenter.likeComment("CANCELED", AppUtils.getUserId(), comment.id, comment.commentatorId )
        } else {
            activity.presenter.likeComment("LIKED", AppUtils.getUserId(), comment.id, comment.commentatorId )

        }
    }

    override fun onSend(replyContent: String?, vipFlag: Int, commentId: String?) {
        val presenter = (activity.presenter)

        // Loading is shown before subscribing; both consumers below share one hide action, so it
        // is dismissed on success and on error.
        presenter.view.showLoading()
        val dto = TopicReplyCommentDTO(vipFlag)
        dto.content = replyContent
        dto.replyId = commentId
        presenter.service.replyComment(dto = dto)
            .run {
                val hideLoading: () -> Unit = ReplyListHideLoadingAction(presenter)
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ReplyCommentResponseConsumer<TopicComment>(presenter = presenter, finallyCallback = hideLoading),
                        ReplyErrorConsumer(presenter = presenter, finallyCallback = hideLoading)
                    )
            }
            .run(presenter::addDisposable)
    }
}
