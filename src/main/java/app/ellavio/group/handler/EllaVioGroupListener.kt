package app.ellavio.group.handler

import app.base.PaymentView

/**
 * Marker interface; it adds no members of its own to PaymentView.
 */
interface EllaVioGroupListener: PaymentView
