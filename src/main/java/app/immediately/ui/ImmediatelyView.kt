package app.immediately.ui

import app.base.PaymentView

/**
 * Marker for the immediately screen; adds nothing beyond PaymentView.
 */
interface ImmediatelyView: PaymentView
