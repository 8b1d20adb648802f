package app.message.chat2

import app.base.BaseView

/**
 * The conversations view: BaseView's members, and the order sessions of a user removed once
 * the server has deleted them.
 */
interface ChatViewLink:BaseView{
    fun removeOrderByUserId(userId: Int)
}
