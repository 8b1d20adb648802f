package app.message.chat2

import app.base.PaymentView

/**
 * The conversations view: PaymentView's members, and the order sessions of a user removed once
 * the server has deleted them.
 */
interface ChatViewLink:PaymentView{
    fun removeOrderByUserId(userId: Int)
}
