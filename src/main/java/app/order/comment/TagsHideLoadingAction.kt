/*
 * Completion callback for the tag request that calls dismiss2 on the presenter's view.
 */
package app.order.comment

import com.dramerex.android.feature.order.comment.OrderCommentPresenter

class TagsHideLoadingAction(private val presenter: OrderCommentPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
