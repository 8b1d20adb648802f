/*
 * This Android screen takes a phone number or an email address, checks it as the user types, and
 * asks the server for a verification code, either to reset a password or to bind an account.
 * ARouter injects `type` and `isBind`. `type` picks which input is shown and how the login key is
 * built, and `isBind` picks which API is called. A successful request opens VerificationActivity,
 * and a captcha-required error shows a captcha that resubmits with the entered code. EventBus
 * events change the area code or close the screen.
 */
package com.dramerex.android.feature.password

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.account.ApiClient
import app.account.UserApi
import app.api.ApiErrorCode
import app.password.ui.RetrievePasswordClickHandler
import app.password.ui.RetrievePasswordCodeHandler
import app.password.ui.RetrievePasswordErrorConsumer
import app.password.ui.RetrievePasswordHideLoadingAction
import app.password.ui.RetrievePasswordResponseConsumer
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import app.helper.AreaCodeUtils
import app.helper.showCaptcha
import app.order.tip.Validator
import app.util.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityRetrievePasswordBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ResetPasswordVerificationDTO
import com.dramerex.android.entity.dto.VerificationCodeDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnAreaCodeSelect
import com.dramerex.android.event.OnBindStatusChanged
import com.dramerex.android.event.OnResetPasswordEvent
import com.dramerex.android.feature.verification.VerificationActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBackDefault
import app.ext.unregisterSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@SuppressLint("CheckResult")
@Route(path = "/router/retrievePassword")
class RetrievePasswordActivity : AbsCompatActivity() {
    /**
     * Only the email format check in validateInput uses this.
     */
    var requestHelper = Validator()

    /**
     * Filled by ARouter from the "type" extra. "MOBILE" and "EMAIL" drive every branch below; any
     * other value shows neither input, and validateInput then always disables the send button.
     */
    @Autowired
    @JvmField
    var type = ""

    /**
     * When true, this shows the bind title, sends the code through sendBizVerificationCode instead
     * of the reset API, and passes verificationType 3 instead of 1.
     */
    @Autowired
    @JvmField
    var isBind = false

