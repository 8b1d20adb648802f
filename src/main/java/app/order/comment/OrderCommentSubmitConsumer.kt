/*
 * Handles the response to an order comment submit. accept casts the item to Response. When isOk is
 * true, it reads AddOrderCommentOutput, tells OrderCommentActivity through the presenter's view
 * whether the submit was rewarded, and then runs onComplete. A failed response with the login code
 * shows errorMsg as a toast and opens the login route. Any other failure throws ApiException,
 * because onFailure stays null.
 */
package app.order.comment

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.AddOrderCommentOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.comment.OrderCommentPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class OrderCommentSubmitConsumer<T>(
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
                // When data is null, an AddOrderCommentOutput is built by reflection, so rewarded
                // comes from that default instance.
                val output =
                    (response.data ?: AddOrderCommentOutput::class.java.newInstance()) as AddOrderCommentOutput
                (presenter.view as OrderCommentActivity).onSubmitSucceeded(output.rewarded)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user to the login page
            if (response.errorCode == "10050001") {
                // onComplete runs before the toast and the login navigation start.
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The exception leaves accept with errorMsg, and onComplete is not called on this
                // path.
                if (onFailure == null) throw ApiException(response.errorMsg) else {
                    onFailure(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
