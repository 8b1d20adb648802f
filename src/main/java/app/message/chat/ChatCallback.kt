package app.message.chat

import app.base.PaymentView

/**
 * Adds no members of its own; a chat screen is typed as a PaymentView.
 */
interface ChatCallback:PaymentView{

}
