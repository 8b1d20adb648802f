package com.dramerex.android.feature.login.third

import app.login.third.ThirdLoginListener

import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.dto.ThirdLoginDTO
import app.ext.responseAsync

class ThirdLoginBindPresenter : AbsUserPresenter() {

    /**
     * Must be assigned before doThirdLogin runs, or the lateinit access throws.
     */
    lateinit var view: ThirdLoginListener

    fun doThirdLogin(id: String, type: String) {
        view.showLoading()
        // On failure the loading state is cleared here and the server message is shown.
        addDisposable(userService.thirdLogin(ThirdLoginDTO(thirdId = id, thirdType = type))
                .responseAsync({
                    onLoginSuccess(it)
                }, { _, errorMsg ->
                    view.hideLoading()
                    view.showToast(errorMsg)
                }))
    }
}
