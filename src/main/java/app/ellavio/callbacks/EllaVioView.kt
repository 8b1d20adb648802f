package app.ellavio.callbacks

import app.base.PaymentView

/**
 * The team room screen's view type. It adds no members to PaymentView.
 */
interface EllaVioView : PaymentView
