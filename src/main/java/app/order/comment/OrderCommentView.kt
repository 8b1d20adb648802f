package app.order.comment

import app.base.PaymentView

/**
 * View contract for the comment screen. It adds nothing beyond PaymentView.
 */
interface OrderCommentView : PaymentView