    /**
     * This area code is put directly in front of the phone digits with no separator when login and
     * send keys are built. For example, code "44" plus digits "12345" gives "4412345".
     */
    var phoneCode = ""
    /**
     * This value is kept in step with phoneCode, both at start-up and when an OnAreaCodeSelect
     * event arrives.
     */
    var countryCode = ""
    private val apiService by lazy { ApiClient.createService(UserApi::class.java) }
    private val bindingLazy = activityViewBinding(ActivityRetrievePasswordBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This injection must run before `type` or `isBind` is read; otherwise they keep their
        // defaults of "" and false.
        ARouter.getInstance().inject(this)
        // Registering here lets the @Subscribe methods receive events; onDestroy balances it by
        // unregistering.
        EventBus.getDefault().registerSubscriber(this)
        showTitleWithBackDefault("")

        // The bind titles are set only in bind mode; in reset mode the title stays as the layout
        // defines it.
        if (isBind) {
            when (type) {
                "MOBILE" -> getBinding().bindTitle.text = getString(R.string.bind_phone_title)
                "EMAIL" -> getBinding().bindTitle.text = getString(R.string.bind_email_title)
            }
        }
        when (type) {
            "MOBILE" -> {
                getBinding().bindText.text = getString(R.string.retrieve_phone_summary)
                getBinding().phoneInputLayout.visibility = View.VISIBLE
            }
            "EMAIL" -> {
                getBinding().bindText.text = getString(R.string.retrieve_password_summary)
                getBinding().emailInputLayout.visibility = View.VISIBLE
            }
        }

        // The starting area code comes from AreaCodeUtils, and a later OnAreaCodeSelect event can
        // replace it.
        AreaCodeUtils.getAreaCode(this, false).also {
            phoneCode = it.phoneNumberCode
            countryCode = it.countryCode
        }

        getBinding().apply {
            tvPhoneAreaCode.setText(phoneCode)

            // textChanges emits the current text as soon as it is subscribed. skip(1) drops that
            // first value, so no validation or error state appears before the user types.
            etPhone.textChanges().skip(1).subscribe {
                onPhoneTextChanged(this@RetrievePasswordActivity, etPhone, this, it)
            }

            etEmail.textChanges().skip(1).subscribe {
                onEmailTextChanged(this@RetrievePasswordActivity, etEmail, this, it)
            }

            // The four views share one handler class, which receives the clicked view so it can
            // tell them apart. ClickErrorLogger takes any error from the click stream.
            listOf(
                btnSend,
                tvPhoneAreaCode,
                ivClearEmail,
                ivClearPhone
            ).forEach {
                it?.clicks()?.subscribe(
                    RetrievePasswordClickHandler(it, this, this@RetrievePasswordActivity),
                    ClickErrorLogger
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onAreaCodeSelect(event: OnAreaCodeSelect) {
        // Events without isRegister are ignored, so the area code and its label stay unchanged.
        if (event.isRegister) {
            phoneCode = event.code
            countryCode = event.country
            getBinding().tvPhoneAreaCode.text = phoneCode
        }
    }

    @Subscribe
    fun onBindStatusChanged(event: OnBindStatusChanged) {
        finish()
    }

    @Subscribe
    fun onResetPassword(event: OnResetPasswordEvent) {
        finish()
    }

    /**
     * This builds the reset request from the current input. A null or blank code leaves
     * reqValidateCode unset, which is what the first, captcha-free attempt sends.
     */
    private fun submitResetPassword(code: String?) {
        val verificationDTO = ResetPasswordVerificationDTO().also {
            when (type) {
                "MOBILE" -> {
                    it.loginKey = phoneCode + getBinding().etPhone.text
                }
                "EMAIL" -> {
                    it.loginKey = getBinding().etEmail.text.toString()
                }
            }
            it.resetPasswordType = type
            if (!code.isNullOrBlank()) {
                it.reqValidateCode = code
            }
        }
        // The request runs on the io scheduler and its result arrives on the main thread. A null
        // `next` makes ResponseConsumer call goToVerification on success. The VALIDATE_CODE error
        // opens a captcha whose handler receives this activity, and any other error code shows its
        // message. dismiss2 runs after success, after a handled error code, and after a stream
        // error.
        apiService.sendResetPasswordVerificationCode(verificationDTO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResponseConsumer<String>(
                    null, {
                        dismiss2()
                    }, { errCode, errMsg ->
                        if (errCode == ApiErrorCode.VALIDATE_CODE.code) {
                            showCaptcha(this, RetrievePasswordCodeHandler(this))
                        } else {
                            runOnUiThread {
                                showMessage(errMsg)
                            }
                        }
                    }, this
                ), ErrorConsumer(
                    {
                        dismiss2()
                    }, this
                )
            )
    }

    /**
     * This works out whether the current input is acceptable for `type`, shows or clears the
     * matching error, and then sets the send button to match. It runs on every text change after
     * the first.
     */
    private fun validateInput() {
        val valid = when (type) {
            "EMAIL" -> getBinding().run {
                when {
                    // An empty email hides the clear button and shows the empty error. Text that
                    // is not empty shows the clear button only while the field has focus.
                    etEmail.text.isEmpty() -> {
                        inputLayoutEmail.error = getString(R.string.error_empty_email)
                        ivClearEmail.visibility = View.GONE
                        false
                    }
                    else  -> {
                        if (etEmail.isFocused) {
                            ivClearEmail.visibility = View.VISIBLE
                        }
                        if (!requestHelper.isValidEmail(etEmail.text.toString())) {
                            inputLayoutEmail.error = getString(R.string.error_format_email)
                            false
                        } else {
                            // Setting the error to an empty string clears the message shown under
                            // the field.
                            inputLayoutEmail.error = ""
                            true
                        }
                    }
                }
            }
            "MOBILE" -> getBinding().run {
                when {
                    // Emptiness is checked first, so an empty field shows the empty-phone message
                    // rather than the format one.
                    etPhone.text.isEmpty() -> {
                        etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                        etPhoneErrorLine.visibility = View.VISIBLE
                        etPhoneError.text = getString(R.string.error_empty_phone)
                        ivClearPhone.visibility = View.GONE
                        false
                    }
                    else -> {
                        if (etPhone.isFocused) {
                            ivClearPhone.visibility = View.VISIBLE

                        }
                        when {
                            // Only a space and the length are checked here; the characters are not
                            // checked to be digits. For example, "1234" fails at four characters,
                            // "123 45" fails on the space, and "12345" passes.
                            etPhone.text.toString().indexOf(" ") != -1 || etPhone.text.length < 5-> {
                                etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                                etPhoneErrorLine.visibility = View.VISIBLE
                                etPhoneError.text = getString(R.string.error_format_phone)
                                false
                            }
                            else -> {
                                etPhoneTitle.setTextColor(getColor(R.color.textHint))
                                etPhoneErrorLine.visibility = View.GONE
                                etPhoneError.text = ""
                                true
                            }
                        }
                    }
                }
            }
            else -> false
        }

        // The enabled state and the look of the send button are always set together, so a disabled
        // button also looks disabled.
        getBinding().run {
            if (valid) {
                btnSend.isEnabled = true
                btnSend.setBackgroundResource(R.drawable.btn_enable)
                btnSend.setTextColor(getColor(R.color.white))
            } else {
                btnSend.isEnabled = false
                btnSend.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
                btnSend.setTextColor(getColor(R.color.colorTextDisable))
            }
        }
    }

    companion object {
        fun launch(type: String, isBind: Boolean = false) {
            ARouter.getInstance().build("/router/retrievePassword")
                .withString("type", type)
                .withBoolean("isBind", isBind)
                .navigation()
        }

        /**
         * Besides validating, this subscribes to focus changes. focusChanges emits the current
         * focus state at once, so the clear button is set right away and again whenever focus
         * moves.
         */
        private fun onPhoneTextChanged(activity: RetrievePasswordActivity, editText: EditText, binding: ActivityRetrievePasswordBinding, text: CharSequence) {
            activity.validateInput()

            editText.focusChanges().subscribe {
                updatePhoneClearButton(binding, it)
            }
        }

        /**
         * The clear button shows only when the field has focus and holds text.
         */
        private fun updatePhoneClearButton(binding: ActivityRetrievePasswordBinding, hasFocus: Boolean) {
            binding.run {
                if (hasFocus && etPhone.text.isNotEmpty()) {
                    binding.ivClearPhone.visibility = View.VISIBLE
                } else {
                    binding.ivClearPhone.visibility = View.GONE
                }
            }
        }

        private fun onEmailTextChanged(activity: RetrievePasswordActivity, editText: EditText, binding: ActivityRetrievePasswordBinding, text: CharSequence) {
            activity.validateInput()

            editText.focusChanges().subscribe {
                updateEmailClearButton(binding, it)
            }
        }

        private fun updateEmailClearButton(binding: ActivityRetrievePasswordBinding, hasFocus: Boolean) {
            binding.run {
                if (hasFocus && etEmail.text.isNotEmpty()) {
                    binding.ivClearEmail.visibility = View.VISIBLE
                } else {
                    binding.ivClearEmail.visibility = View.GONE
                }
            }
        }

        /**
         * This resubmits the reset request with the captcha code the user entered.
         */
        fun resetWithCode(activity: RetrievePasswordActivity, code: String) {
            activity.submitResetPassword(code)
        }

        /**
         * The key is built the same way as in submitResetPassword and sendVerificationCode; an
         * unknown type gives an empty key. verificationType is 3 when binding and 1 when
         * resetting.
         */
        fun goToVerification(activity: RetrievePasswordActivity) {
            val loginKey = when (activity.type) {
                "MOBILE" -> activity.phoneCode + activity.getBinding().etPhone.text
                "EMAIL" -> activity.getBinding().etEmail.text.toString()
                else -> ""
            }

            VerificationActivity.startVerification(
                verificationType = if (activity.isBind) 3 else 1,
                loginKey = loginKey,
                type = activity.type
            )
        }

        /**
         * This shows loading first. Bind mode sends a bind-account code directly. Reset mode goes
         * through submitResetPassword, whose callbacks call dismiss2.
         */
        fun sendVerificationCode(activity: RetrievePasswordActivity) {
            activity.showLoading()
            if (activity.isBind) {
                val verificationCodeDTO = VerificationCodeDTO().also {
                    when (activity.type) {
                        "MOBILE" -> {
                            it.sendKey = activity.phoneCode + activity.getBinding().etPhone.text
                        }
                        "EMAIL" -> {
                            it.sendKey = activity.getBinding().etEmail.text.toString()
                        }
                    }
                    it.bizType = "BIND_ACCOUNT_VERIFICATION_CODE"
                    it.mediaType = activity.type
                }
                activity.apiService.sendBizVerificationCode(verificationCodeDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RetrievePasswordResponseConsumer(
                            null,
                            RetrievePasswordHideLoadingAction(activity),
                            null,
                            activity
                        ), RetrievePasswordErrorConsumer(
                            RetrievePasswordHideLoadingAction(activity),
                            activity
                        )
                    )
            } else {
                activity.submitResetPassword(null)
            }
        }
    }

    /**
     * This turns a raw Response into navigation or callbacks. On success with no `next`, it opens
     * the verification screen; with `next`, it passes the data on. `complete` runs after each
     * outcome, except when the exception is thrown.
     */
    class ResponseConsumer<T: Any> (
        private val next: ((T) -> Unit)?,
        private val complete: (() -> Unit)?,
        private val errorCodeInvoke: ((String, String) -> Unit)?,
        private val activity: RetrievePasswordActivity
    ) : Consumer<Any> {
        override fun accept(res: Any) {
            // The cast throws if the stream emits anything other than a Response.
            res as Response<*>
            if (res.isOk()) {
                if (next == null) {
                    var data = (res.data ?: String::class.java.newInstance()) as String
                    goToVerification(activity)
                    complete?.invoke()
                } else {
                    next.invoke(res.data as T)
                    complete?.invoke()
                }
            } else {
                // expired token: back to login
                if (res.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                } else if (errorCodeInvoke == null) {
                    // In RxJava an exception thrown from the onNext consumer goes to the
                    // subscription's error consumer. So with no errorCodeInvoke, the paired
                    // ErrorConsumer shows this message.
                    throw ApiException(res.errorMsg)
                } else {
                    // Null error codes and messages are passed on as empty strings, so callbacks
                    // never receive null.
                    errorCodeInvoke.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * This handles stream errors and exceptions thrown by ResponseConsumer. It logs the error,
     * shows the resulting message on the UI thread, and then runs onComplete.
     */
    class ErrorConsumer (
        private val onComplete: (() -> Unit)?,
        private val activity: RetrievePasswordActivity
    ) : Consumer<Any> {
        override fun accept(res: Any) {
            val e = res as Throwable
            val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${e.localizedMessage}", e)
            activity.runOnUiThread {
                activity.showMessage(errorMessage)
            }
            onComplete?.invoke()
        }
    }

    /**
     * The binding is created on first access through the activityViewBinding delegate, and every
     * view access in this class goes through it.
     */
    private fun getBinding() = bindingLazy.value
}
