/*
 * Change-password screen. onCreate adds the injected presenter as a lifecycle observer, subscribes
 * the submit and both clear buttons to ChangePasswordClickConsumer, and attaches text watchers to
 * both inputs, each given this activity. validateInputs recomputes both fields' error texts and
 * clear-button visibility, then enables the submit button only when both fields pass.
 */
package com.dramerex.android.feature.account.password

import android.os.Bundle
import android.view.View
import app.account.password.ChangePasswordClickConsumer
import app.account.password.NewPasswordWatcher
import app.account.password.OriginalPasswordWatcher
import app.account.password.PasswordListener
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.order.tip.Validator
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityChangePasswordBinding
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject

/**
 * 修改密码
 */
@Route(path = "/router/changePassword")
class PasswordActivity : AbsDaggerCompatActivity(), PasswordListener {
    @Inject
    lateinit var presenter: PasswordPresenter

    @Inject
    lateinit var validator: Validator

    /**
     * Lazy, so each message is read from resources on first use rather than at construction.
     */
    private val emptyPasswordMessage: String by lazy {
        getString(R.string.error_empty_password)
    }

    private val passwordLengthMessage: String by lazy {
        getString(R.string.error_password_length)
    }

    private val passwordFormatMessage: String by lazy {
        getString(R.string.error_format_password)
    }

    /**
     * Public so collaborators handed this activity can reach the views.
     */
    val binding by activityViewBinding(ActivityChangePasswordBinding::inflate)

    override fun onCreate(originState: Bundle?) {
        super.onCreate(originState)
        // Registering the presenter lets it react to this activity's lifecycle events.
        lifecycle.addObserver(presenter)
        showTitleWithBackDefault(this, " ")
        // Each button gets its own consumer holding that button, so one consumer type can tell the
        // three clicks apart; click errors go to ClickErrorLogger.
        arrayOf(binding.submitButton, binding.clearNewButton, binding.clearOriginalButton).forEach {
            it?.clicks()?.subscribe(ChangePasswordClickConsumer(it, this), ClickErrorLogger)
        }

        binding.originalPasswordInput.addTextChangedListener(OriginalPasswordWatcher(this))
        binding.newPasswordInput.addTextChangedListener(NewPasswordWatcher(this))
    }

    /**
     * Checks both password fields, shows errors and clear buttons, and enables the confirm button.
     */
    fun validateInputs() {
        // The original field is judged by length alone, through validator.isValidLength.
        var originOK = false
        val originCount = binding.originalPasswordInput.length()
        if (originCount == 0) {
            // The empty-field error shows only while the field has focus, so an untouched empty
            // field stays free of errors.
            if (binding.originalPasswordInput.isFocused) {
                binding.originalPasswordLayout.error = emptyPasswordMessage
            }
            binding.clearOriginalButton.visibility = View.GONE
            originOK = false
        } else {
            // The clear button is shown only when the field is focused, but it is not hidden here
            // when a non-empty field loses focus.
            if (binding.originalPasswordInput.isFocused) {
                binding.clearOriginalButton.visibility = View.VISIBLE
            }

            if (validator.isValidLength(originCount)) {
                // An empty string clears the error message.
                binding.originalPasswordLayout.error = ""
                originOK = true
            } else {
                binding.originalPasswordLayout.error = passwordLengthMessage
                originOK = false
            }
        }

        var newOK = false
        val newCount = binding.newPasswordInput.length()
        if (newCount == 0) {
            if (binding.newPasswordInput.isFocused) {
                binding.newPasswordLayout.error = emptyPasswordMessage
            }
            binding.clearNewButton.visibility = View.GONE
            newOK = false
        } else {
            if (binding.newPasswordInput.isFocused) {
                binding.clearNewButton.visibility = View.VISIBLE
            }

            // Unlike the original field, the new password is judged on its full text by
            // validator.isValidPassword.
            if (validator.isValidPassword(binding.newPasswordInput.text.toString())) {
                binding.newPasswordLayout.error = ""
                newOK = true
            } else {
                binding.newPasswordLayout.error = passwordFormatMessage
                newOK = false
            }
        }

        // Both flags must be true; for example, an empty original field leaves submit disabled
        // whatever the new field holds.
        binding.submitButton.isEnabled = originOK && newOK
        // The background follows the enabled state just set.
        binding.submitButton.setBackgroundResource( if (binding.submitButton.isEnabled) R.drawable.shape_7041e6_r_40 else R.drawable.shape_ededfb_and_21212c_r_40)
    }
}
