/*
 * Drives the login screen's network calls: password login, mobile code sending, registration
 * verification codes, third-party login, plus an app version check, a device record upload and a
 * Discord bind. Each public method builds a request DTO, runs the call on the io scheduler,
 * delivers the result on the Android main thread to a paired success consumer and error consumer,
 * and hands the subscription to addDisposable. The nested response handlers share one pattern: on
 * an ok response they save state and move on, on the code "10050001" they toast and route to
 * "/router/login", and on any other code they pass the code and message to the errorCodeInvoke
 * lambda. That lambda shows a captcha when the server asks for a validate code. view must be
 * assigned before any call, and the handlers cast it to LoginActivity, so it must be that
 * activity.
 */
package com.dramerex.android.feature.login

import app.util.CommonUtils
import app.api.ApiErrorCode
import app.util2.toastIfNotEmpty
import app.model.user.AppUtils
import app.login.AppUpdateErrorHandler
import app.login.AppUpdateResponseHandler
import app.login.AsyncErrorConsumer
import app.login.BindErrorConsumer
import app.login.DeviceIdErrorConsumer
import app.login.DiscordBindConsumer
import app.login.DiscordLoginConsumer
import app.login.FirstOpenResponseHandler
import app.login.LoginSuccessLambda
import app.login.LoginUiCallback
import app.login.MobileLoginAction
import app.login.PasswordLoginAction
import app.login.ThirdUserIdHideLoadingAction
import app.login.RegisterVerifyCodeAction
import app.login.TwitchLoginConsumer
import app.helper.showCaptcha
import app.account.AppApi
import app.account.DiscordApi
import app.account.ImOrderApi
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.DiscordDTO
import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.entity.dto.ThirdLoginDTO
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.IADTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.verification.VerificationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LoginPresenter : AbsUserPresenter() {
    /**
     * Read by every method and by the nested handlers through presenter.view; reading it before
     * assignment throws UninitializedPropertyAccessException, and the LoginActivity casts throw
     * ClassCastException for any other implementation.
     */
    lateinit var view: LoginUiCallback
    lateinit var discordService: DiscordApi
    /**
     * Nullable, but fetchAppUpdate dereferences it with !!, so it must be set before that call or
     * a NullPointerException is thrown.
     */
    var loginService: AppApi? = null
    /**
     * Same rule as loginService, for fetchIa.
     */
    var accountService: ImOrderApi? = null

    /**
     * Sends the login key and password; reqValidateCode is copied into the body only when it has
     * non-whitespace text, so null, "" and "  " all leave the field unset. When the server answers
     * with the VALIDATE_CODE error, the same body is handed to PasswordLoginAction so the captcha
     * flow can resend it, and the loading state is dismissed. Any other error code is shown
     * through showErrorMessage.
     */
    fun loginByPassword(loginKey: String, password: String, reqValidateCode: String?) {
        val body = LoginDTO().apply {
            this.loginKey = loginKey
            this.password = password
            if (!reqValidateCode.isNullOrBlank()) {
                this.reqValidateCode = reqValidateCode
            }
        }

        addDisposable(
            userService.loginByPassword(body).run {
                // The request runs off the main thread, and observeOn moves the handlers onto the
                // main thread, which they need because they touch views.
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        LoginResponseHandler<Any>(
                        errorCodeInvoke = { code, msg ->
                            if(code == ApiErrorCode.VALIDATE_CODE.code) {
                                showCaptcha(view as LoginActivity, PasswordLoginAction(view as LoginActivity, body))
                                view.dismiss2()
                            } else {
                                (view as LoginActivity).showErrorMessage(msg)
                            }
                        },
                        presenter = this@LoginPresenter
                    ),
                        LoginErrorHandler<Any>(presenter = this@LoginPresenter))
            }

        )
    }

    /**
     * Sends an empty AppUpdateDTO. The result goes to AppUpdateResponseHandler with only the
     * presenter supplied and null for its other three arguments.
     */
    fun fetchAppUpdate() {
        addDisposable(
            loginService!!.checkAppVersion(AppUpdateDTO()).run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        AppUpdateResponseHandler<Any>(null, null, null, this@LoginPresenter),
                        AppUpdateErrorHandler(null))
            }
        )
    }

    /**
     * Wraps androidId in an IADTO and posts it to the absolute address given as the second
     * argument. The result goes to FirstOpenResponseHandler, and failures go to
     * DeviceIdErrorConsumer.
     */
    fun fetchIa(androidId: String) {
        addDisposable(
            accountService!!.submitIaRecord(IADTO(androidId), "https://message.service.example/web/common/ia").run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FirstOpenResponseHandler<Any>(null, null, null, this@LoginPresenter),
                        DeviceIdErrorConsumer<Any>(null))
            }
        )
    }

    /**
     * Sends the given code in a DiscordDTO to the bind endpoint; both consumers receive the
     * presenter.
     */
    fun loginWithDiscord(code: String) {
        addDisposable(
            discordService.bindDiscord(DiscordDTO(code = code)).run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        DiscordBindConsumer<Any>(null, null, null, this@LoginPresenter),
                        BindErrorConsumer<Any>(null, this@LoginPresenter))
            }
        )
    }

    /**
     * Unlike loginByPassword, reqValidateCode is non-null here; a blank value is simply left out
     * of the body.
     */
    fun sendMobileCode(mobile: String, reqValidateCode: String) {
        // The error callback and VerificationErrorHandler dismiss this loading state. The success
        // branch of VerificationResponseHandler dismisses it as well.
        view.showLoading()

        val body = LoginDTO().apply {
            this.mobile = mobile
            if (reqValidateCode.isNotBlank()) {
                this.reqValidateCode = reqValidateCode
            }
        }

        addDisposable(
            userService.sendLoginVerificationCode(body).run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        VerificationResponseHandler<Any>(
                        errorCodeInvoke = { errorCode, errorMsg ->
                            if(errorCode == ApiErrorCode.VALIDATE_CODE.code) {
                                // MobileLoginAction keeps the same body so the captcha flow can
                                // resend the code request; dismiss2 below then runs for both
                                // branches.
                                showCaptcha(view as LoginActivity, MobileLoginAction(view as LoginActivity, body))
                            } else {
                                view.showMessage(errorMsg)
                            }
                            view.dismiss2()
                        },
                        presenter = this@LoginPresenter,
                        loginKey = mobile ),
                        VerificationErrorHandler<Any>( presenter = this@LoginPresenter))
            }
        )
    }

    /**
     * registerType is always set, but only "EMAIL" copies email and only "MOBILE" copies phone.
     * For example, type "MOBILE" with email "a@b" and phone "123" sends mobile "123" and no email.
     * Any other type sends neither value.
     */
    fun registerVerification(email: String, type: String, phone: String, reqValidateCode: String) {
        val body = RegisterVerificationDTO().apply {
            registerType = type
            if (type == "EMAIL") {
                this.email = email
            } else if (type == "MOBILE") {
                this.mobile = phone
            }
            if (reqValidateCode.isNotBlank()) {
               this.reqValidateCode = reqValidateCode
            }
        }

        addDisposable(
            userService.sendRegisterVerificationCode(body).run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( RegisterResponseHandler<Any>(
                        errorCodeInvoke = { errorCode, errorMsg ->
                            if(errorCode == ApiErrorCode.VALIDATE_CODE.code) {
                                // The body, including any reqValidateCode already set, goes to
                                // RegisterVerifyCodeAction for the captcha retry, and the loading
                                // state is closed.
                                showCaptcha(view as LoginActivity, RegisterVerifyCodeAction(view as LoginActivity, body))
                                view.dismiss2()
                            } else {
                                (view as LoginActivity).showErrorMessage(errorMsg)
                            }
                        },
                        presenter = this@LoginPresenter
                    ),
                        RegisterErrorHandler<Any>(presenter = this@LoginPresenter))
            }
        )
    }


    /**
     * Returns before showing loading when openId is null or blank, so no request is made and no
     * dismiss is needed. openId is sent as the third-party token, while refreshToken is only used
     * when opening the bind screen.
     */
    fun loginThirdParty(openId: String?, refreshToken: String?, openIdType: String) {
        if (openId.isNullOrBlank()) {
            return
        }

        view.showLoading()

        addDisposable(
            userService.loginByThird(
                ThirdLoginDTO(
                    thirdType = openIdType,
                    thirdToken = openId
                )
            ).run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ThirdLoginResponseHandler<Any>(
                    errorCodeInvoke = { errorCode, errorMsg ->
                        if(errorCode == ApiErrorCode.NEW_THIRD_ACCOUNT.code) {
                            // For "DISCORD" and "TWITCH", a follow-up request looks up the
                            // provider's user id using openId as the token. Any other type goes
                            // straight to the bind screen.
                            when (openIdType) {
                                "DISCORD" -> {
                                    addDisposable(
                                        discordService.getDiscordId(DiscordDTO(token = openId)).run {
                                            // The success consumer and the error consumer share
                                            // one ThirdUserIdHideLoadingAction as their complete
                                            // callback.
                                            val complete = ThirdUserIdHideLoadingAction(this@LoginPresenter)
                                            subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                    DiscordLoginConsumer<Any>(null, complete, null, this@LoginPresenter),
                                                    AsyncErrorConsumer<Any>(complete, this@LoginPresenter)
                                                )
                                        })
                                }
                                "TWITCH" -> {
                                    addDisposable(
                                        discordService.getTwitchUserId(DiscordDTO(token = openId)).run {
                                            val complete = ThirdUserIdHideLoadingAction(this@LoginPresenter)
                                            subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                    TwitchLoginConsumer<Any>(null, complete, null, this@LoginPresenter),
                                                    AsyncErrorConsumer<Any>(complete, this@LoginPresenter)
                                                )
                                        })
                                }
                                else -> {
                                    // The bind screen gets "" when refreshToken is null.
                                    view.dismiss2()
                                    (view as LoginActivity).openThirdLoginBind(refreshToken ?: "", openIdType)
                                }
                            }
                        } else {
                            view.showMessage(errorMsg)
                            view.dismiss2()
                        }
                    },
                    presenter = this@LoginPresenter
                ), ThirdLoginErrorHandler<Any>(presenter = this@LoginPresenter))
        })
    }

    /**
     * Casts each emitted item to Response<T>; an item of another type throws ClassCastException.
     * When next is null, an ok response stores the returned data as the auth token and starts the
     * user fetch. complete runs after the ok branch, after errorCodeInvoke, and before the toast
     * for "10050001". It does not run when ApiException is thrown.
     */
    class LoginResponseHandler<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            if ((t as Response<T>).isOk) {
                if (next == null) {
                    // data is cast to String. A null data is replaced by a newly created String so
                    // the cast still succeeds.
                    AppUtils.saveAuthToken(EpalApplication.instance, (t.data ?: String::class.java.newInstance()) as String)
                    // doLogin = true also remembers the email or phone once the user is fetched.
                    fetchUser(presenter, true)
                } else {
                    next.invoke(t.data)
                }
                // fetchUser only starts an asynchronous request, so complete runs before the user
                // has loaded.
                complete?.invoke()
            } else {
                // token expired: notify and return to the login page
                if (t.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.apply {
                        toastIfNotEmpty(t.errorMsg)
                    }
                    // The route is passed both as the target and as the "path" extra.
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    if (errorCodeInvoke == null) {
                        // Inside an RxJava subscribe consumer, an exception thrown here is passed
                        // to the paired error consumer, which is LoginErrorHandler for password
                        // login.
                        throw ApiException(t.errorMsg)
                    }else {
                        // Null code or message become "", so the lambdas always receive non-null
                        // strings.
                        errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "" )
                        complete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Builds the display text with CommonUtils.logErrorAndGetMessage, logs the throwable with
     * Timber and shows the text on the activity. It does not call dismiss2.
     */
    class LoginErrorHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + (t as Throwable).localizedMessage, arrayOf<Any>(), t, "it", t)
            Timber.d("login onError: %s", t.localizedMessage)
            (presenter.view as LoginActivity).showErrorMessage(message)
            complete?.invoke()
        }
    }


    /**
     * loginKey is the mobile number the code was sent to. On success with no next, it records the
     * last phone and country code from the activity, closes the loading and opens
     * VerificationActivity with 5 and loginKey.
     */
    class VerificationResponseHandler<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: LoginPresenter,
        private val loginKey: String
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            if ((t as Response<T>).isOk) {
                if (next == null) {
                    // The saved phone is read from the form's etPhone field at response time, not
                    // from loginKey, so an edit made while the request is in flight is what gets
                    // stored.
                    val phone = (presenter.view as LoginActivity).binding.etPhone
                    AppUtils.saveLastPhone((presenter.view as LoginActivity), phone.text.toString())
                    AppUtils.saveLastCode((presenter.view as LoginActivity), (presenter.view as LoginActivity).loginCountryCode)
                    presenter.view.dismiss2()
                    VerificationActivity.startVerification(5, loginKey )
                } else {
                    next.invoke(t.data)
                }
                complete?.invoke()
            } else {
                // token expired: notify and return to the login page
                if (t.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.apply {
                        toastIfNotEmpty(t.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    if (errorCodeInvoke == null) {
                        throw ApiException(t.errorMsg)
                    }else {
                        errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "" )
                        complete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Shows the error and calls dismiss2, which closes the loading that sendMobileCode opened
     * before its request.
     */
    class VerificationErrorHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + (t as Throwable).localizedMessage, arrayOf<Any>(), t, "it", t)
            presenter.view.showMessage(message)
            presenter.view.dismiss2()
            complete?.invoke()
        }
    }

    /**
     * On success with no next, every argument for the verification screen is read from the
     * activity's current sign-up form, not from the request body. isPhoneSignMode picks both the
     * key field and the type, so phone mode sends the etPhoneSign text with "MOBILE".
     */
    class RegisterResponseHandler<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            if ((t as Response<T>).isOk) {
                if (next == null) {
                    val loginKey = (presenter.view as LoginActivity).run {
                        // The loading is dismissed inside run before the key is read, so it closes
                        // even though this branch then navigates away.
                        dismiss2()
                        if (isPhoneSignMode) binding.etPhoneSign.text.toString() else binding.etEmailSign.text.toString()
                    }
                    val type = if (((presenter.view) as LoginActivity).isPhoneSignMode)
                        "MOBILE" else "EMAIL"
                    val password = (presenter.view as LoginActivity).binding.etPasswordSign.text.toString()
                    val areaCode = (presenter.view as LoginActivity).signPhoneAreaCode
                    val countryCode = (presenter.view as LoginActivity).signCountryCode
                    // Passes verificationType 2 and emailPushEnabled false together with the form
                    // values.
                    ARouter.getInstance().build("/router/verification").withString("loginKey", loginKey)
                        .withString("password", password).withString("areaCode", areaCode)
                        .withString("countryCode", countryCode).withString("type", type)
                        .withInt("verificationType", 2).withBoolean("emailPushEnabled", false)
                        .navigation()
                } else {
                    next.invoke(t.data)
                }
                complete?.invoke()
            } else {
                // token expired: notify and return to the login page
                if (t.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.apply {
                        toastIfNotEmpty(t.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    if (errorCodeInvoke == null) {
                        throw ApiException(t.errorMsg)
                    }else {
                        errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "" )
                        complete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Same steps as LoginErrorHandler, except that it logs through Timber.e with the throwable's
     * toString. It does not call dismiss2.
     */
    class RegisterErrorHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + (t as Throwable).localizedMessage, arrayOf<Any>(), t, "it", t)
            (presenter.view as LoginActivity).showErrorMessage(message)
            Timber.e("registerForEmail onError:%s", t.toString())
            complete?.invoke()
        }
    }


    /**
     * Handles the loginByThird response for loginThirdParty. Its ok branch differs from
     * LoginResponseHandler only in the fetchUser flag and the immediate dismiss2, and the non-ok
     * branches follow the same order.
     */
    class ThirdLoginResponseHandler<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            if ((t as Response<T>).isOk) {
                if (next == null) {
                    AppUtils.saveAuthToken(EpalApplication.instance, (t.data ?: String::class.java.newInstance()) as String)
                    // doLogin = false remembers no email or phone. The dismiss2 that follows
                    // clears the loading at once, without waiting for the fetch.
                    fetchUser(presenter, false)
                    presenter.view.dismiss2()
                } else {
                    next.invoke(t.data)
                }
                complete?.invoke()
            } else {
                // token expired: notify and return to the login page
                if (t.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.apply {
                        toastIfNotEmpty(t.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    if (errorCodeInvoke == null) {
                        throw ApiException(t.errorMsg)
                    }else {
                        errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "" )
                        complete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Shows the message and calls dismiss2, which closes the loading that loginThirdParty opened
     * once openId passed its check.
     */
    class ThirdLoginErrorHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: LoginPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + (t as Throwable).localizedMessage, arrayOf<Any>(), t, "it", t)
            presenter.view.showMessage(message)
            presenter.view.dismiss2()
            complete?.invoke()
        }
    }


    /**
     * Static helper shared by the handlers above, which are nested classes without an outer
     * instance and so receive the presenter as a parameter.
     */
    companion object {
        @JvmStatic
        fun fetchUser(presenter: LoginPresenter, doLogin: Boolean) {
            // Requests the current user. On success, LoginSuccessLambda receives the doLogin flag.
            // The second lambda only calls dismiss2, so a failed user fetch closes the loading.
            presenter.requestUser(LoginSuccessLambda(presenter, doLogin),  {
                presenter.view.dismiss2()
            })
        }
    }
}
