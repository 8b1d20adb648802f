/*
 * Presenter for an account screen: loadUserInfo refreshes the user through requestUser and then
 * fills the AccountActivity binding with the id, login name, phone and email bind states and the
 * registration time. sendVerificationCode asks the user service for a deletion code by email or
 * mobile. Both methods call showLoading first and hide it with dismiss2 from their callbacks. The
 * view must be assigned before either method is called. Network results are handled on the main
 * thread by the inner SendCodeConsumer and ErrorConsumer, which report back to that same view.
 */
package com.dramerex.android.feature.account

import android.view.View
import app.account.flow.AccountListener
import app.api.PaymentTypeNames
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.VerificationCodeDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AccountPresenter : AbsUserPresenter() {
    /**
     * Accessing this before it is assigned throws, because it is lateinit; loadUserInfo also casts
     * it to AccountActivity.
     */
    lateinit var view: AccountListener

    fun loadUserInfo() {
        view.showLoading()
        // The first lambda fills the screen, the second passes a message to the view, and the
        // third dismisses the loading state started above.
        requestUser({
            val activity = view as AccountActivity
            val userInfo = AppUtils.getCurrentUser()
            val binding = activity.binding

            binding.accountId.text = userInfo.idCard.toString()

            val userName: String
            // For "E" the login name is the email and the email row is hidden, since it would
            // repeat that name; "M" does the same with mobile; "T" maps thirdType through
            // PaymentTypeNames; any other value gives an empty name.
            when (userInfo.registerType) {
                "E" -> {
                    userName = userInfo.email
                    binding.emailLayout.visibility = View.GONE
                }
                "M" -> {
                    userName = userInfo.mobile
                    binding.phoneLayout.visibility = View.GONE
                }
                "T" ->
                    userName = PaymentTypeNames.getPaymentTypeName(userInfo.thirdType)
                else -> {
                    userName = ""
                }
            }

            val mobile = userInfo.mobile
            // A null or blank number shows the not-bound hint in hint colour and a filled bind
            // button; otherwise the number and an outlined unbind button appear. Email follows the
            // same pattern below.
            if (mobile.isNullOrBlank()) {
                binding.phone.text = activity.getString(R.string.not_bind_phone)
                binding.phone.setTextColor(activity.getColor(R.color.textHint))
                binding.phoneBind.text = activity.getString(R.string.bind)
                binding.phoneBind.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                binding.phoneBind.setTextColor(activity.getColor(R.color.white))
            } else {
                binding.phone.text = mobile
                binding.phone.setTextColor(activity.getColor(R.color.textDefault))
                binding.phoneBind.text = activity.getString(R.string.unbind)
                binding.phoneBind.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                binding.phoneBind.setTextColor(activity.getColor(R.color.color_AF93EF))
            }
            val email = userInfo.email
            if (email.isNullOrBlank()) {
                binding.email.text = activity.getString(R.string.not_bind_email)
                binding.email.setTextColor(activity.getColor(R.color.textHint))
                binding.emailBind.text = activity.getString(R.string.bind)
                binding.emailBind.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                binding.emailBind.setTextColor(activity.getColor(R.color.white))
            } else {
                binding.email.text = email
                binding.email.setTextColor(activity.getColor(R.color.textDefault))
                binding.emailBind.text = activity.getString(R.string.unbind)
                binding.emailBind.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                binding.emailBind.setTextColor(activity.getColor(R.color.color_AF93EF))
            }

            // The password views show only if at least one contact is bound, so a blank mobile and
            // a null email hide all three.
            val showDelAccount = !mobile.isNullOrBlank() || !email.isNullOrBlank()
            binding.passwordTitle.visibility = if (showDelAccount) View.VISIBLE else View.GONE
            binding.passwordLayout.visibility = if (showDelAccount) View.VISIBLE else View.GONE
            binding.passwordView.visibility = if (showDelAccount) View.VISIBLE else View.GONE

            binding.account.text = userName
            // If formatting throws, the exception is dropped and the registration time keeps its
            // previous text.
            try {
                binding.accountRegisterTime.text =
                    AppUtils.formatDateString(userInfo.createTimeStr, true)
            } catch (ignore: Exception) {
            }
        },
                {
                    view.showMessage(it)
                },
                {
                    view.dismiss2()
                })
    }

    fun sendVerificationCode(type: String) {
        view.showLoading()
        val dto = VerificationCodeDTO()
        // Only "EMAIL" and "MOBILE" set sendKey; any other type leaves the DTO's own value.
        if (type == "EMAIL") {
            dto.sendKey = AppUtils.getCurrentUser().email
        } else if (type == "MOBILE") {
            dto.sendKey = AppUtils.getCurrentUser().mobile
        }
        dto.bizType = "DEL_ACCOUNT_VERIFICATION_CODE"
        dto.mediaType = type
        // The request runs on the io scheduler, and results arrive on the main thread so that the
        // view calls run on the UI thread.
        addDisposable(userService.sendBizVerificationCode(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SendCodeConsumer(null, {

                            view.dismiss2()
                        }, null) {
                            override fun doWorkUnless(result: String) {
                                view.sendCode(dto.sendKey ?: "", type)
                            }
                        },
                        ErrorConsumer {
                            view.dismiss2()
                        })
        )
    }

    /**
     * Maps a Response<String> to callbacks; subclasses supply doWorkUnless for success.
     */
    abstract inner class SendCodeConsumer protected constructor(
            private val nextWithNullData: ((String?) -> Unit)?,
            private val complete: (() -> Unit)?,
            private val errorCallback: ((code: String, msg: String) -> Unit)?) : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(obj: Any?) {
            @Suppress("UNCHECKED_CAST")
            val result = obj as Response<String>
            // On success, either doWorkUnless gets the data (an empty string when it is null) or
            // nextWithNullData gets the raw, possibly null data; complete runs after either.
            if (result.isOk) {
                if (nextWithNullData == null) {
                    doWorkUnless(result.data ?: String::class.java.newInstance())
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(result.data)
                    complete?.invoke()
                }
            } else {
                // For this code, complete runs first, the error text is toasted if the application
                // instance exists, and the app navigates to the login route; errorCallback is not
                // consulted.
                if (result.errorCode == "10050001") {
                    complete?.invoke()
                    //请求用户身份异常
                    if (EpalApplication.instance != null) {
                        showToastIfNotEmpty(EpalApplication.instance!!, result.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else {
                    // Without a callback, the ApiException skips complete here. With one, the code
                    // and message default to empty strings, and complete follows.
                    if (errorCallback == null) {
                        throw ApiException(result.errorMsg)
                    } else {
                        errorCallback.invoke(result.errorCode ?: "", result.errorMsg ?: "")
                        complete?.invoke()
                    }
                }
            }
        }

        // Called with the response data (or an empty instance when the data is null)
        protected abstract fun doWorkUnless(result: String)
    }

    /**
     * Used as onError: it logs the throwable, shows the message that CommonUtils returns, then
     * runs complete.
     */
    inner class ErrorConsumer internal constructor(private val complete: (() -> Unit)?) : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage(
                    "responseAsync error -> ${it.localizedMessage}",
                    arrayOf<Any>(), it, "it", it)
            view.showMessage(errorMessage)

            complete?.invoke()
        }
    }
}
