package app.dramerex.ui

import app.base.PaymentView

/**
 * Adds to PaymentView the error state that the e-pal presenter's consumers switch on and off.
 */
interface EpalView: PaymentView {
    fun showError()

    fun hideError()
}
