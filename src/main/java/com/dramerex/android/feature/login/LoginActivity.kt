/*
 * Runs a combined login and sign-up screen that checks input as it is typed and passes each
 * submission to an injected LoginPresenter. Email or phone credentials go straight from the forms
 * to presenter calls. Google, Facebook, Twitch and Discord sign-in start an outside flow, and its
 * result comes back through onActivityResult or an event-bus event before going to the presenter.
 * Mode flags (isLoginMode, isPhoneLoginMode, isOtpMode, isPhoneSignMode) decide which views are
 * visible and which fields the validators read, so each path that flips a flag also refreshes the
 * views and re-runs updateSubmitButton or updateLoginButton. Presenter results return through the
 * LoginUiCallback overrides and through a login-status event that can close the screen.
 */
package com.dramerex.android.feature.login

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.api.SessionState
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition
import app.ext.showTitleWithBack
import app.helper.AreaCodeUtils
import app.helper.PreferencesStore
import app.login.FacebookLoginListener
import app.login.LoginUiCallback
import app.model.user.AppUtils
import app.order.tip.Validator
import app.ui.dialog.AppDialog
import app.util2.ClickErrorLogger
import app.util2.isAppFlagSet
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityLoginBinding
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.event.OnAreaCodeSelect
import com.dramerex.android.event.OnDiscordLoginCode
import com.dramerex.android.event.OnImKickNotice
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnTwitchTokenCode
import com.dramerex.android.feature.password.RetrievePasswordActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached through this router path; the optional isFromWelcome extra is filled in by the ARouter
 * injection in onCreate.
 */
@Route(path = "/router/login")
class LoginActivity : AbsDaggerCompatActivity(), LoginUiCallback {

    /**
     * When true, onCreate does the welcome-flow start-up work, and a finished login goes on to the
     * main route instead of just closing.
     */
    @JvmField
    @Autowired
    var isFromWelcome = false

    val binding by activityViewBinding(ActivityLoginBinding::inflate)
    /**
     * When true, the login form shows a phone field instead of the email field; it is toggled from
     * the other-ways dialog.
     */
    var isPhoneLoginMode = false
    /**
     * Only reachable while isPhoneLoginMode is true. The login button then asks for a one-time
     * code instead of checking a password, and leaving phone mode resets this flag to false.
     */
    var isOtpMode = false
    /**
     * Sign-up counterpart of isPhoneLoginMode: chooses whether the account to register is a phone
     * number or an email.
     */
    var isPhoneSignMode = false
    /**
     * Must be true for the sign-up button to be enabled; tapping the license icon or the license
     * text flips it.
     */
    var isAgreementChecked = false

    /**
     * Added as a lifecycle observer in onCreate, and receives every login, registration and
     * third-party call made here.
     */
    @Inject
    lateinit var presenter: LoginPresenter
    /**
     * Created in onCreate; onActivityResult checks isInitialized before forwarding Facebook
     * results to it.
     */
    lateinit var facebookCallBackManager: CallbackManager
    /**
     * Kept by loginWithGoogle so that onActivityResult can sign out after the sign-in result has
     * been handled.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    @Inject
    lateinit var validator: Validator

    /**
     * These error strings are resolved lazily, on the first validation, after the activity has its
     * context.
     */
    val emailEmptyError by lazy { getString(R.string.error_empty_email) }
    val phoneEmptyError by lazy { getString(R.string.error_empty_phone) }
    val phoneFormatError by lazy { getString(R.string.error_format_phone) }
    val passwordEmptyError by lazy { getString(R.string.error_empty_password) }
    val emailFormatError by lazy { getString(R.string.error_format_email) }
    val passwordLengthError by lazy { getString(R.string.error_password_length) }
    val passwordFormatError by lazy { getString(R.string.error_format_password) }
    /**
     * Built the first time the more-options link shows it. Its option clicks go to
     * onLoginOtherWayClick, which dismisses the dialog before acting.
     */
    val loginOtherWayDialog by lazy {
        return@lazy AppDialog(this@LoginActivity, R.layout.dialog_login_other_way).run {
            create()
            setupWindow()
            setWindowPadding(16, 16, 0, 0)
            setBackgroundColorRes(R.color.color_EDEDFB_and_21212C)
            setCloseButton(R.id.loginClose)
            setOnClickListener({ view, dialog -> onLoginOtherWayClick(this@LoginActivity, view, dialog) },
                R.id.loginPhone, R.id.loginGoogle, R.id.loginDiscord, R.id.loginFacebook, R.id.loginTwitch)
            return@run this
        }
    }
    /**
     * Sign-up counterpart of the dialog above: built on first show, with option clicks routed to
     * onSignupOtherWayClick.
     */
    val signupOtherWayDialog by lazy {
        return@lazy AppDialog(this@LoginActivity, R.layout.dialog_signup_other_way).run {
            create()
            setupWindow()
            setWindowPadding(16, 16, 0, 0)
            setBackgroundColorRes(R.color.color_EDEDFB_and_21212C)
            setCloseButton(R.id.signupClose)
            setOnClickListener({ view, dialog -> onSignupOtherWayClick(this@LoginActivity, view, dialog) },
                R.id.signupPhone, R.id.signupGoogle, R.id.signupDiscord, R.id.signupFacebook, R.id.signupTwitch)
            return@run this
        }
    }

