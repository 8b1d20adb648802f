/*
 * Runs a sign-up screen where the user enters a phone number or an email plus a password, and the
 * submit button is enabled only while the inputs pass validation and the license is agreed.
 * onCreate loads the starting area code. It then feeds a debounced text stream from each field
 * into validateInputs, and a focus stream from each field that toggles that field's clear icon.
 * validateInputs checks either the phone or the email branch, depending on isPhoneRegister, then
 * always runs validatePassword and restyles the button. Clicks on the listed views go to
 * RegisterClickListener, and EventBus delivers area-code picks and login-status changes between
 * onCreate and onDestroy.
 */
package com.dramerex.android.feature.register

import android.os.Bundle
import android.view.View
import app.register.RegisterClickListener
import app.register.RegisterMarker
import app.helper.AreaCodeUtils
import app.util2.ClickErrorLogger
import app.order.tip.Validator
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityRegisterBinding
import com.dramerex.android.entity.response.AreaCode
import com.dramerex.android.event.OnAreaCodeSelect
import com.dramerex.android.event.OnLoginStatusChanged
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBackDefault
import app.ext.unregisterSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/register")
class RegisterActivity : AbsDaggerCompatActivity(), RegisterMarker {

    @Inject
    lateinit var presenter: RegisterPresenter

    @Inject
    lateinit var validator: Validator

    /**
     * licenseAgreed gates the submit button in validateInputs. Nothing in this class sets it, so
     * it stays false unless code outside this class changes it.
     */
    var licenseAgreed = false
    var phoneMode = false
    /**
     * Picks which branch validateInputs checks: true checks etPhone, false checks etEmail.
     */
    var isPhoneRegister = false
    /**
     * Error strings are resolved lazily on first use, once the activity has a context, and reused
     * on every later validation pass.
     */
    private val emptyEmailError: String by lazy { getString(R.string.error_empty_email) }
    private val emptyPhoneError: String by lazy { getString(R.string.error_empty_phone) }
    private val formatPhoneError: String by lazy { getString(R.string.error_format_phone) }
    private val formatEmailError: String by lazy { getString(R.string.error_format_email) }
    private val emptyPasswordError: String by lazy { getString(R.string.error_empty_password) }
    private val formatPasswordError: String by lazy { getString(R.string.error_format_password) }
    /**
     * phoneCode and countryCode start empty. They are filled from AreaCodeUtils in onCreate and
     * overwritten by area-code selections flagged for registration.
     */
    var phoneCode = ""
    var countryCode = ""

    val binding: ActivityRegisterBinding by activityViewBinding(ActivityRegisterBinding::inflate)

    /**
     * Recomputes error displays and the submit button from the current text. Each call checks only
     * one of phone or email, so the inactive field's error display keeps whatever it last showed.
     */
    fun validateInputs() {
        // Despite its name, this holds the result for whichever of phone or email is active.
        val emailValid: Boolean = if (isPhoneRegister) {
            if (binding.etPhone.text.isEmpty()) {
                binding.etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                binding.etPhoneErrorLine.visibility = View.VISIBLE
                binding.etPhoneError.text = emptyPhoneError
                binding.ivClearPhone.visibility = View.GONE
                false
            } else {
                // This only shows the clear icon. Hiding it after focus loss is left to the focus
                // stream set up in onCreate.
                if (binding.etPhone.isFocused) {
                    binding.ivClearPhone.visibility = View.VISIBLE
                }
                // Passes only with no space and at least five characters: "12345" passes, while
                // "1234" and "123 45" fail. No digit check is made.
                if (binding.etPhone.text.toString().indexOf(" ") == -1 && binding.etPhone.text.length >= 5) {
                    binding.etPhoneTitle.setTextColor(getColor(R.color.textHint))
                    binding.etPhoneErrorLine.visibility = View.GONE
                    binding.etPhoneError.text = ""
                    true
                } else {
                    binding.etPhoneTitle.setTextColor(getColor(R.color.edit_wrong_color))
                    binding.etPhoneErrorLine.visibility = View.VISIBLE
                    binding.etPhoneError.text = formatPhoneError
                    false
                }
            }
        } else {
            if (binding.etEmail.text.isEmpty()) {
                binding.inputLayoutEmail.error = emptyEmailError
                binding.ivClearEmail.visibility = View.GONE
                false
            } else {
                if (binding.etEmail.isFocused) {
                    binding.ivClearEmail.visibility = View.VISIBLE
                }
                if (binding.etEmail.text.toString().indexOf(" ") == -1) {
                    if (validator.isValidEmail(binding.etEmail.text.toString())) {
                        binding.inputLayoutEmail.error = ""
                        true
                    } else {
                        binding.inputLayoutEmail.error = formatEmailError
                        false
                    }
                } else {
                    binding.inputLayoutEmail.error = formatEmailError
                    false
                }
            }
        }

        // Runs even when the phone or email check already failed, so the password error updates in
        // the same pass.
        val passwordValid: Boolean = validatePassword()

        // All three must hold. For example, a valid email and password with licenseAgreed false
        // still leave the button disabled.
        val enable: Boolean = emailValid && passwordValid && licenseAgreed

        if (enable) {
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.setBackgroundResource(R.drawable.btn_enable)
            binding.btnSubmit.setTextColor(getColor(R.color.textDefault))
        } else {
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
            binding.btnSubmit.setTextColor(getColor(R.color.colorDivider))
        }
    }

