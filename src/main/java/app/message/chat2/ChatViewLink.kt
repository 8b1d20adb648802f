package app.message.chat2

import app.base.PaymentView

/**
 * Adds no members of its own; the chat view contract comes from PaymentView.
 */
interface ChatViewLink:PaymentView{

}
