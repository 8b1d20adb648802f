package app.order.pay

import app.base.BaseView

/**
 * The screen a PaymentDialog pays for: its loading and messages, the order paid, and the dialog
 * closed with the order still unpaid. A screen overrides the events it acts on.
 */
interface PaymentListener : BaseView {
    fun onPaymentDismissed() {}

    fun onPaySucceeded(orderNo: String) {}
}
