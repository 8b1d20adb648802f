package app.order.list.callback

import app.base.PaymentView

/**
 * Marker contract for the order list; adds nothing to PaymentView.
 */
interface OrderListCallback : PaymentView
