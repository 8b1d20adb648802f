package app.member.plus

import app.base.BaseView

/**
 * The subscribe screen's view: BaseView plus starting a purchase and hearing that it succeeded.
 */
interface PlusSubscribeView : BaseView {
    fun startPurchase(upgrade: Boolean, productId: String, oldToken: String, vip: Boolean)

    fun onSubscribeSuccess()
}
