/*
 * Hosts the screen where the user enters a verification code sent to an email address or phone
 * number, for password reset, registration, account binding, account deletion or phone OTP. Route
 * extras are injected into the fields, and initView uses them to set up the code input and a
 * resend button. When the code is fully typed, onComplete builds the matching request and hands it
 * to the presenter. The presenter then calls back onSuccess or showError through
 * VerificationListener. For some flows the screen closes only when a later EventBus event arrives.
 */
package com.dramerex.android.feature.verification

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.model.user.AppUtils
import app.verification.VerificationListener
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import app.util2.toggleKeyboard
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBack
import app.ext.unregisterSubscriber

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityVerificationBinding
import com.dramerex.android.entity.dto.BindDTO
import com.dramerex.android.entity.dto.RegisterDTO
import com.dramerex.android.entity.dto.ResetPasswordVerificationDTO
import com.dramerex.android.event.OnBindStatusChanged
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnResetPasswordEvent
import com.jakewharton.rxbinding3.view.clicks
import com.jyn.vcview.VerificationCodeView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

@Route(path = "/router/verification")
class VerificationActivity : AbsDaggerCompatActivity(), VerificationCodeView.OnCodeFinishListener, VerificationListener {

    /**
     * The email address or the phone number without its area code, which is prepended where a full
     * number is needed.
     */
    @Autowired
    @JvmField
    var loginKey: String = ""

    /**
     * Only read in the registration branch of onComplete.
     */
    @Autowired
    @JvmField
    var password = ""

    // 1 reset password, 2 register, 3 and 6 account binding, 4 delete account, 5 phone OTP
    @Autowired
    @JvmField
    var verificationType = 0

    /**
     * Only copied into the RegisterDTO during registration.
     */
    @Autowired
    @JvmField
    var emailPushEnabled = false

    /**
     * Prepended to loginKey for display and for registration, e.g. "+44" and "7700900123" give
     * "+447700900123".
     */
    @Autowired
    @JvmField
    var areaCode = ""

    /**
     * Saved as the last used code only after a successful mobile registration.
     */
    @Autowired
    @JvmField
    var countryCode = ""

    /**
     * Branches match only "EMAIL" or "MOBILE"; any other value leaves the title, hint and icon
     * unset and sends registration without an email or mobile.
     */
    @Autowired
    @JvmField
    var type = ""

    /**
     * Holds the code from the latest onComplete so onSuccess can forward it for types 1 and 3.
     */
    private var verificationCode = ""

    /**
     * Filled in initView and shown by showVerificationHint; it stays empty when no branch matches.
     */
    private var verificationHint = ""

    @Inject
    lateinit var presenter: VerificationPresenter

    val binding: ActivityVerificationBinding by activityViewBinding(ActivityVerificationBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses presenter right after super.onCreate, so it must already be injected at this point.
        lifecycle.addObserver(presenter)

        ARouter.getInstance().inject(this)
        EventBus.getDefault().registerSubscriber(this)
        showTitleWithBack(title = " ", needBackBtn = true)

        initView()
    }

    private fun initView() {
        with(binding) {
            tvTarget.text = loginKey
            if (verificationType == 2 && type == "MOBILE") {
                tvTarget.text = areaCode + loginKey
            }

            verificationCodeView.setOnCodeFinishListener(this@VerificationActivity)
            verificationCodeView.setmEtTextSize(dpToPx(20f))
            // 弹出软键盘
            verificationCodeView.postDelayed({ focusCodeInput() }, 200)
            when (verificationType) {
                1,
                2,
                3,
                4,
                6,
                -> {
                    when (type) {
                        "EMAIL" -> {
                            verificationHint = getString(R.string.verification_code_text_email)
                            verificationTitle.text = getString(R.string.verification_email)
                            ivVerificationIcon.setImageResource(R.mipmap.ic_verification_mobile)
                        }

                        "MOBILE" -> {
                            verificationTitle.text = getString(R.string.verification_mobile)
                            verificationHint = getString(R.string.verification_code_text_phone)
                            ivVerificationIcon.setImageResource(R.mipmap.ic_verification_email)
                        }
                    }
                }

                5 -> {
                    verificationHint = getString(R.string.verification_code_text_phone)
                    verificationTitle.text = getString(R.string.verification_otp)
                }
            }

            // 开启倒计时
            presenter.startResendTimer()
            showToastIfNotEmpty(getString(R.string.send_success))

            // Both views share one click handler that branches on which view emitted the click.
            listOf(binding.hintDialog, binding.resendCode).forEach { view ->
                view?.clicks()?.subscribe({
                    when (view) {
                        hintDialog -> showVerificationHint()
                        resendCode -> {
                            // Resend is ignored while the presenter's timer says it is not
                            // allowed. It resends with the same type, target and area code.
                            if (presenter.canResend) {
                                presenter.requestVerificationCode(verificationType, type, loginKey, areaCode, "")
                            }
                        }
                    }
                }, ClickErrorLogger)
            }
        }
    }

