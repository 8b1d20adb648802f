package app.model.user

import app.base.PaymentView

/**
 * Marker type that adds nothing to PaymentView.
 */
interface BlackListHost : PaymentView
