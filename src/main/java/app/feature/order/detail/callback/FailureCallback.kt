package app.feature.order.detail.callback

import app.base.PaymentView

/**
 * Adds no members; anything implementing it is simply a PaymentView.
 */
interface FailureCallback : PaymentView
