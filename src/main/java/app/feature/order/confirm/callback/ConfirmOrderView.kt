package app.feature.order.confirm.callback

import app.base.PaymentView

/**
 * Adds no members to PaymentView. It gives the confirm-order view its own type.
 */
interface ConfirmOrderView : PaymentView