    /**
     * Follows the same empty-then-format pattern as the email branch, but has no space check of
     * its own; the Validator alone decides the format.
     */
    private fun validatePassword(): Boolean {
        return if (binding.etPassword.text.isEmpty()) {
            binding.inputLayoutPassword.error = emptyPasswordError
            binding.ivClearPassword.visibility = View.GONE
            false
        } else {
            if (binding.etPassword.isFocused) {
                binding.ivClearPassword.visibility = View.VISIBLE
            }
            if (validator.isValidPassword(binding.etPassword.text.toString())) {
                binding.inputLayoutPassword.error = ""
                true
            } else {
                binding.inputLayoutPassword.error = formatPasswordError
                false
            }
        }
    }

    @Subscribe
    fun onAreaCodeSelect(onAreaCodeSelect: OnAreaCodeSelect) {
        // Only selections flagged isRegister are applied; any other selection leaves the codes and
        // the label unchanged.
        if (onAreaCodeSelect.isRegister) {
            phoneCode = onAreaCodeSelect.code
            countryCode = onAreaCodeSelect.country
            binding.tvPhoneAreaCode.text = phoneCode
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy, so subscribed events reach the activity
        // only between those two calls.
        EventBus.getDefault().registerSubscriber(this)
        // The presenter observes this activity's lifecycle, so it receives the lifecycle events
        // from here on.
        lifecycle.addObserver(presenter)
        showTitleWithBackDefault(" ")

        // The starting area code comes from AreaCodeUtils with false as its second argument,
        // before any selection event arrives.
        val areaCode: AreaCode = AreaCodeUtils.getAreaCode(this, false)
        phoneCode = areaCode.phoneNumberCode
        countryCode = areaCode.countryCode
        binding.tvPhoneAreaCode.text = phoneCode

        binding.apply {
            // Waits one second after the last change before validating. observeOn brings the
            // result back to the main thread, because debounce emits on a computation scheduler.
            // textChanges also emits the current text on subscribe, so validation runs once about
            // a second after the screen opens.
            etPhone.textChanges()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    validateInputs()
                }

            // Not debounced, so the clear icon reacts at once: it is visible only while the field
            // is focused and non-empty.
            etPhone.focusChanges()
                .subscribe {
                    if (it && binding.etPhone.text.isNotEmpty()) {
                        binding.ivClearPhone.visibility = View.VISIBLE
                    } else {
                        binding.ivClearPhone.visibility = View.GONE
                    }
                }

            etEmail.textChanges()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    validateInputs()
                }

            etEmail.focusChanges()
                .subscribe {
                    if (it && binding.etEmail.text.isNotEmpty()) {
                        binding.ivClearEmail.visibility = View.VISIBLE
                    } else {
                        binding.ivClearEmail.visibility = View.GONE
                    }
                }

            etPassword.textChanges()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    validateInputs()
                }

            etPassword.focusChanges()
                .subscribe {
                    if (it && binding.etPassword.text.isNotEmpty()) {
                        binding.ivClearPassword.visibility = View.VISIBLE
                    } else {
                        binding.ivClearPassword.visibility = View.GONE
                    }
                }

            // Styles the license link text inside tvLicense: bold, not underlined, and highlighted
            // at half alpha when pressed.
            val linkConfig: Link =
                Link(getString(R.string.licence_sign_up_linker)).apply {
                    textColor = getColor(R.color.color_AF93EF)
                    bold = true
                    underlined = false
                    highlightAlpha = 0.5f
                }
            tvLicense.applyLinks(linkConfig)

            val listensView: Array<View> = arrayOf(
                ivClearEmail,
                ivClearPassword,
                icLicense,
                ivHideBirthday,
                btnSubmit,
                tvLicense,
                registerPhoneOrEmail,
                ivClearPhone,
                tvPhoneAreaCode
            )

            // Each view gets its own RegisterClickListener, built with that view, the binding and
            // this activity; stream errors go to ClickErrorLogger.
            listensView.forEach {
                it.clicks().subscribe(RegisterClickListener(it, binding, this@RegisterActivity),
                    ClickErrorLogger)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        // Any login-status change closes the screen, whatever the new status is.
        finish()
    }
}
