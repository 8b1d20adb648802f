package app.message.detail.game

import app.base.PaymentView

/**
 * Adds no members beyond those of PaymentView.
 */
interface GameCallback:PaymentView
