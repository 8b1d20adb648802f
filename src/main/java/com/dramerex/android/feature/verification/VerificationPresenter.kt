/*
 * Drives the account verification screen: it asks the server to send codes for several flows,
 * checks entered codes, and then registers, binds, unbinds or deletes the account. Each request
 * method subscribes on the io scheduler, handles results on the main thread and passes the
 * subscription to addDisposable. Results go to the nested consumers or to observers from
 * app.verification. Many of these cast `view` to VerificationActivity to show errors, a captcha or
 * the resend countdown. `view` must be assigned before any method runs, and `canResend` stays
 * false from the start of startResendTimer until its countdown ends.
 */
package com.dramerex.android.feature.verification

import app.api.ApiErrorCode
import app.helper.showCaptcha
import app.model.user.AppUtils
import app.verification.BindStatusObserver
import app.verification.DeleteResultObserver
import app.verification.DismissCallback
import app.verification.ErrorDisplayObserver
import app.verification.ErrorMessageCallback
import app.verification.ErrorPopupObserver
import app.verification.ErrorTextObserver
import app.verification.LoggingErrorObserver
import app.verification.PersistTokenObserver
import app.verification.RegisterCodeCallback
import app.verification.ResultObserver
import app.verification.ShowResultObserver
import app.verification.SubmitCodeCallback
import app.verification.UserLoadedCallback
import app.verification.VerificationErrorHandler
import app.verification.VerificationListener
import app.verification.VerificationHideLoadingAction
import app.util.CommonUtils
import app.util2.toast
import app.ext.transform
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.BindDTO
import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.entity.dto.RegisterDTO
import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.entity.dto.ResetPasswordVerificationDTO
import com.dramerex.android.entity.dto.VerificationCodeDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also acts as the coroutine scope for `launch` in startResendTimer, since it calls `launch` with
 * no receiver.
 */
