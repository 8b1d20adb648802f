package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicCommentReplyListPresenter

/**
 * Dismisses loading on the reply list view, shared by the reply success and error consumers.
 */
internal class ReplyListHideLoadingAction(private val presenter: TopicCommentReplyListPresenter) :
    ()
    -> Unit {
    override fun invoke() = presenter.view.dismiss2()
}
