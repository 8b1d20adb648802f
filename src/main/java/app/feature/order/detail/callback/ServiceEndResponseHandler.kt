/*
 * Handles one Response for the order detail screen. Without onSuccess, a successful response sets
 * the activity's order status to 700 and rebinds the order. With onSuccess, the callback gets
 * response.data instead. Error code 10050001 runs onFinished, toasts and routes to /router/login.
 * Other errors go to onFailure, or throw ApiException when it is null.
 */
package app.feature.order.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.order.detail.OrderDetailPresenter
import io.reactivex.functions.Consumer

class ServiceEndResponseHandler<T : Any?>(
    onSuccess: ((T) -> Unit)? = null,
    private val onFinished: (() -> Unit)? = null,
    onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: OrderDetailPresenter,
    private val requestId: Int,
) : Consumer<Any> {
    // The success and failure callbacks passed in are kept as given.
    private val onSuccess: ((T) -> Unit)? = onSuccess
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = onFailure

    override fun accept(resp: Any) {
        // An unchecked cast; a non-Response value throws ClassCastException.
        val response = resp as Response<T>
        if (response.isOk) {
            if (null == onSuccess) {
                // Falls back to a fresh instance when the response carries no data
                val data = if (null != response.data) response.data!! else Any::class.java.newInstance()
                (presenter.view as OrderDetailActivity).apply {
                    order.run {
                        orderStatus = 700
                    }
                    bindReviewsAndStatus(order)
                }
                onFinished?.invoke()
            } else {
                // Receives response.data unchanged, which can be null.
                onSuccess.invoke(response.data)
                onFinished?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                // onFinished runs first, so cleanup happens even though navigation follows.
                onFinished?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (null == onFailure) {
                    // Without onFailure, any other error throws here and onFinished
                    // never runs.
                    throw ApiException(response.errorMsg)
                } else {
                    // Null errorCode and errorMsg are passed as empty strings.
                    onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onFinished?.invoke()
                }
            }
        }
    }
}
