package app.order.pay

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * The item passed to accept must be a Response, or the cast throws.
 */
class ResponseConsumer<T>(onSuccess: ((t: T) -> Unit)?,
                          private val onFinally: (() -> Unit)?,
                          onFailure: ((code: String, msg: String) -> Unit)?,
                          private val presenter: PaymentDialog)
    : Consumer<Any> {

    // The success and failure callbacks passed in are kept as given.
    private val onSuccess: ((t: T) -> Unit)? = onSuccess
    private val onFailure: ((code: String, msg: String) -> Unit)? = onFailure

    override fun accept(o: Any) {
        val response = o as Response<T>
        if (response.isOk) {
            // Without onSuccess, a successful response clears orderPending
            // and reports the order number to the listener.
            if (onSuccess == null) {
                val data = response.data ?: Any::class.java.newInstance()
                presenter.orderPending = false
                presenter.listener.onPaySucceeded(presenter.order.orderNo ?: "")
                onFinally?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinally?.invoke()
            }
        } else {
            // For this error code, onFinally runs first, then the message is shown and the app
            // navigates to the login route.
            if ("10050001" == response.errorCode) {
                onFinally?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path",
                        "/router/login")
            } else if (onFailure == null) {
                // Without onFailure, any other error throws here and onFinally is not
                // run on this path.
                throw ApiException(response.errorMsg)
            } else {
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onFinally?.invoke()
            }
        }
    }
}
