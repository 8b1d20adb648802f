package app.member.plus

import app.base.PaymentView

/**
 * The subscribe screen's view: PaymentView plus starting a purchase and hearing that it succeeded.
 */
interface PlusSubscribeView : PaymentView {
    fun startPurchase(upgrade: Boolean, productId: String, oldToken: String, vip: Boolean)

    fun onSubscribeSuccess()
}
