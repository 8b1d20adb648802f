package com.dramerex.android.feature.login.bind

import app.login.bind.BindListener
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.dto.ThirdLoginDTO

class BindPresenter : AbsUserPresenter() {


    /**
     * Must be assigned before bind is called, or the lateinit access throws.
     */
    lateinit var view: BindListener

    /**
     * Always binds with the password login type. On failure the loading indicator is hidden and
     * the server message is shown.
     */
    fun bind(account: String, password: String, id: String, type: String) {
        view.showLoading()
        addDisposable(
            api.thirdLogin(
                ThirdLoginDTO(
                    thirdId = id,
                    thirdType = type,
                    loginType = "PASSWORD",
                    account = account,
                    password = password
                )
            ).responseAsync({
                onLoginSuccess(it)
            }, { _, errorMsg ->
                view.hideLoading()
                view.toast(errorMsg)
            })
        )
    }
}
