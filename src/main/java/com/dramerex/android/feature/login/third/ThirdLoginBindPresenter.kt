/*
 * Registers a new account from a third-party identity: the request runs on the IO scheduler, and
 * its result reaches consumers built around this presenter on the main thread.
 */
package com.dramerex.android.feature.login.third

import app.login.third.ThirdLoginErrorConsumer
import app.login.third.ThirdLoginListener
import app.login.third.ThirdLoginSuccessConsumer

import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.dto.ThirdLoginDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThirdLoginBindPresenter : AbsUserPresenter() {

    lateinit var view: ThirdLoginListener

    fun doThirdLogin(id: String, type: String) {
        // view is lateinit, so it must be assigned before this call, or this line throws.
        view.showLoading()
        addDisposable(userService.registerByThird(ThirdLoginDTO(thirdId = id, thirdType = type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThirdLoginSuccessConsumer(presenter = this), ThirdLoginErrorConsumer(presenter = this)))
    }
}
