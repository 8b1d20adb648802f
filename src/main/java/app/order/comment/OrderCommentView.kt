package app.order.comment

import app.base.PaymentView

/**
 * View contract for the comment screen: PaymentView, plus the comment submitted (and whether the
 * user rating was posted with a reward).
 */
interface OrderCommentView : PaymentView {
    fun onSubmitSucceeded(postUserRating: Boolean)
}
