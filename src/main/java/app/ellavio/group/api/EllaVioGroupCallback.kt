package app.ellavio.group.api

import app.base.PaymentView

/**
 * Marker interface; it adds no members of its own to PaymentView.
 */
interface EllaVioGroupCallback: PaymentView
