package app.register.basic

import app.base.PaymentView

/**
 * Adds nothing to PaymentView and only gives the contract its own name.
 */
interface BasicInfoContract : PaymentView {
}
