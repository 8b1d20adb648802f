package app.dress.background

import app.base.PaymentView

/**
 * Declares no members; implementers only need what PaymentView requires.
 */
interface BackgroundListener : PaymentView
