package app.verification

import app.base.PaymentView

/**
 * The verification screen as its presenter sees it: a checked code ends in onSuccess, a refused one
 * in showError.
 */
interface VerificationListener : PaymentView {
    fun onSuccess()

    override fun showError(errorMsg: String)
}
