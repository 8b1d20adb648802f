/*
 * Shows a form that binds a third-party account to an email or phone account with a password,
 * routed by ARouter at "/router/thirdBind". In onCreate, thirdId and thirdType are injected and
 * the current area code is loaded. Clicks and text and focus changes on the views are then wired
 * up. Each text change runs refreshSubmitButton, which checks the account and password and enables
 * the submit button. A submit click passes the account, password, thirdId and thirdType to
 * BindPresenter.bind. EventBus handlers update the area code and close the screen when the login
 * status changes.
 */
package com.dramerex.android.feature.login.bind

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.helper.AreaCodeUtils
import app.login.bind.BindListener
import app.util2.ClickErrorLogger
import app.order.tip.Validator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityThirdBindBinding
import com.dramerex.android.event.OnAreaCodeSelect
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/thirdBind")
class BindActivity : AbsDaggerCompatActivity(), BindListener {

    /**
     * Registered as a lifecycle observer in onCreate and called on submit.
     */
    @Inject
    lateinit var presenter: BindPresenter

    /**
     * Starts false, so validation and submission use the email field until the toggle is clicked.
     * Each click flips it.
     */
    private var phoneMode = false
    @Inject
    lateinit var validator: Validator

    /**
     * ARouter.inject in onCreate fills this plain field. It is passed unchanged to presenter.bind.
     */
    @JvmField
    @Autowired
    var thirdId = ""
    @JvmField
    @Autowired
    var thirdType = ""
    /**
     * Set from AreaCodeUtils in onCreate and replaced by onAreaCodeSelect. In phone mode it is put
     * in front of the typed number to form the account.
     */
    private var phoneCode = ""
    private var countryCode = ""

    /**
     * Resolved on first use, so the lookup happens only once the activity is running.
     */
    private val emptyEmailError by lazy {
        getString(R.string.error_empty_email)
    }

    private val emptyPasswordError by lazy {
        getString(R.string.error_empty_password)
    }

    private val formatEmailError by lazy {
        getString(R.string.error_format_email)
    }

    private val passwordLengthError by lazy {
        getString(R.string.error_password_length)
    }

    private val emptyPhoneError by lazy {
        getString(R.string.error_empty_phone)
    }

    private val formatPhoneError by lazy {
        getString(R.string.error_format_phone)
    }

    /**
     * Read through binding.value everywhere, including the focus handlers, which get it passed in
     * as a parameter.
     */
    private val binding: Lazy<ActivityThirdBindBinding> = activityViewBinding(BindingInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // Must run before a submit click reads thirdId and thirdType.
        ARouter.getInstance().inject(this)

        showTitleWithBackDefault(" ")

        // Inside apply, countryCode means the receiver's property, so the qualified
        // this@BindActivity is needed to assign the activity's field.
        AreaCodeUtils.getAreaCode(this, false).apply {
            phoneCode = phoneNumberCode
            this@BindActivity.countryCode = this.countryCode
        }

        with(binding.value) {
            tvPhoneAreaCode.text = phoneCode

            listOf(
                bindPasswordBtn,
                ivClearPassword,
                ivClearEmail,
                ivClearPhone,
                bindPhoneOrEmail,
                tvPhoneAreaCode
            ).forEach {
                // The when compares the emitted view with each binding view to pick the action.
                // ClickErrorLogger handles stream errors.
                it?.clicks()?.subscribe({ _ ->
                    when (it) {
                        tvPhoneAreaCode -> {
                            // Passes isRegister = true. onAreaCodeSelect ignores any event without
                            // that flag.
                            AreaCodeActivity.launch(phoneCode, countryCode, isRegister = true)
                        }

                        bindPhoneOrEmail -> {
                            // Swaps which input layout is shown. The icon then shows the other
                            // mode, and the button is revalidated because the rules depend on the
                            // mode.
                            phoneMode = !phoneMode
                            emailInputLayout.isVisible = !phoneMode
                            phoneInputLayout.isVisible = phoneMode
                            bindPhoneOrEmail.setImageResource(
                                if (phoneMode) R.mipmap.login_in_email else R.mipmap.login_in_phone
                            )
                            refreshSubmitButton()
                        }

                        ivClearPassword -> {
                            bindPassword.setText("")
                        }

                        ivClearEmail -> {
                            bindEmail.setText("")
                        }

                        ivClearPhone -> {
                            bindPhone.setText("")
                        }

                        bindPasswordBtn -> {
                            bindPassword.clearFocus()
                            bindEmail.clearFocus()
                            // In phone mode the account joins code and number, so code "+1" with
                            // "55512" gives "+155512". The phone field is not cleared of focus,
                            // unlike the other two.
                            presenter.bind(
                                if (phoneMode) phoneCode + bindPhone.text else bindEmail.text.toString(),
                                bindPassword.text.toString(),
                                thirdId,
                                thirdType
                            )
                        }
                    }
                }, ClickErrorLogger)
            }

            // text changes skip the value emitted on subscribe
            bindPhone.run {
                textChanges().skip(1).subscribe(this@BindActivity::onPhoneTextChanged)
                // this@with is the binding. focusChanges is not skipped, so the clear icon's
                // visibility is set from the current state at once.
                focusChanges().subscribe { onPhoneFocusChanged(this@with, it) }
            }

            bindEmail.run {
                textChanges().skip(1).subscribe(this@BindActivity::onEmailTextChanged)
                focusChanges().subscribe { onEmailFocusChanged(this@with, it) }
            }

            bindPassword.run {
                textChanges().skip(1).subscribe(this@BindActivity::onPasswordTextChanged)
                focusChanges().subscribe { onPasswordFocusChanged(this@with, it) }
            }
        }
    }

