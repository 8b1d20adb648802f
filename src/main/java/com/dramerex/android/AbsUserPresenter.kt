/*
 * Fetches the current user's basic info from the injected UserApi on the io scheduler, delivers it
 * on the main thread and registers the subscription through addDisposable. SuccessConsumer unwraps
 * the Response. An ok result saves the user and calls the success callback. A failed one either
 * handles the session error code, passes the code to a callback, or throws ApiException.
 * ErrorConsumer logs any error, passes it to onError with its message, then calls onComplete.
 */
package com.dramerex.android

import app.account.UserApi
import app.model.user.AppUtils
import app.util.logErrorAndGetMessage
import app.util.navigateAfterInit
import app.util2.showToastIfNotEmpty
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

open class AbsUserPresenter : AbsScopePresenter() {

    @Inject
    lateinit var userService: UserApi

    /**
     * nextWithNullData and errorCodeInvoke stay null here, so an ok result goes through the
     * save-and-next path and any other failure code throws into ErrorConsumer. onComplete
     * therefore runs on every path as the last step.
     */
    fun requestUser(
        onSuccessCallBack: (user: User) -> Unit,
        onError: (Throwable.(message: String) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        addDisposable(userService.getBaseInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SuccessConsumer(
                    complete = onComplete,
                    next = onSuccessCallBack
                ),
                ErrorConsumer(onComplete, onError)
            )
        )
    }

    private class SuccessConsumer(
        private val nextWithNullData: ((data: User?) -> Unit)? = null,
        private val complete: (() -> Unit)?,
        private val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        private val next: (data: User) -> Unit
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            t as Response<User>
            if (t.isOk()) {
                if (nextWithNullData == null) {
                    // Null data becomes a new User made by reflection, so next never receives
                    // null, and that object is the one saved.
                    val data = t.data ?: User::class.java.newInstance()
                    AppUtils.saveUser(
                        EpalApplication.instance, data
                    )
                    next.invoke(data)
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(t.data)
                    complete?.invoke()
                }
            } else {
                //登录已失效
                if (t.errorCode == "10050001") {
                    // For this code, complete runs first, then a toast shows errorMsg and the app
                    // navigates to the login route. Nothing is thrown, so ErrorConsumer is not
                    // reached.
                    complete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                    EpalApplication.instance.navigateAfterInit("/router/login")
                } else if (errorCodeInvoke == null) {
                    // RxJava routes an exception thrown in the onNext consumer to the error
                    // consumer, which then logs it and calls onComplete.
                    throw ApiException(t.errorMsg)
                } else {
                    errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    private class ErrorConsumer(
        private val complete: (() -> Unit)?,
        private val onError: (Throwable.(message: String) -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            val it = t as Throwable
            val message = logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                throwable = it
            )
            // onError gets the throwable as its receiver and the logged message as its argument.
            onError?.invoke(
                it,
                message
            )
            complete?.invoke()
        }

    }
}
