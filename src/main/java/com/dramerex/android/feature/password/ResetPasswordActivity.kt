/*
 * Lets a user set a new password. Route extras supply the login key, reset type and verification
 * code, the password field is validated on each edit, and finish-button clicks go to
 * ResetPasswordSuccessConsumer. submitNewPassword builds a ResetPasswordDTO from the injected
 * extras and the current field text, then sends it through UserApi on the io scheduler. Injection
 * in onCreate must run before submitNewPassword reads the extras, or they stay empty strings.
 */
package com.dramerex.android.feature.password

import android.os.Bundle
import android.view.View
import app.account.ApiClient
import app.account.UserApi
import app.order.tip.Validator
import app.password.ui.ResetPasswordErrorConsumer
import app.password.ui.ResetPasswordHideLoadingAction
import app.password.ui.ResetPasswordResponseConsumer
import app.password.ui.ResetPasswordSuccessConsumer
import app.util2.ClickErrorLogger
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityResetPasswordBinding
import com.dramerex.android.entity.dto.ResetPasswordDTO
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Route(path = "/router/resetPassword")
class ResetPasswordActivity : AbsCompatActivity() {


    @JvmField
    @Autowired
    var loginKey = ""

    /**
     * Filled from the route extra named "type", not from the field name.
     */
    @JvmField
    @Autowired(name = "type")
    var resetPasswordType = ""

    @JvmField
    @Autowired
    var verificationCode = ""

    private var passwordValidator = Validator()

    /**
     * Created on first use, so no service is built unless a reset request is sent.
     */
    private val apiService: UserApi by lazy { ApiClient.createService(UserApi::class.java) }

    private val binding by activityViewBinding(ActivityResetPasswordBinding::inflate)


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Copies the route extras into the @Autowired fields; without it they keep their empty
        // defaults.
        ARouter.getInstance().inject(this)

        showTitleWithBackDefault(this, " ")

        binding.apply {
            // textChanges emits the current text on subscription, so skip(1) drops that first
            // value and no error shows before the user types.
            etPassword.textChanges().skip(1).subscribe {
                onPasswordTextChanged(it)
            }

            // A null binding view is skipped instead of being subscribed to.
            for (view in arrayOf<View?>(btnFinish)) {
                if (view == null) continue
                view.clicks().subscribe(ResetPasswordSuccessConsumer(view, this@ResetPasswordActivity), ClickErrorLogger)
            }
        }

    }

    /**
     * Sends the new password together with the login key, reset type and verification code.
     */
    fun submitNewPassword() {
        showLoading()

        val dto = ResetPasswordDTO()
        dto.loginKey = loginKey
        dto.resetPasswordType = resetPasswordType
        // Read at submit time and sent untrimmed, so it is exactly what the field holds when the
        // button is clicked.
        dto.newPassword = binding.etPassword.text.toString()
        dto.verificationCode = verificationCode

        val hideLoading = ResetPasswordHideLoadingAction(this)
        // The request runs on the io scheduler and results arrive on the main thread; the success
        // and error consumers share one hide-loading action.
        apiService.resetPassword(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResetPasswordResponseConsumer(null, hideLoading, null, this),
                ResetPasswordErrorConsumer(hideLoading, this)
            )
    }

    /**
     * Reads etPassword directly rather than inputPassword. It never runs before the first edit, so
     * until then the finish button keeps the state it already has.
     */
    private fun onPasswordTextChanged(inputPassword: CharSequence) {

        binding.apply {

            var passwordValidate = true

            if (etPassword.text.isEmpty()) {
                passwordValidate = false
                inputLayoutPassword.error = getString(R.string.error_empty_password)
            } else {
                if (passwordValidator.isValidPassword(etPassword.text.toString())) {
                    inputLayoutPassword.error = ""
                } else {
                    passwordValidate = false
                    inputLayoutPassword.error = getString(R.string.error_format_password)
                }
            }

            // The button is enabled only for non-empty text that isValidPassword accepts; for
            // example, empty text shows error_empty_password and disables it.
            if (passwordValidate) {
                btnFinish.isEnabled = true
                btnFinish.setBackgroundResource(R.drawable.btn_enable)
                btnFinish.setTextColor(getColor(R.color.white))
            } else {
                btnFinish.isEnabled = false
                btnFinish.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
                btnFinish.setTextColor(getColor(R.color.colorTextDisable))
            }

        }

    }

}