    /**
     * True while the login form is shown and false for the sign-up form; all three validators read
     * either the login fields or the sign-up fields according to this flag.
     */
    var isLoginMode = true

    /**
     * Each form keeps its own dialing prefix, which is put in front of the typed number when the
     * account is built; onAreaCodeSelect updates one or the other.
     */
    var loginPhoneAreaCode = ""
    var signPhoneAreaCode = ""

    /**
     * Country codes kept next to the prefixes, set at start-up and in onAreaCodeSelect.
     */
    var loginCountryCode = ""
    var signCountryCode = ""

    /**
     * Shows the presenter's message as a toast, skipping empty text, then calls dismiss2().
     */
    override fun showErrorMessage(errorMsg: String) {
        showToastIfNotEmpty(this, errorMsg)
        dismiss2()
    }

    /**
     * Opens the third-party bind screen with the provider account id and type name given by the
     * presenter.
     */
    override fun openThirdLoginBind(id: String, type: String) {
        ARouter.getInstance().build("/router/thirdLoginBind")
            .withString("thirdId", id)
            .withString("thirdType", type)
            .navigation()
    }

    /**
     * Applies the slide-out animation after every finish, including the one called from
     * onLoginStatusChanged.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls run before anything reads the presenter or isFromWelcome. Until ARouter
        // injects it here, isFromWelcome keeps its default of false.
        lifecycle.addObserver(presenter)
        ARouter.getInstance().inject(this)

        showTitleWithBack(this, " ", true)

        // Registers the Facebook listener once for the activity. loginWithFacebook later only
        // starts the login, and results reach this manager through onActivityResult.
        facebookCallBackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(facebookCallBackManager, FacebookLoginListener(this))

        // Both forms start from the same detected area code. For example, if it returns prefix P,
        // both loginPhoneAreaCode and signPhoneAreaCode are P until the user picks another one on
        // either form.
        val area = AreaCodeUtils.getAreaCode(this, true)
        loginPhoneAreaCode = area.phoneNumberCode
        loginCountryCode = area.countryCode
        signPhoneAreaCode = area.phoneNumberCode
        signCountryCode = area.countryCode

        binding.tvPhoneAreaCode.setText(loginPhoneAreaCode)
        // Uses the login prefix, which equals the sign-up prefix at this point.
        binding.tvPhoneAreaCodeSign.setText(loginPhoneAreaCode)

        binding.btnLogin.setOnClickListener {
            // Clearing focus makes the focusChanges subscriptions below emit false, which hides
            // the clear icons of both fields.
            binding.etLoginEmail.clearFocus()
            binding.etLoginPassword.clearFocus()

            // The account sent depends on the mode. OTP mode sends prefix plus number to request a
            // code. Phone mode logs in with prefix plus number and the password. Otherwise the
            // email text is the account. For example, prefix "+1" and number "5550100" give
            // "+15550100".
            showLoading()
            if (isOtpMode) {
                presenter.sendMobileCode(loginPhoneAreaCode + binding.etPhone.text, "")
            } else if (isPhoneLoginMode) {
                presenter.loginByPassword(loginPhoneAreaCode + binding.etPhone.text, binding.etLoginPassword.text.toString(), null)
            } else {
                presenter.loginByPassword(binding.etLoginEmail.text.toString(), binding.etLoginPassword.text.toString(), null)
            }
        }
        // Each view gets one click subscription. The when block matches the emitting view by
        // equality to pick its action, and ClickErrorLogger receives stream errors.
        with(binding) {
            listOf<View?>(
                loginTwitch,
                loginGoogle,
                signupTwitch,
                signupGoogle,
                tvPhoneAreaCode,
                tvLoginOTP,
                tvForgetPhonePwd,
                ivClearEmail,
                ivClearPassword,
                ivClearPhone,
                tvForgetPwd,
                moreOptions,
                signupMoreOptions,
                loginTitle,
                signTitle,
                loginHelp
            ).forEach { itemView ->
                itemView?.clicks()?.subscribe({
                    when (itemView) {
                        loginTwitch -> {
                            // With the default argument the browser page is titled for login;
                            // signupTwitch passes false to get the sign-up title.
                            openTwitchBrowser()
                        }
                        signupTwitch -> {
                            openTwitchBrowser(false)
                        }
                        loginGoogle, signupGoogle -> {
                            loginWithGoogle(this@LoginActivity)
                        }
                        // The isRegister flag comes back on OnAreaCodeSelect, so onAreaCodeSelect
                        // updates the login prefix rather than the sign-up one.
                        tvPhoneAreaCode -> {
                            ARouter.getInstance().build("/router/areaCode")
                                .withBoolean("isRegister", false)
                                .navigation()
                        }
                        tvLoginOTP -> {
                            // Switching between password and OTP changes the labels and shows or
                            // hides the password field. The button is then checked again, because
                            // OTP needs no password.
                            isOtpMode = !isOtpMode
                            refreshLoginModeViews(this@LoginActivity)
                            updateSubmitButton()
                        }
                        tvForgetPhonePwd -> {
                            RetrievePasswordActivity.launch("MOBILE", false)
                        }
                        tvForgetPwd -> {
                            RetrievePasswordActivity.launch("EMAIL", false)
                        }
                        ivClearEmail -> {
                            etLoginEmail.setText("")
                        }
                        ivClearPassword -> {
                            etLoginPassword.setText("")
                        }
                        ivClearPhone -> {
                            etPhone.setText("")
                        }
                        moreOptions -> {
                            loginOtherWayDialog.show()
                        }
                        signupMoreOptions -> {
                            signupOtherWayDialog.show()
                        }
                        loginTitle -> {
                            // isLoginMode is flipped before the button update, so the validation
                            // reads the fields of the form that is now visible.
                            isLoginMode = true
                            loginLayout.visibility = View.VISIBLE
                            signLayout.visibility = View.GONE
                            updateSubmitButton()
                        }
                        signTitle -> {
                            isLoginMode = false
                            loginLayout.visibility = View.GONE
                            signLayout.visibility = View.VISIBLE
                            // On the sign-up form the button is btnSubmit, which updateLoginButton
                            // refreshes.
                            updateLoginButton()
                        }
                        loginHelp -> {

                        }
                    }
                }, ClickErrorLogger)
            }
            // Views of the sign-up form get the same click handling, matched by view.
            listOf<View?>(
                ivClearEmailSign,
                ivClearPasswordSign,
                icLicense,
                btnSubmit,
                tvLicense,
                ivClearPhoneSign,
                tvPhoneAreaCodeSign
            ).forEach { itemView ->
                itemView?.clicks()?.subscribe({
                    when (itemView) {
                        ivClearEmailSign -> {
                            etEmailSign.setText("")
                        }
                        ivClearPasswordSign -> {
                            etPasswordSign.setText("")
                        }
                        ivClearPhoneSign -> {
                            etPhoneSign.setText("")
                        }
                        icLicense, tvLicense -> {
                            // The icon's selected state mirrors the flag. The button is checked
                            // again because the agreement is one of its conditions.
                            isAgreementChecked = !isAgreementChecked
                            icLicense.isSelected = isAgreementChecked
                            updateLoginButton()
                        }
                        btnSubmit -> {
                            showLoading()
                            // The same account string is passed both as the first and as the third
                            // argument, with a type of MOBILE or EMAIL that matches the active
                            // input.
                            val account = if (isPhoneSignMode) {
                                signPhoneAreaCode + etPhoneSign.text
                            } else {
                                etEmailSign.text.toString()
                            }
                            presenter.registerVerification(account, if (isPhoneSignMode) "MOBILE" else "EMAIL", account, "")
                        }
                        tvPhoneAreaCodeSign -> {
                            ARouter.getInstance().build("/router/areaCode")
                                .withBoolean("isRegister", true)
                                .navigation()
                        }
                    }
                }, ClickErrorLogger)
            }
        }
        // skip(1) drops the initial value emitted on subscription
        binding.etPhoneSign.textChanges().skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each change to a sign-up field re-runs updateLoginButton, which checks the whole
            // sign-up form, not only this field.
            onPhoneSignTextChanged(this@LoginActivity, it)
        }

        // Focus changes only toggle the clear icon: it shows when the field is focused and not
        // empty, and hides otherwise.
        binding.etPhoneSign.focusChanges().subscribe {
            updatePhoneSignClear(binding, it)
        }
        binding.etEmailSign.textChanges().skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onEmailSignTextChanged(this@LoginActivity, it)
        }

        binding.etEmailSign.focusChanges().subscribe {
            updateEmailSignClear(binding, it)
        }
        binding.etPasswordSign.textChanges().skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onPasswordSignTextChanged(this@LoginActivity, it)
        }

        binding.etPasswordSign.focusChanges().subscribe {
            updatePasswordSignClear(binding, it)
        }
        // Styles the part of the license text that matches the linker string: bold, not
        // underlined, with a half-alpha highlight.
        val linkConfig = Link(getString(R.string.licence_sign_up_linker)).run {
            textColor = getColor(R.color.color_AF93EF)
            bold = true
            underlined = false
            highlightAlpha = 0.5f
            return@run this
        }
        binding.tvLicense.applyLinks(linkConfig)
        // The last used phone and email are restored before the subscriptions start. With skip(1),
        // the restored text does not trigger validation errors before the user edits anything.
        binding.etPhone.setText(PreferencesStore.getString(this, "com.dramerex.Login", "com.dramerex.LAST_PHONE"))
        binding.etPhone.textChanges().skip(1).subscribe {
            onLoginPhoneTextChanged(this@LoginActivity, it)
        }

        binding.etPhone.focusChanges().subscribe {
            updateLoginPhoneClear(binding, it)
        }
        binding.etLoginEmail.setText(PreferencesStore.getString(this, "com.dramerex.Login", "com.dramerex.LAST_EMAIL"))
        binding.etLoginEmail.textChanges().skip(1).subscribe {
            onLoginEmailTextChanged(this@LoginActivity, it)
        }

        binding.etLoginEmail.focusChanges().subscribe {
            updateLoginEmailClear(binding, it)
        }
        binding.etLoginPassword.textChanges().skip(1).subscribe {
            onLoginPasswordTextChanged(this@LoginActivity, it)
        }

        binding.etLoginPassword.focusChanges().subscribe {
            updateLoginPasswordClear(binding, it)
        }

        // On a start from the welcome flow, this sets the session flag and checks for an app
        // update. If the first-open preference is not yet set, it also sends the non-blank
        // ANDROID_ID to presenter.fetchIa.
        if (isFromWelcome) {
            SessionState.sessionLoggedIn = true
            presenter.fetchAppUpdate()
            if (!PreferencesStore.getBoolean(this, "meet_sp", "com.dramerex.first_open", false)) {
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?.let {
                    if (it.isNotBlank()) {
                        presenter.fetchIa(it)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        // Acts only when isAppFlagSet returns true. A launch from the welcome screen opens the
        // main route before this screen closes; other launches just close.
        if (isAppFlagSet(this)) {
            if (isFromWelcome) {
                ARouter.getInstance().build("/router/main").navigation()
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The shared flag is cleared before the dialog is built, so the notice appears on only one
        // resume.
        if (OnImKickNotice.onImKick) {
            OnImKickNotice.onImKick = false
            AlertDialog.Builder(this, R.style.Epal_Dialog)
                .setTitle(R.string.dialog_notice)
                .setMessage(R.string.on_im_kick_hint)
                .setNegativeButton(R.string.confirm, null)
                .show()
        }
    }

    @Subscribe
    fun getDiscordCode(onDiscordLoginCode: OnDiscordLoginCode) {
        // The Discord authorization code from the browser flow is passed to the presenter
        // unchanged.
        presenter.loginWithDiscord(onDiscordLoginCode.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTwitchCode(onTwitchTokenCode: OnTwitchTokenCode) {
        // Delivered on the main thread. The Twitch token goes to the general third-party login
        // with an empty second argument.
        presenter.loginThirdParty(onTwitchTokenCode.code, "", "TWITCH")
    }

    /**
     * Enables btnLogin for the login form. Phone mode needs a valid phone, plus a valid password
     * unless OTP is on; email mode needs a valid account and a valid password. Each validator
     * result is stored before the results are combined, so both validators run and both refresh
     * their error views even when the first one fails.
     */
    fun updateSubmitButton() {
        var isEnable = false

        if (isPhoneLoginMode) {
            val validatePhone = validatePhone()
            isEnable = if (!isOtpMode) {
                val validatePassword = validateLoginPassword()
                validatePhone && validatePassword
            } else {
                validatePhone
            }
        } else {
            val validateEmail = validateLoginAccount()
            val validatePassword = validateLoginPassword()
            isEnable = validateEmail && validatePassword
        }

        with(binding) {
            if (isEnable) {
                btnLogin.isEnabled = true
                btnLogin.setBackgroundResource(R.drawable.btn_enable)
                btnLogin.setTextColor(getColor(R.color.white))
            } else {
                btnLogin.isEnabled = false
                btnLogin.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
                btnLogin.setTextColor(getColor(R.color.colorDivider))
            }
        }
    }

