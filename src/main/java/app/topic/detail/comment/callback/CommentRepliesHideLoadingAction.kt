/*
 * No-argument function object that calls dismiss2 on the comment presenter's view when invoked.
 */
package app.topic.detail.comment.callback

import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter

class CommentRepliesHideLoadingAction (private val presenter: TopicCommentPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
