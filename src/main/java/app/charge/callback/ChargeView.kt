package app.charge.callback

import app.base.PaymentView

/**
 * Adds nothing to PaymentView; it only gives the charge screen its own type.
 */
interface ChargeView : PaymentView
