/*
 * Handles the response of a request that changes the email-push setting, as an RxJava Consumer. On
 * an ok response it assigns the requested flag to currentUser.emailPushEnabled, sets
 * emailSubscriptionsSwitch on the NotificationActivity and then runs onFinally. A failure whose
 * errorCode equals "10050001" runs onFinally, toasts errorMsg and navigates to "/router/login".
 * Other failures throw ApiException, since onError is null.
 */
package app.notification.callbacks

import app.model.user.AppUtils.currentUser
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.notification.NotificationActivity
import com.dramerex.android.feature.setting.notification.NotificationPresenter
import io.reactivex.functions.Consumer

class EmailPushConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null, onFinally: (() -> Unit)? = null, onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val emailPushEnabled: Boolean,
    val presenter: NotificationPresenter
) : Consumer<Any> {

    // only the onFinally callback passed in is used
    val onSuccess: ((data: T?) -> Unit)? = null
    val onFinally: (() -> Unit)? = onFinally
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(data: Any) {
        data as Response<*>;
        when (data.isOk()) {
            true -> {
                // onSuccess is fixed to null, so success always goes through this first branch.
                when (onSuccess) {
                    null -> {
                        val obj = data.data ?: Any::class.java.newInstance()
                        currentUser.emailPushEnabled = emailPushEnabled
                        presenter.view.apply {
                            // Throws ClassCastException if the presenter's view is not a
                            // NotificationActivity.
                            this as NotificationActivity
                            // The switch reads the property back from currentUser rather than
                            // using the constructor flag, so it shows whatever the property
                            // returns after the assignment.
                            binding.emailSubscriptionsSwitch.setChecked(currentUser.emailPushEnabled)
                        }
                        onFinally?.invoke()
                    }
                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        onSuccess.invoke(data.data as T?)
                        onFinally?.invoke()
                    }
                }
                Unit
            }
            else -> when {
                data.errorCode == "10050001" -> {
                    onFinally?.invoke()
                    EpalApplication.instance?.apply { showToastIfNotEmpty(this, data.errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }
                else -> if (null != onError) {
                    onError.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                    onFinally?.invoke()
                } else {
                    // Thrown out of accept to the consumer's caller, without running onFinally
                    // first.
                    throw ApiException(data.errorMsg)
                }
            }
        }
    }
}
