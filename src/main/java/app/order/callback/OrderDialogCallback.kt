package app.order.callback

import app.base.PaymentView

/**
 * Declares nothing of its own; all members come from PaymentView.
 */
interface OrderDialogCallback : PaymentView {

}
