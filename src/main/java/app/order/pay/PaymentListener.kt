package app.order.pay

import app.base.PaymentView

/**
 * The screen a PaymentDialog pays for: its loading and messages, and the dialog closed with the
 * order still unpaid.
 */
interface PaymentListener : PaymentView {
    fun onPaymentDismissed()
}