class VerificationPresenter : AbsUserPresenter() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Several
     * paths also cast it to VerificationActivity, so any other VerificationListener fails there
     * with ClassCastException.
     */
    lateinit var view: VerificationListener

    /**
     * Starts false and is only written by startResendTimer: cleared when a countdown starts and
     * set true when it ends.
     */
    var canResend: Boolean = false

    /**
     * Checks a code for binding or unbinding. On success, ResponseConsumer either reports success
     * and dismisses (isBind) or sends the unbind request with the same account, type and code.
     * Failures reach BindErrorConsumer.
     */
    fun sendVerificationCode(account: String, code: String, isBind: Boolean, type: String) {
        view.showLoading()
        // isBind picks the bizType. The arguments go in the same order deleteAccount uses:
        // bizType, type, account, code.
        val dto = VerificationCodeDTO(if (isBind) "BIND_ACCOUNT_VERIFICATION_CODE" else "UN_BIND_ACCOUNT_VERIFICATION_CODE",
            type,
            account,
            code)
        addDisposable(
            userService.checkBizVerificationCode(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResponseConsumer(
                        isBind = isBind,
                        presenter = this,
                        account = account,
                        code = code,
                        type = type),
                    BindErrorConsumer(presenter = this),
                )
        )
    }

    /**
     * Checks the reset-password code; success moves on to the new-password screen.
     */
    fun resetPassword(dto: ResetPasswordVerificationDTO) {
        addDisposable(
            userService.comparisonResetPassword(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultObserver<Any>(presenter = this), LoggingErrorObserver<Any>(presenter = this))
        )
    }

    /**
     * Logs in with the code sent to the phone, then saves the token and loads the user.
     */
    fun updatePhone(dto: RegisterDTO) {
        addDisposable(
            userService.loginByVerificationCode(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PersistTokenObserver<Any>(presenter = this), ErrorTextObserver<Any>(presenter = this))
        )
    }

    /**
     * Checks the delete-account code, then deletes the account.
     */
    fun deleteAccount(account: String, code: String, type: String) {
        // Same check endpoint as sendVerificationCode, with the delete-account bizType.
        // DeleteResultObserver gets the code and type for the follow-up request.
        val dto = VerificationCodeDTO("DEL_ACCOUNT_VERIFICATION_CODE", type, account, code)
        addDisposable(
            userService.checkBizVerificationCode(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DeleteResultObserver<Any>(dtoKey = code, dtoValue = type, presenter = this),
                    ErrorDisplayObserver<Any>(presenter = this)
                )
        )
    }

    /**
     * Binds the verified phone or email to the account and reports the new bind status.
     */
    fun bindStatic(dto: BindDTO) {
        // Success and error each get their own VerificationHideLoadingAction, so the loading state
        // is cleared on both paths.
        addDisposable(
            userService.bindAccount(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BindStatusObserver<Any>(onComplete = VerificationHideLoadingAction(this), presenter = this),
                    VerificationErrorHandler<Any>(VerificationHideLoadingAction(this), this)
                )
        )
    }

    /**
     * Counts down the resend label on the main coroutine scope. `it` runs 0 to 59, and each tick
     * waits one second and then shows 60 - it - 1. The first update reads 59 after one second and
     * the last reads 0 after sixty seconds. The label is then reset and resending is allowed
     * again.
     */
    fun startResendTimer() {
        // Cleared before the coroutine starts, so a check right after this call already sees
        // false.
        canResend = false
        launch {
            repeat(60) {
                delay(1000)
                (view as VerificationActivity).binding.tvResend.setTextColor((view as VerificationActivity).getColor(R.color.colorDivider))
                (view as VerificationActivity).binding.tvResend.text = (view as VerificationActivity).getString(R.string.resend_format, (60 - it - 1).toString())
            }
            (view as VerificationActivity).binding.tvResend.text = (view as VerificationActivity).getString(R.string.resend)
            (view as VerificationActivity).binding.tvResend.setTextColor((view as VerificationActivity).getColor(R.color.color_AF93EF))
            // Set only after the last tick, when the label and colour have been restored.
            canResend = true
        }
    }

    /**
     * 注册
     */
    fun register(dto: RegisterDTO) {
        Timber.d("register:%s", dto.toString())
        // On success, StringResponseConsumer stores the returned string as the auth token and
        // loads the user. Non-OK responses go to the lambda below, and thrown errors go to
        // ErrorMessageConsumer.
        addDisposable(userService.registerByPassword(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StringResponseConsumer(
                    errorCodeInvoke = { errorCode, errorMsg ->
                        if (errorCode == ApiErrorCode.VALIDATE_CODE.code) {
                            // The captcha callback carries the original dto, so the registration
                            // can be sent again once the captcha is passed.
                            showCaptcha(view as VerificationActivity, RegisterCodeCallback(
                                registerDto = dto,
                                activity = view as VerificationActivity
                            ))
                        } else {
                            (view as VerificationActivity).showError(errorMsg)
                        }
                    },
                    presenter = this
                ),
                ErrorMessageConsumer(presenter = this)
            )
        )
    }

    /**
     * Maps verificationType to a send-code request: 1 reset password, 2 register, 3 bind, 4 delete
     * account, 5 mobile login, 6 unbind. Any other value builds no request, so nothing is
     * subscribed and nothing in this method dismisses the loading shown at the start.
     * reqValidateCode is attached only for types 1, 2 and 5, and only when it is not blank.
     */
    fun requestVerificationCode(verificationType: Int, registerType: String, loginKey: String, code: String, reqValidateCode: String?) {
        view.showLoading()
        // Holds the chosen request Observable, not a Disposable. It stays null for unknown types.
        var disposable: Observable<Response<String>>? = null
        when (verificationType) {
            6 -> {
                val dto = VerificationCodeDTO()
                dto.sendKey = loginKey
                dto.bizType = "UN_BIND_ACCOUNT_VERIFICATION_CODE"
                dto.mediaType = registerType
                disposable = userService.sendBizVerificationCode(dto)
            }
            3 -> {
                val dto = VerificationCodeDTO()
                dto.sendKey = loginKey
                dto.bizType = "BIND_ACCOUNT_VERIFICATION_CODE"
                dto.mediaType = registerType
                disposable = userService.sendBizVerificationCode(dto)
            }
            5 -> {
                val dto = LoginDTO()
                dto.mobile = loginKey
                if (!reqValidateCode.isNullOrBlank()) {
                    dto.reqValidateCode = reqValidateCode
                }
                disposable = userService.sendLoginVerificationCode(dto)
            }
            2 -> {
                val dto = RegisterVerificationDTO()
                dto.registerType = registerType
                // "EMAIL" fills email. "MOBILE" fills mobile as code followed by loginKey, so code
                // "44" and loginKey "7000000000" give "447000000000". Any other registerType
                // leaves both unset.
                when (registerType) {
                    "EMAIL" -> {
                        dto.email = loginKey
                    }
                    "MOBILE" -> {
                        dto.mobile = code + loginKey
                    }
                }
                if (!reqValidateCode.isNullOrBlank()) {
                    dto.reqValidateCode = reqValidateCode
                }
                disposable = userService.sendRegisterVerificationCode(dto)
            }
            1 -> {
                val dto = ResetPasswordVerificationDTO()
                dto.loginKey = loginKey
                dto.resetPasswordType = registerType
                if (!reqValidateCode.isNullOrBlank()) {
                    dto.reqValidateCode = reqValidateCode
                }
                disposable = userService.sendResetPasswordVerificationCode(dto)
            }
            4 -> {
                val dto = VerificationCodeDTO()
                dto.sendKey = loginKey
                dto.bizType = "DEL_ACCOUNT_VERIFICATION_CODE"
                dto.mediaType = registerType
                disposable = userService.sendBizVerificationCode(dto)
            }
        }

        if (disposable != null) {
            // The same lambda is given to the success and error consumers, so the loading view is
            // dismissed on either path.
            val dismiss = {
                view.dismiss2()
            }
            addDisposable(
                disposable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResendResponseConsumer(
                            complete = dismiss,
                            errorCodeInvoke = { errorCode, errorMsg ->
                                if (errorCode == ApiErrorCode.VALIDATE_CODE.code) {
                                    // A captcha is offered only for the flows that can carry
                                    // reqValidateCode. For types 3, 4 and 6 this error code only
                                    // dismisses the loading.
                                    if (verificationType == 1 ||
                                        verificationType == 2 ||
                                        verificationType == 5
                                    ) {
                                        showCaptcha(view as VerificationActivity, SubmitCodeCallback(activity = view as VerificationActivity))
                                    }
                                } else {
                                    // Any other error code shows the server message through the
                                    // listener, without a cast.
                                    view.showMessage(errorMsg)
                                }
                            },
                            presenter = this),
                        ErrorPromptConsumer(complete = dismiss, presenter = this))
            )
        }
    }

    /**
     * Handles one Response in three ways: OK, the token-expired code "10050001", or any other
     * error. An ApiException thrown here when errorCodeInvoke is null is caught by RxJava's lambda
     * observer, which disposes the stream and passes the exception to the error consumer given to
     * subscribe.
     */
    private class ResponseConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        isBind: Boolean,
        presenter: VerificationPresenter,
        type: String,
        code: String,
        account: String) : Consumer<Response<T>> {

        /**
         * The constructor values are copied into private fields for use in accept.
         */
        private val isBind = isBind
        private val presenter: VerificationPresenter = presenter
        private val account = account
        private val code = code
        private val type = type

        override fun accept(response: Response<T>) {
            if (response.isOk) {
                if (next != null) {
                    next.invoke(response.data)
                    complete?.invoke()
                } else {
                    // Only sendVerificationCode builds this consumer, and it never passes next, so
                    // this branch always runs on success. When isBind is false, a successful check
                    // sends an unbind request with the same account, type and code.
                    if (isBind) {
                        (presenter.view as VerificationActivity).onSuccess()
                        presenter.view.dismiss2()
                    } else {
                        presenter.addDisposable(
                            presenter.userService.unbindAccount(BindDTO(account, type, code))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ShowResultObserver<Any?>(presenter = presenter),
                                    ErrorPopupObserver(presenter = presenter),
                                )
                        )
                    }
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // token expired
                complete?.invoke()
                // With no application instance, the toast is skipped but navigation is still
                // attempted with a null context.
                EpalApplication.instance?.toast(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                } else {
                    // A null code or message is passed on as an empty string, so callers comparing
                    // against ApiErrorCode values never see null.
                    errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * `t.transform()` turns the throwable into display text shown on the activity.
     * sendVerificationCode passes no `complete`, so nothing further runs after the message.
     */
    private class BindErrorConsumer(private val complete: (() -> Unit)? = null, private val presenter: VerificationPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("responseAsync error -> " + t.localizedMessage)
            val message = t.transform()
            (presenter.view as VerificationActivity).showError(message)
            complete?.invoke()
        }
    }

    /**
     * Used only for send-code requests. With no `next`, success toasts a resend message and
     * restarts the countdown. The restart goes through the activity's own `presenter` property,
     * not the `presenter` field.
     */
    private class ResendResponseConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: VerificationPresenter) : Consumer<Response<T>> {

        override fun accept(response: Response<T>) {
            if (response.isOk) {
                if (next != null) {
                    next.invoke(response.data)
                    complete?.invoke()
                } else {
                    (presenter.view as VerificationActivity).toast((presenter.view as VerificationActivity)
                        .getString(R.string.resend_success))
                    (presenter.view as VerificationActivity).presenter.startResendTimer()
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // token expired
                complete?.invoke()
                EpalApplication.instance?.toast(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                } else {
                    errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * With no `next`, success treats the data as the auth token. Null data is saved as "", and
     * non-String data fails the cast with ClassCastException, which RxJava sends to the error
     * consumer. After saving, the user profile is loaded.
     */
    private class StringResponseConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: VerificationPresenter) : Consumer<Response<T>> {

        override fun accept(response: Response<T>) {
            if (response.isOk) {
                if (next != null) {
                    next.invoke(response.data)
                    complete?.invoke()
                } else {
                    AppUtils.saveAuthToken(EpalApplication.instance, (response.data ?: "") as String)
                    // Loaded only after the token is saved, so the request can rely on the stored
                    // token.
                    presenter.loadUserInfo()
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // token expired
                complete?.invoke()
                EpalApplication.instance?.toast(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                } else {
                    errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * Same handling as BindErrorConsumer, used by register. The activity shows the message through
     * showError.
     */
    private class ErrorMessageConsumer(private val complete: (() -> Unit)? = null, private val presenter: VerificationPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("responseAsync error -> " + t.localizedMessage)
            val message = t.transform()
            (presenter.view as VerificationActivity).showError(message)
            complete?.invoke()
        }
    }

    /**
     * Shows the message through the listener's showMessage, which needs no cast.
     * requestVerificationCode passes its dismiss lambda, so the loading view also closes on a
     * network or parsing failure.
     */
    private class ErrorPromptConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: VerificationPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("responseAsync error -> " + t.localizedMessage)
            val message = t.transform()
            presenter.view.showMessage(message)
            complete?.invoke()
        }
    }

    /**
     * Hands the three callbacks to requestUser on the base presenter: one for a loaded user, one
     * for an error message and one that dismisses. The debug log is written after the request is
     * issued, not after it finishes.
     */
    fun loadUserInfo() {
        requestUser(UserLoadedCallback(this),
            ErrorMessageCallback(this),
            DismissCallback(presenter = this))
        Timber.d("getUserInfo")
    }
}
