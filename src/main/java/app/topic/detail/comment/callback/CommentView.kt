package app.topic.detail.comment.callback

import app.base.PaymentView

/**
 * Comment screens use the PaymentView contract and add no members of their own.
 */
interface CommentView : PaymentView
