package app.ellavio.callbacks

import app.base.PaymentView

/**
 * Marker for team room views; it adds nothing beyond PaymentView.
 */
interface EllaVioEventListener : PaymentView {}
