package app.verification

import app.base.BaseView

/**
 * The verification screen as its presenter sees it: a checked code ends in onSuccess, a refused one
 * in showError.
 */
interface VerificationListener : BaseView {
    fun onSuccess()

    override fun showError(errorMsg: String)
}
