package app.feature.ellavio.topic

import app.base.PaymentView

/**
 * Marker interface; it adds no members of its own to PaymentView.
 */
interface EllaVioLifeStyleCallback: PaymentView
