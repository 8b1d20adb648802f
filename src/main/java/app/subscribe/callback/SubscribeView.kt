package app.subscribe.callback

import app.base.PaymentView

/**
 * PaymentView plus the call the receipt check makes once the membership changed.
 */
interface SubscribeView : PaymentView {
    fun notifyVipStatusChanged()
}
