/*
 * No-argument function object whose invoke calls dismiss2 on the comment presenter's view; it
 * holds no other state.
 */
package app.topic.detail.comment.callback

import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter

class RemoveCommentHideLoadingAction(private val presenter: TopicCommentPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
