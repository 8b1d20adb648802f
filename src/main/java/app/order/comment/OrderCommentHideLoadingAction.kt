/*
 * Invoked as a no-argument callback, it calls dismiss2 on the presenter's view.
 */
package app.order.comment

import com.dramerex.android.feature.order.comment.OrderCommentPresenter

class OrderCommentHideLoadingAction(val presenter: OrderCommentPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
