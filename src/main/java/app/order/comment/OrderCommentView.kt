package app.order.comment

import app.base.BaseView

/**
 * View contract for the comment screen: BaseView, plus the comment submitted (and whether the
 * user rating was posted with a reward).
 */
interface OrderCommentView : BaseView {
    fun onSubmitSucceeded(postUserRating: Boolean)
}
