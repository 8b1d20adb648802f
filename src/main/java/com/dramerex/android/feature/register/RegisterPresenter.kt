/*
 * Sends a registration verification-code request and routes the server's reply back to the
 * registration screen. sendVerificationCode builds a DTO that carries the email or the phone
 * number, depending on the register type. It runs the call on the IO scheduler and delivers the
 * result on the main thread to RegisterResponseHandler, or to RegisterErrorHandler if the stream
 * fails. A successful reply opens the verification route with the form's values, a validate-code
 * error opens a captcha, and other errors dismiss loading and toast the message. Both handlers
 * cast presenter.view to RegisterActivity, so service and view must be assigned first.
 */
package com.dramerex.android.feature.register

import app.account.UserApi
import app.api.ApiErrorCode
import app.helper.showCaptcha
import app.register.RegisterCodeVerifier
import app.register.RegisterMarker
import app.util.CommonUtils
import app.util2.toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class RegisterPresenter : AbsPresenter() {

    /**
     * lateinit: reading it before assignment throws, so it must be set before sendVerificationCode
     * runs.
     */
    lateinit var service: UserApi

    /**
     * Both handlers cast this to RegisterActivity, so a view of any other type fails with
     * ClassCastException.
     */
    lateinit var view: RegisterMarker

    // Registration verification code
    fun sendVerificationCode(
        email: String,
        type: String, phone: String, reqValidateCode: String
    ) {
        val dto = RegisterVerificationDTO()
        dto.registerType = type
        // Any type other than EMAIL or MOBILE leaves both email and mobile unset, so only
        // registerType is sent.
        if ("EMAIL" == type) { // Email
            dto.email = email
        } else if ("MOBILE" == type) { // Phone
            dto.mobile = phone
        }
        // An empty or whitespace-only code leaves reqValidateCode unset rather than sending a
        // blank value.
        if (reqValidateCode.isNotBlank()) {
            dto.reqValidateCode = reqValidateCode
        }

        val d = service
            .sendRegisterVerificationCode(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RegisterResponseHandler(
                    errorCodeInvoke = { errorCode, msg ->
                        if(errorCode == ApiErrorCode.VALIDATE_CODE.code){
                            val activity = view as RegisterActivity
                            // The same dto goes to the verifier, so the captcha step keeps the
                            // type and the email or phone chosen above.
                            showCaptcha(activity, RegisterCodeVerifier(activity, dto))
                        }else{
                            (view as RegisterActivity).run {
                                dismiss2()
                                toast(msg)
                            }
                        }
                    },  presenter = this),
                RegisterErrorHandler(presenter = this),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        addDisposable(d)
    }

    /**
     * With next left null, as in sendVerificationCode, a successful reply takes the built-in
     * navigation branch instead of a caller callback.
     */
    class RegisterResponseHandler(
        private val next: ((String?) ->Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: RegisterPresenter) :
        Consumer<Any> {
        override fun accept(t: Any) {
            val v = t as Response<String>
            if (v.isOk) {
                if(next == null){
                    // Missing data falls back to a new instance of the data type
                    val d = v.data ?: String::class.java.newInstance()
                    val activity = presenter.view as RegisterActivity
                    activity.run {
                        dismiss2()
                        // For example, a phone registration sends the etPhone text with type
                        // MOBILE, and an email registration sends the etEmail text with type
                        // EMAIL.
                        val loginKey = if(isPhoneRegister) binding.etPhone.text.toString() else binding.etEmail.text.toString()
                        val type = if(isPhoneRegister) "MOBILE" else "EMAIL"
                        val password = binding.etPassword.text.toString()
                        val emailPushEnabled = phoneMode
                        val areaCode = phoneCode
                        val countryCode = countryCode
                        // Every value is read from the activity at the moment of success, so edits
                        // made while the request was pending are included.
                        ARouter.getInstance().build("/router/verification")
                            .withString("loginKey", loginKey)
                            .withString("password", password)
                            .withString("areaCode", areaCode)
                            .withString("countryCode", countryCode)
                            .withString("type", type)
                            .withInt("verificationType", 2)
                            .withBoolean("emailPushEnabled", emailPushEnabled).navigation()
                        complete?.invoke()
                    }
                }else{
                    next(v.data)
                    complete?.invoke()
                }
            } else {
                // Token expired: notify and return to the login page
                if(v.errorCode == "10050001"){
                    complete?.invoke()
                    EpalApplication.instance?.toast(v.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path",  "/router/login")
                }else{
                    // invoke returns Unit when the callback is present, so the throw happens only
                    // when errorCodeInvoke is null. RxJava then routes that exception from onNext
                    // to the error consumer, RegisterErrorHandler.
                    errorCodeInvoke?.invoke(v.errorCode.orEmpty(), v.errorMsg.orEmpty()) ?: throw ApiException(v.errorMsg)
                    complete?.invoke()
                }
            }
        }
    }

    class RegisterErrorHandler(
        private val complete: (() -> Unit)? = null,
        private val presenter: RegisterPresenter) :
        Consumer<Any> {
        override fun accept(err: Any) {
            // RxJava passes a Throwable to the error consumer, so this cast matches what subscribe
            // delivers.
            val throwable = err as Throwable
            // The returned text is the message shown in the toast below.
            val msg = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + throwable.localizedMessage,
                arrayOf<Any>(),
                throwable,
                "it",
                throwable
            )

            (presenter.view as RegisterActivity).run {
                dismiss2()
                toast(msg)
            }
            complete?.invoke()
        }
    }
}
