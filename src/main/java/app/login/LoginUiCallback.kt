package app.login

import app.base.PaymentView

/**
 * 登录页 View 接口
 */
interface LoginUiCallback : PaymentView {
    fun showErrorMessage(errorMsg: String)

    fun openThirdLoginBind(id: String, type: String)
}