    @Subscribe
    fun onAreaCodeSelect(onAreaCodeSelect: OnAreaCodeSelect) {
        // Events without isRegister leave the code and country unchanged.
        if (onAreaCodeSelect.isRegister) {
            phoneCode = onAreaCodeSelect.code
            countryCode = onAreaCodeSelect.country
            binding.value.tvPhoneAreaCode.text = phoneCode
        }
    }

    /**
     * The text argument is unused; refreshSubmitButton reads the fields directly.
     */
    private fun onPasswordTextChanged(e: CharSequence) {
        refreshSubmitButton()
    }

    private fun onPasswordFocusChanged(binding: ActivityThirdBindBinding, hasFocus: Boolean) {
        with(binding) {
            // The clear icon shows only while the field is focused and not empty.
            ivClearPassword.isVisible = hasFocus && bindPassword.text.isNotEmpty()
        }
    }

    private fun onPhoneTextChanged(e: CharSequence) {
        refreshSubmitButton()
    }

    private fun onPhoneFocusChanged(binding: ActivityThirdBindBinding, hasFocus: Boolean) {
        with(binding) {
            ivClearPhone.isVisible =
                hasFocus && bindPhone.text.isNotEmpty()
        }
    }

    private fun onEmailTextChanged(e: CharSequence) {
        refreshSubmitButton()
    }

    private fun onEmailFocusChanged(binding: ActivityThirdBindBinding, hasFocus: Boolean) {
        with(binding) {
            ivClearEmail.isVisible =
                hasFocus && bindEmail.text.isNotEmpty()
        }
    }

    /**
     * Both branches join with the non-short-circuit `and`, so validatePassword runs and updates
     * its error views even when the account check is false. The button is enabled only if both are
     * true.
     */
    private fun refreshSubmitButton() {
        // the password is always validated so its errors show even when the account is invalid
        val validAccount: Boolean = if (phoneMode) {
            binding.value.run {
                if (bindPhone.text.isEmpty()) {
                    etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                    etPhoneErrorLine.isVisible = true
                    etPhoneError.text = emptyPhoneError
                    // An empty field hides the clear icon whether or not it has focus.
                    ivClearPhone.isVisible = false
                    false
                } else {
                    // A non-empty focused field shows the clear icon. Hiding it on focus loss is
                    // left to onPhoneFocusChanged.
                    if (bindPhone.isFocused) {
                        ivClearPhone.isVisible = true
                    }

                    // Valid means no space and at least 5 characters, not counting phoneCode.
                    // "12345" passes, while "1234" and "123 45" fail.
                    if (bindPhone.text.toString()
                            .indexOf(" ") == -1 && bindPhone.text.length >= 5
                    ) {
                        etPhoneTitle.setTextColor(getColor(R.color.textHint))
                        etPhoneErrorLine.isVisible = false
                        etPhoneError.text = ""
                        true
                    } else {
                        etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                        etPhoneErrorLine.isVisible = true
                        etPhoneError.text = formatPhoneError
                        false
                    }
                }

            } and validatePassword()
        } else {
            binding.value.run {
                if (bindEmail.text.isEmpty()) {
                    // Email errors use the input layout's error text, while phone errors use the
                    // title colour, error line and error text.
                    inputLayoutEmail.error = emptyEmailError
                    ivClearEmail.isVisible = false
                    false
                } else {
                    if (bindEmail.isFocused) {
                        ivClearEmail.isVisible = true
                    }
                    if (bindEmail.text.toString().indexOf(" ") == -1) {
                        if (validator.isValidEmail(bindEmail.text.toString())) {
                            inputLayoutEmail.error = ""
                            true
                        } else {
                            inputLayoutEmail.error = formatEmailError
                            false
                        }
                    } else {
                        inputLayoutEmail.error = formatEmailError
                        false
                    }
                }

            } and validatePassword()
        }

        binding.value.bindPasswordBtn.run {
            // The enabled state and the styling change together, so a disabled button always shows
            // the divider-coloured text.
            if (validAccount) {
                // layout btn enable
                isEnabled = true
                setBackgroundResource(R.drawable.btn_enable)
                setTextColor(getColor(R.color.white))
            } else {
                // layout btn disable
                isEnabled = false
                setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
                setTextColor(getColor(R.color.colorDivider))
            }
        }
    }

    /**
     * Errors are set only while the password field is focused, so an untouched field shows no
     * error. A valid length clears the error even without focus.
     */
    private fun validatePassword(): Boolean {
        binding.value.run {
            val passwordLength = bindPassword.text.length
            return when {
                passwordLength == 0 -> {
                    if (bindPassword.isFocused) inputLayoutPassword.error = emptyPasswordError
                    ivClearPassword.isVisible = false
                    false
                }

                else -> {
                    if (bindPassword.isFocused) ivClearPassword.isVisible = true

                    // The allowed length range is decided by validator.isValidLength, not here.
                    if (!validator.isValidLength(passwordLength)) {
                        if (bindPassword.isFocused) inputLayoutPassword.error =
                            passwordLengthError
                        false
                    } else {
                        inputLayoutPassword.error = ""
                        true
                    }
                }
            }
        }
    }


    @Subscribe
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        // Any login status change closes the screen.
        finish()
    }

    /**
     * Supplies the inflate function that activityViewBinding uses to create the binding.
     */
    private object BindingInflater : (LayoutInflater) -> ActivityThirdBindBinding {
        override fun invoke(p1: LayoutInflater): ActivityThirdBindBinding =
            ActivityThirdBindBinding.inflate(p1)
    }
}
