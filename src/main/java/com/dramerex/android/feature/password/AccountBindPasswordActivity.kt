/*
 * Lets the user type a password, checks it on each edit, and submits it with the routed BindDTO to
 * bind an account. ARouter fills bindDTO in onCreate, and this must happen before any confirm
 * click reads it. Two text watchers on the password field both toggle the clear icon and run
 * validatePassword; the second also enables the confirm button and swaps its background. Confirm
 * sends the request through responseAsync, which posts OnBindStatusChanged and finishes on
 * success, and onDestroy disposes the stored request.
 */
package com.dramerex.android.feature.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.account.ApiClient
import app.account.UserApi
import app.order.tip.Validator
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityAccountBindPasswordBinding
import com.dramerex.android.entity.dto.BindDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnBindStatusChanged
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/accountSetPassword")
class AccountBindPasswordActivity : AbsCompatActivity() {

    private val passwordValidator = Validator()
    /**
     * Built on first access, so no service is created unless confirm is pressed.
     */
    private val apiService: UserApi by lazy {
        ApiClient.createService(UserApi::class.java)
    }

    private var bindDisposable: Disposable? = null

    /**
     * Set by ARouter.inject in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var bindDTO: BindDTO

    private val emptyPasswordError by lazy {
        getString(R.string.error_empty_password)
    }

    private val formatPasswordError by lazy {
        getString(R.string.error_format_password)
    }

    private val binding by activityViewBinding(ActivityAccountBindPasswordBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBackDefault(this, " ")

        // Must run before any click handler reads bindDTO.
        ARouter.getInstance().inject(this)

        // Both watchers fire on every edit, in the order they were registered.
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.ivClearPwd.isVisible = editable.toString().isNotEmpty()
                validatePassword()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })

        // Each view gets its own click stream, and the when matches the emitting view by equality;
        // stream errors go to ClickErrorLogger.
        arrayOf(binding.confirm, binding.ivClearPwd).forEach { view ->
            view?.clicks()?.subscribe({
                when (view) {
                    binding.ivClearPwd -> {
                        // Clearing the text fires the watchers, which hide this icon and disable
                        // confirm.
                        binding.etPwd.setText("")
                    }

                    binding.confirm -> {
                        // Paired with dismiss2 in the complete callback, which runs after success,
                        // error code and failure alike.
                        showLoading()
                        // Writes into the injected DTO, so a later click overwrites the same
                        // object.
                        bindDTO.password = binding.etPwd.text.toString()
                        // Reassigned on each click, so onDestroy disposes only the most recent
                        // request.
                        bindDisposable = apiService.bindAccount(bindDTO)
                            .responseAsync({
                                // Listeners are notified of the binding change before this screen
                                // closes.
                                EventBus.getDefault().post((OnBindStatusChanged()))
                                finish()
                            }, { _, errorMsg ->
                                showMessage(errorMsg)
                            }, {
                                dismiss2()
                            })
                    }
                }
            }, ClickErrorLogger)
        }

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.ivClearPwd.isVisible = editable.toString().isNotEmpty()
                val validatePassword = validatePassword()

                // Empty or malformed text gives false, so confirm is disabled and gets the grey
                // shape.
                binding.confirm.isEnabled = validatePassword
                binding.confirm.setBackgroundResource(
                    if (binding.confirm.isEnabled) {
                        R.drawable.shape_7041e6_r_40
                    } else {
                        R.drawable.shape_ededfb_and_21212c_r_40
                    }
                )
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
    }

    /**
     * Runs the request off the main thread: an ok response goes to next, any other to
     * errorCodeInvoke, a failure to errorCodeInvoke with its message; complete runs after each.
     */
    private fun <T> Observable<Response<T>>.responseAsync(
        next: (T?) -> Unit,
        errorCodeInvoke: (String, String) -> Unit,
        complete: () -> Unit
    ): Disposable = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // A not-ok response with null errorCode and errorMsg reaches errorCodeInvoke as two
            // empty strings.
            if (it.isOk) next(it.data) else errorCodeInvoke(it.errorCode ?: "", it.errorMsg ?: "")
            complete()
        }, {
            // Network or parsing failures have no code, so an empty code is passed with a logged
            // message.
            errorCodeInvoke("", CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
            complete()
        })

    override fun onDestroy() {
        // Stops later callbacks from touching the binding after the activity is gone.
        bindDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Returns true only for non-empty text that the Validator accepts, setting or clearing the
     * field's error on the way.
     */
    private fun validatePassword(): Boolean {
        var valid: Boolean
        binding.apply {
            when {
                etPwd.text.isEmpty() -> {
                    // The empty-field error appears only while the field has focus, so it does not
                    // show when the screen first opens.
                    if (etPwd.isFocused) {
                        inputLayoutPwd.error = emptyPasswordError
                    }
                    ivClearPwd.visibility = View.GONE
                    valid = false
                }

                !passwordValidator.isValidPassword(etPwd.text.toString()) -> {
                    inputLayoutPwd.error = formatPasswordError
                    valid = false
                }

                else -> {
                    // A valid password resets any earlier error to an empty string.
                    inputLayoutPwd.error = ""
                    valid = true
                }
            }
        }

        return valid
    }

}
