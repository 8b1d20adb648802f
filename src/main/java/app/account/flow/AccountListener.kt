package app.account.flow

import app.base.BaseView

/**
 * The account screen as its presenter sees it; sendCode is told where a delete-account code went.
 */
interface AccountListener: BaseView {
    fun sendCode(sendKey: String, type: String)
}
