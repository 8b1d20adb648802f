/*
 * Consumes the place lookup started by PersonalInfoPresenter.updateLocation. On success, a
 * supplied next callback gets the payload; with none supplied, the presenter reloads and redraws
 * the profile through showUserInfo. On failure, the token-expired code sends the user to login,
 * and any other code goes to the error callback or is thrown.
 */
package com.dramerex.android.feature.personal

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Location
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class LocationConsumer<T>(
    nextAction: ((T?) -> Unit)? = null,
    completeAction: (() -> Unit)? = null,
    errorCodeInvokeAction: ((String, String) -> Unit)? = null,
    private val presenter: PersonalInfoPresenter
) : Consumer<Response<T>> {
    private val nextAction = nextAction
    private val completeAction = completeAction
    private val errorCodeInvokeAction = errorCodeInvokeAction

    @Throws(Exception::class)
    override fun accept(it: Response<T>) {
        if (it.isOk) {
            // With a callback present, it gets the possibly null data, and the method returns
            // before the default path.
            nextAction?.let { action ->
                action(it.data)
                completeAction?.invoke()
                return
            }

            if (nextAction == null) {
                val data = it.data ?: (Location::class.java.newInstance() as T)
                (data as Location)
                presenter.showUserInfo()
                completeAction?.invoke()
            }
        } else {

            // token expired: show the message and go back to login
            if ("10050001" == it.errorCode) {
                completeAction?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, it.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                // invoke returns Unit, so the throw happens only when no callback is set. RxJava
                // then passes the exception to LocationErrorConsumer, and completeAction is
                // skipped.
                errorCodeInvokeAction?.invoke(it.errorCode?:"", it.errorMsg?:"") ?: throw ApiException(it.errorMsg)
                completeAction?.invoke()
            }
        }
    }
}
