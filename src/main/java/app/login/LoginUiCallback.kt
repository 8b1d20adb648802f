/*
 * View contract for the login screen, adding error display and third-party bind opening to
 * BaseView.
 */
package app.login

import app.base.BaseView

/**
 * 登录页 View 接口
 */
interface LoginUiCallback : BaseView {
    fun showErrorMessage(errorMsg: String)

    fun openThirdLoginBind(id: String, type: String)
}
