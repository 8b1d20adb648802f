/*
 * Handles an order comment submit response without using its payload. When isOk is true, it
 * reports success to OrderCommentActivity with rewarded fixed to false, then runs onComplete.
 * Failures take the same two routes as OrderCommentSubmitConsumer: a login redirect for one error
 * code, and ApiException for any other code because onFailure stays null.
 */
package app.order.comment

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.comment.OrderCommentPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class OrderCommentSubmitSimpleConsumer<T>(
    onSuccess: ((Any?) -> Unit)? = null,
    val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)? = null,
    val presenter: OrderCommentPresenter
) : Consumer<T> {
    // The success and failure callbacks given to the constructor are not kept; both stay null.
    val onSuccess: ((Any?) -> Unit)? = null
    val onFailure: ((String, String) -> Unit)? = null

    override fun accept(it: T) {
        val response = it as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                val output: Any = response.data ?: Any::class.java.newInstance()
                (presenter.view as OrderCommentActivity).onSubmitSucceeded(false)
                // onComplete runs only after onSubmitSucceeded returns.
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user to the login page
            if (response.errorCode == "10050001") {
                // The login branch calls onComplete first, then shows errorMsg as a toast if the
                // application instance exists, then navigates to the login route.
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The throw skips onComplete and propagates out of accept, so whatever subscribed
                // this consumer must handle ApiException.
                if (onFailure == null) throw ApiException(response.errorMsg) else {
                    onFailure(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
