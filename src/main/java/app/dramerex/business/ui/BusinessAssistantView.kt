package app.dramerex.business.ui

import app.base.PaymentView

/**
 * Adds no members to PaymentView.
 */
interface BusinessAssistantView : PaymentView
