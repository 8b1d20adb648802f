package app.dramerex.ui

import app.base.PaymentView

/**
 * Adds no members to PaymentView.
 */
interface EpalView: PaymentView
