package com.dramerex.android.feature.login.bind

import app.login.bind.BindErrorConsumer
import app.login.bind.BindListener
import app.login.bind.BindSuccessConsumer
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.dto.ThirdLoginDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BindPresenter : AbsUserPresenter() {


    /**
     * Must be assigned before bind is called, or the lateinit access throws.
     */
    lateinit var view: BindListener

    /**
     * Always binds with the password login type. On success the token is saved and the user
     * loaded; on failure the loading indicator is hidden and the server message is shown.
     */
    fun bind(account: String, password: String, id: String, type: String) {
        view.showLoading()
        addDisposable(
            userService.bindThirdAccount(
                ThirdLoginDTO(
                    thirdId = id,
                    thirdType = type,
                    bindType = "PASSWORD",
                    loginKey = account,
                    password = password
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindSuccessConsumer(presenter = this), BindErrorConsumer(presenter = this))
        )
    }
}