    fun validateLoginAccount(): Boolean {
        return with(binding) {
            if (isLoginMode) {
                when {
                    etLoginEmail.text.isEmpty() -> {
                        inputLayoutEmail.setError(emailEmptyError)
                        ivClearEmail.visibility = View.GONE
                        false
                    }
                    else -> {
                        if (etLoginEmail.isFocused) {
                            ivClearEmail.visibility = View.VISIBLE
                        }
                        if (etLoginEmail.text.indexOf(" ") != -1 || !validator.isValidEmail(etLoginEmail.text.toString())) {
                            inputLayoutEmail.setError(emailFormatError)
                            false
                        } else {
                            inputLayoutEmail.setError("")
                            true
                        }
                    }
                }
            } else {
                when {
                    etEmailSign.text.isEmpty() -> {
                        inputLayoutEmailSign.setError(emailEmptyError)
                        ivClearEmailSign.visibility = View.GONE
                        false
                    }
                    else -> {
                        if (etEmailSign.isFocused) {
                            ivClearEmailSign.visibility = View.VISIBLE
                        }
                        if (etEmailSign.text.indexOf(" ") != -1 || !validator.isValidEmail(etEmailSign.text.toString())) {
                            inputLayoutEmailSign.setError(emailFormatError)
                            false
                        } else {
                            inputLayoutEmailSign.setError("")
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the active form's password passes. Unlike the email and phone checks, the
     * empty and length errors show only while the field has focus, but a valid length always
     * clears the error. The allowed length comes from validator.isValidLength. The login form
     * shows the length message and the sign-up form the format message for the same failure.
     */
    fun validateLoginPassword(): Boolean {
        return with(binding) {
            if (isLoginMode) {
                val length = etLoginPassword.text.length
                when {

                    length == 0 -> {
                        if (etLoginPassword.isFocused) {
                            inputLayoutPassword.setError(passwordEmptyError)
                        }
                        ivClearPassword.visibility = View.GONE
                        false
                    }
                    else -> {
                        if (etLoginPassword.isFocused) {
                            ivClearPassword.visibility = View.VISIBLE
                        }
                        if (!validator.isValidLength(length)) {
                            if (etLoginPassword.isFocused) {
                                inputLayoutPassword.setError(passwordLengthError)
                            }
                            false
                        } else {
                            inputLayoutPassword.setError("")
                            true
                        }
                    }
                }
            } else {
                val length = etPasswordSign.text.length
                when {
                    length == 0 -> {
                        if (etPasswordSign.isFocused) {
                            inputLayoutPasswordSign.setError(passwordEmptyError)
                        }
                        ivClearPasswordSign.visibility = View.GONE
                        false
                    }
                    else -> {
                        if (etPasswordSign.isFocused) {
                            ivClearPasswordSign.visibility = View.VISIBLE
                        }
                        if (!validator.isValidLength(length)) {
                            if (etPasswordSign.isFocused) {
                                inputLayoutPasswordSign.setError(passwordFormatError)
                            }
                            false
                        } else {
                            inputLayoutPasswordSign.setError("")
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the active form's phone number is acceptable. It sets the title color, error
     * line and message directly instead of using a text input layout. Empty text gives the empty
     * error, and any space or fewer than five characters gives the format error, so "1234" fails
     * and "12345" passes. The area prefix is not part of this check.
     */
    fun validatePhone(): Boolean {
        with(binding) {
            if (isLoginMode) {
                when {
                    etPhone.text.isEmpty() -> {
                        etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                        etPhoneErrorLine.visibility = View.VISIBLE
                        etPhoneError.text = phoneEmptyError
                        ivClearPhone.visibility = View.GONE
                        return false
                    }
                    else -> {
                        if (etPhone.isFocused) {
                            ivClearPhone.visibility = View.VISIBLE
                        }
                        if (etPhone.text.indexOf(" ") != -1 || etPhone.text.length < 5) {
                            etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                            etPhoneErrorLine.visibility = View.VISIBLE
                            etPhoneError.text = phoneFormatError
                            return false
                        } else {
                            etPhoneTitle.setTextColor(getColor(R.color.textHint))
                            etPhoneErrorLine.visibility = View.GONE
                            etPhoneError.text = ""
                            return true
                        }
                    }
                }
            } else {
                when {
                    etPhoneSign.text.isEmpty() -> {
                        etPhoneTitleSign.setTextColor(getColor(R.color.edit_wrong_color))
                        etPhoneErrorLineSign.visibility = View.VISIBLE
                        etPhoneErrorSign.text = phoneEmptyError
                        ivClearPhoneSign.visibility = View.GONE
                        return false
                    }
                    else -> {
                        if (etPhoneSign.isFocused) {
                            ivClearPhoneSign.visibility = View.VISIBLE
                        }
                        if (etPhoneSign.text.indexOf(" ") != -1 || etPhoneSign.text.length < 5) {
                            etPhoneTitleSign.setTextColor(getColor(R.color.edit_wrong_color))
                            etPhoneErrorLineSign.visibility = View.VISIBLE
                            etPhoneErrorSign.text = phoneFormatError
                            return false
                        } else {
                            etPhoneTitleSign.setTextColor(getColor(R.color.textHint))
                            etPhoneErrorLineSign.visibility = View.GONE
                            etPhoneErrorSign.text = ""
                            return true
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables btnSubmit on the sign-up form. The field checks are joined with the
     * non-short-circuit and, so both run and refresh their errors, and only then is
     * isAgreementChecked added with &&. For example, a valid email and password with the box
     * unchecked still leave the button disabled.
     */
    fun updateLoginButton() {
        var isEnable = false

        if (isPhoneSignMode) {
            val validatePhone = validatePhone()
            val validatePassword = validateLoginPassword()
            isEnable = validatePhone and validatePassword && isAgreementChecked
        } else {
            val validateEmail = validateLoginAccount()
            val validatePassword = validateLoginPassword()
            isEnable = validateEmail and validatePassword && isAgreementChecked
        }

        with(binding) {
            if (isEnable) {
                btnSubmit.isEnabled = true
                btnSubmit.setBackgroundResource(R.drawable.btn_enable)
                btnSubmit.setTextColor(getColor(R.color.white))
            } else {
                btnSubmit.isEnabled = false
                btnSubmit.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
                btnSubmit.setTextColor(getColor(R.color.colorDivider))
            }
        }
    }

    /**
     * Google results are matched by GOOGLE_SIGN_IN. Any other request code goes to the Facebook
     * manager, if it was created and data is present. A Google result with null data does nothing,
     * not even a sign-out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_SIGN_IN) {
            if (data != null) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                if (task.isSuccessful) {
                    try {
                        // getResult can throw ApiException even after isSuccessful, and both
                        // failure paths show the same toast.
                        val target = task.getResult(ApiException::class.java)
                        target?.let {
                            // A missing token or id becomes an empty string; the call is still
                            // made.
                            presenter.loginThirdParty(target.idToken ?: "", target.id
                                ?: "", "GOOGLE")
                        }
                    } catch (e: ApiException) {
                        showToastIfNotEmpty(this, getString(R.string.third_login_failed))
                    }
                } else {
                    showToastIfNotEmpty(this, getString(R.string.third_login_failed))
                }
                // Signs out whatever the outcome above, so the cached Google account is cleared
                // and the next attempt starts from account choice again.
                googleSignInClient?.signOut()
            }
        } else {
            if (::facebookCallBackManager.isInitialized && data != null) {
                facebookCallBackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Subscribe
    fun onAreaCodeSelect(onAreaCodeSelect: OnAreaCodeSelect) {
        if (!onAreaCodeSelect.isRegister) {
            loginPhoneAreaCode = onAreaCodeSelect.code
            loginCountryCode = onAreaCodeSelect.country
            binding.tvPhoneAreaCode.setText(loginPhoneAreaCode)
        } else {
            signPhoneAreaCode = onAreaCodeSelect.code
            signCountryCode = onAreaCodeSelect.country
            binding.tvPhoneAreaCodeSign.setText(signPhoneAreaCode)
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    /**
     * The sign-up text handlers ignore the emitted text and re-run the sign-up button check.
     */
    private fun onPhoneSignTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateLoginButton()
    }

    /**
     * In these clear-icon helpers, event is the focus state; the icon shows only when the field is
     * focused and not empty.
     */
    private fun updatePhoneSignClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearPhoneSign.visibility = if (event && binding.etPhoneSign.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onEmailSignTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateLoginButton()
    }

    private fun updateEmailSignClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearEmailSign.visibility = if (event && binding.etEmailSign.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onPasswordSignTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateLoginButton()
    }

    private fun updatePasswordSignClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearPasswordSign.visibility = if (event && binding.etPasswordSign.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The login text handlers re-run updateSubmitButton, which checks the whole login form.
     */
    private fun onLoginPhoneTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateSubmitButton()
    }

    private fun updateLoginPhoneClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearPhone.visibility = if (event && binding.etPhone.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onLoginEmailTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateSubmitButton()
    }

    private fun updateLoginEmailClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearEmail.visibility = if (event && binding.etLoginEmail.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onLoginPasswordTextChanged(activity: LoginActivity, event: CharSequence) {
        activity.updateSubmitButton()
    }

    private fun updateLoginPasswordClear(binding: ActivityLoginBinding, event: Boolean) {
        binding.ivClearPassword.visibility = if (event && binding.etLoginPassword.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Dismisses the dialog first, then acts on the tapped option. The phone option switches
     * sign-up between phone and email input and checks the form again. The other options start a
     * third-party flow, with sign-up wording where the method accepts it.
     */
    private fun onSignupOtherWayClick(activity: LoginActivity, view: View, dialog: AppDialog) {
        dialog.dismiss()

        when (view.id) {
            R.id.signupPhone -> {
                activity.isPhoneSignMode = !activity.isPhoneSignMode
                activity.binding.emailInputLayoutSign.visibility = if (activity.isPhoneSignMode) View.GONE else View.VISIBLE
                activity.binding.phoneInputLayoutSign.visibility = if (activity.isPhoneSignMode) View.VISIBLE else View.GONE
                activity.updateLoginButton()
            }
            R.id.signupTwitch -> {
                activity.openTwitchBrowser(false)
            }
            R.id.signupFacebook -> {
                loginWithFacebook(activity)
            }
            R.id.signupGoogle -> {
                loginWithGoogle(activity)
            }
            R.id.signupDiscord -> {
                activity.openDiscordBrowser(false)
            }
        }
    }

    /**
     * The phone option toggles phone login. Entering phone mode applies the OTP labels through
     * refreshLoginModeViews. Leaving it forces OTP off, shows the password field and restores the
     * login label, since OTP exists only with a phone number. The email forgot-password link is
     * hidden while phone mode is on.
     */
    private fun onLoginOtherWayClick(activity: LoginActivity, view: View, dialog: AppDialog) {
        dialog.dismiss()
        when (view.id) {
            R.id.loginPhone -> {
                activity.isPhoneLoginMode = !activity.isPhoneLoginMode
                activity.binding.emailInputLayout.visibility = if (activity.isPhoneLoginMode) View.GONE else View.VISIBLE
                activity.binding.tvForgetPwd.visibility = if (activity.isPhoneLoginMode) View.GONE else View.VISIBLE
                activity.binding.phoneInputLayout.visibility = if (activity.isPhoneLoginMode) View.VISIBLE else View.GONE
                activity.binding.loginPhoneHintLayout.visibility = if (activity.isPhoneLoginMode) View.VISIBLE else View.GONE
                if (activity.isPhoneLoginMode) {
                    refreshLoginModeViews(activity)
                } else {
                    activity.isOtpMode = false
                    activity.binding.inputLayoutPassword.visibility = View.VISIBLE
                    activity.binding.btnLogin.setText(activity.getString(R.string.login))
                }
                activity.updateSubmitButton()
            }
            R.id.loginGoogle -> {
                loginWithGoogle(activity)
            }
            R.id.loginTwitch -> {
                activity.openTwitchBrowser()
            }
            R.id.loginFacebook -> {
                loginWithFacebook(activity)
            }
            R.id.loginDiscord -> {
                activity.openDiscordBrowser()
            }
        }
    }

    /**
     * A current, unexpired Facebook token is logged out and cleared first, so the login starts
     * over. A failure there is printed and the login still goes ahead. The result comes back
     * through onActivityResult to facebookCallBackManager.
     */
    private fun loginWithFacebook(activity: LoginActivity) {
        val accessToken = AccessToken.getCurrentAccessToken()
        val isLoggedIn = accessToken != null && !accessToken.isExpired
        try {
            if (isLoggedIn) {
                LoginManager.getInstance().logOut()
                AccessToken.setCurrentAccessToken(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email", "user_friends"))
    }

    /**
     * Opens the in-app browser route on Twitch's authorization page with a token response type;
     * the token arrives later as OnTwitchTokenCode. The isLogin argument changes only the page
     * title.
     */
    fun openTwitchBrowser(isLogin: Boolean = true) {
        ARouter.getInstance().build("/router/browser")
            .withString("title", if (isLogin) "Login" else "Sign Up")
            .withBoolean("isLogin", true)
            .withString("url", "https://id.twitch.tv/oauth2/authorize?client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=https://www.gamehub.example/link/auth/twitch&response_type=token")
            .navigation()
    }

    /**
     * Uses the same browser route for Discord and asks for an authorization code with the identify
     * scope; the code arrives later as OnDiscordLoginCode.
     */
    fun openDiscordBrowser(isLogin: Boolean = true) {
        ARouter.getInstance().build("/router/browser")
            .withString("title", if (isLogin) "Login" else "Sign Up")
            .withString("url", "https://discord.com/api/oauth2/authorize?client_id=YOUR_DISCORD_CLIENT_ID&redirect_uri=https://www.gamehub.example/link/auth&response_type=code&scope=identify")
            .navigation()
    }

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the Google sign-in result.
         */
        private const val GOOGLE_SIGN_IN = 10086

        @JvmStatic
        fun refreshLoginModeViews(activity: LoginActivity) {
            val binding = activity.binding
            binding.tvLoginOTP.setText(activity.getString(if (activity.isOtpMode) R.string.log_in_with_password else R.string.log_in_with_otp))
            binding.tvForgetPhonePwd.visibility = if (activity.isOtpMode) View.GONE else View.VISIBLE
            binding.inputLayoutPassword.visibility = if (!activity.isOtpMode) View.VISIBLE else View.GONE
            binding.btnLogin.text = activity.getString(if (activity.isOtpMode) R.string.send_otp else R.string.login)
        }

        @JvmStatic
        fun onUpdateConfirmClick(activity: LoginActivity, appInfoDTO: AppUpdateDTO, dialog: AlertDialog, view: View) {
            AppUtils.openAppMarket(activity)
            if (appInfoDTO.isForceUpdate != true) {
                dialog.dismiss()
            }
        }

        @JvmStatic
        fun loginWithGoogle(activity: LoginActivity) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_web_client_id))
                .requestEmail()
                .build()

            activity.googleSignInClient = GoogleSignIn.getClient(activity, gso)
            activity.startActivityForResult(activity.googleSignInClient?.signInIntent, GOOGLE_SIGN_IN)
        }
    }
}
