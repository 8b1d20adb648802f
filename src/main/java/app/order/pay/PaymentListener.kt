package app.order.pay

import app.base.PaymentView

/**
 * The screen a PaymentDialog pays for: its loading and messages, the order paid, and the dialog
 * closed with the order still unpaid. A screen overrides the events it acts on.
 */
interface PaymentListener : PaymentView {
    fun onPaymentDismissed() {}

    fun onPaySucceeded(orderNo: String) {}
}
