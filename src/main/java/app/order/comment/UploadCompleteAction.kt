package app.order.comment

import com.dramerex.android.feature.order.comment.OrderCommentPresenter

/**
 * Completion callback for an image upload that calls dismiss2 on the presenter's view.
 */
class UploadCompleteAction(private val presenter: OrderCommentPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