    /**
     * Called by the presenter after the request from onComplete succeeds, and dismiss2 runs before
     * any branch.
     */
    override fun onSuccess() {
        dismiss2()
        when (verificationType) {
            // This screen stays open here and closes only when OnResetPasswordEvent arrives.
            1 -> ARouter.getInstance().build("/router/resetPassword")
                .withString("loginKey", loginKey)
                .withString("type", type)
                .withString("verificationCode", verificationCode)
                .navigation()

            2 -> {
                Timber.d("Adjust埋点 注册成功")//Adjust埋点代码
                // Tags the registration event with the current user id before the user's details
                // are saved and the login change is posted.
                val adjustEvent = AdjustEvent("YOUR_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("uid", AppUtils.getUserId().toString())
                Adjust.trackEvent(adjustEvent)
                when (type) {
                    "EMAIL" -> AppUtils.saveLastEmail(this, loginKey)
                    "MOBILE" -> {
                        AppUtils.saveLastCode(this, countryCode)
                        AppUtils.saveLastPhone(this, loginKey)
                    }
                }

                EventBus.getDefault().post(OnLoginStatusChanged(true))
                ARouter.getInstance().build("/router/main").navigation()
                finish()
            }

            3 -> {
                // A user with neither an email nor a mobile is sent to set a password with the
                // bind data. Otherwise the binding is done directly, and the screen closes on
                // OnBindStatusChanged.
                if (AppUtils.currentUser.email.isNullOrBlank() && AppUtils.currentUser.mobile.isNullOrBlank()) {
                    ARouter.getInstance().build("/router/accountSetPassword")
                        .withParcelable(
                            "bindDTO", BindDTO(loginKey, type, verificationCode,
                            )
                        ).navigation()
                } else {
                    presenter.bindStatic(BindDTO(loginKey, type, verificationCode))
                }
            }

            4 -> {
                when (type) {
                    "EMAIL" -> AppUtils.saveLastEmail(this, "")
                    "MOBILE" -> {
                        AppUtils.saveLastCode(this, "")
                        AppUtils.saveLastPhone(this, "")
                    }
                }
                // Clears the saved login identity and opens login before logging out, then closes
                // this screen.
                ARouter.getInstance().build("/router/login").withBoolean("isFromWelcome", true).navigation()
                AppUtils.logout(this)
                finish()
            }

            5 -> {
                ARouter.getInstance().build("/router/main").navigation()
                EventBus.getDefault().post(OnLoginStatusChanged(true))
                finish()
            }

            6 -> {
                // This activity is itself subscribed, so posting this event also finishes it
                // through onBindStatusChanged.
                EventBus.getDefault().post(OnBindStatusChanged())
            }
        }
    }

    /**
     * Called once all code cells are filled. Types 1, 2 and 5 show loading before their request,
     * while types 3, 4 and 6 do not, yet onSuccess and showError still call dismiss2.
     */
    override fun onComplete(view: View, code: String) {
        verificationCode = code
        when (verificationType) {
            1 -> {
                val dto = ResetPasswordVerificationDTO()
                dto.loginKey = loginKey
                dto.resetPasswordType = type
                dto.verificationCode = code
                showLoading()
                presenter.resetPassword(dto)
            }
            2 -> {
                val dto = RegisterDTO()
                when (type) {
                    "EMAIL" -> {
                        dto.email = loginKey
                    }
                    "MOBILE" -> {
                        // Unlike type 5, registration sends the full number and also the area code
                        // on its own.
                        dto.mobile = areaCode + loginKey
                        dto.countryCallingCode = areaCode
                    }
                }

                dto.password = password
                dto.registerType = type
                dto.verificationCode = code
                dto.emailPushEnabled = emailPushEnabled
                showLoading()
                presenter.register(dto)
            }
            3 -> {
                // Types 3 and 6 make the same call and differ only in this flag.
                presenter.sendVerificationCode(loginKey, code, true, type)
            }

            5 -> {
                val dto = RegisterDTO()
                dto.mobile = loginKey
                dto.verificationCode = code
                showLoading()
                presenter.updatePhone(dto)
            }

            4 -> {
                presenter.deleteAccount(loginKey, code, type)
            }

            6 -> {
                presenter.sendVerificationCode(loginKey, code, false, type)
            }
        }
    }

    /**
     * Clears the entered code after half a second so the user can type it again.
     */
    override fun showError(errorMsg: String) {
        dismiss2()
        showToastIfNotEmpty(errorMsg)
        binding.verificationCodeView.postDelayed({ clearCodeInput() }, 500)
    }

    /**
     * Left empty: only the completed code is acted on.
     */
    override fun onTextChange(view: View, text: String) {
    }

    @Subscribe
    fun onResetPassword(event: OnResetPasswordEvent) {
        finish()
    }

    @Subscribe
    fun onBindStatusChanged(event: OnBindStatusChanged) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * The message is empty when initView found no matching type.
     */
    private fun showVerificationHint() {
        AlertDialog.Builder(this, R.style.Epal_Dialog)
            .setTitle(getString(R.string.verification_code))
            .setMessage(verificationHint)
            .setNegativeButton(getString(R.string.ok), null)
            .show()
    }

    private fun clearCodeInput() {
        binding.verificationCodeView.setEmpty()
    }

    private fun focusCodeInput() {
        toggleKeyboard()
        binding.verificationCodeView.requestFocus()
    }

    companion object {
        /**
         * 开启验证码
         * @param verificationType 验证码类型
         * @param type 认账方式
         * @param areaCode 注册时的区号
         * @param countryCode 上次登录的区号
         * @param emailPushEnabled 是否开启邮箱推送
         */
        fun startVerification(
            verificationType: Int,
            loginKey: String,
            password: String = "",
            type: String = "",
            emailPushEnabled: Boolean = false,
            areaCode: String = "",
            countryCode: String = "",
        ) {
            ARouter.getInstance().build("/router/verification")
                .withString("loginKey", loginKey)
                .withString("password", password)
                .withString("areaCode", areaCode)
                .withString("countryCode", countryCode)
                .withString("type", type)
                .withInt("verificationType", verificationType)
                .withBoolean("emailPushEnabled", emailPushEnabled)
                .navigation()
        }
    }
}
