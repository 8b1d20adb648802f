/*
 * Sends the IM auto-reply settings to the server on an IO thread and handles the reply on the main
 * thread. The view and service properties must be assigned before saveSetting is called. A loading
 * state is shown first and is dismissed on every outcome.
 */
package com.dramerex.android.feature.setting.im

import app.account.MerchantApi
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RenreTroSettingDTO
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import renretro.callback.RenreTroHost

class RenreTroSettingPresenter : AbsPresenter() {

    /**
     * Both are lateinit, so calling saveSetting before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: RenreTroHost
    lateinit var service: MerchantApi

    fun saveSetting(dto: RenreTroSettingDTO) {
        view.showLoading()
        val d = service.updateImAutoReply(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // There are three outcomes: success rebinds the reply views, the code below sends
                // the user to the login route, and any other failure is thrown.
                if (it.isOk) {
                    // a missing payload is replaced by a new instance
                    val data = it.data ?: Any::class.java.newInstance()
                    (view as RenreTroSettingActivity).bindReplyViews()
                    view.dismiss2()
                } else if (it.errorCode == "10050001") {
                    // token expired: back to login
                    view.dismiss2()
                    // The toast is skipped when EpalApplication.instance is null.
                    EpalApplication.instance?.let { epalApplication ->
                        showToastIfNotEmpty(
                            epalApplication,
                            it.errorMsg
                        )
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    // RxJava routes an exception thrown in the success consumer to the error
                    // consumer below, so the message still reaches the view and the loading state
                    // is dismissed.
                    throw ApiException(it.errorMsg)
                }
            }, {
                // This handles both network failures and the ApiException thrown above.
                val msg =
                    CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
                view.showMessage(msg)
                view.dismiss2()
            })

        // The subscription handle is kept through addDisposable rather than dropped.
        addDisposable(d)
    }
}
