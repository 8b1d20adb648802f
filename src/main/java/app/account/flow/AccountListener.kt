package app.account.flow

import app.base.PaymentView

/**
 * The account screen as its presenter sees it; sendCode is told where a delete-account code went.
 */
interface AccountListener: PaymentView {
    fun sendCode(sendKey: String, type: String)
}
