/*
 * Handles one API response for the order-detail screen as an RxJava consumer. An OK response sets
 * the shown order's orderStatus to 600, rebinds reviews and status, and then runs onComplete. One
 * specific error code runs onComplete, shows the server message as a toast and navigates to the
 * /router/login route. Any other error code throws ApiException. The presenter's view must be an
 * OrderDetailActivity.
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

/**
 * onComplete is the only constructor callback kept, and it runs once in every branch that does not
 * throw.
 */
class OrderStatusUpdateConsumer<T>(
    onSuccess: ((it: Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: OrderDetailPresenter,
    private val requestCode: Int
) : Consumer<Response<T>> {

    // The success and error callbacks passed in are not kept; both stay null.
    private val onSuccess: ((it: Any?) -> Unit)? =
        null
    private val onError: ((errorCode: String, errorMessage: String) -> Unit)? =
        null

    override fun accept(it: Response<T>) {
        when {
            it.isOk() -> {
                when {
                    onSuccess == null -> {
                        val data = it.data ?: Any::class.java.newInstance()

                        // This cast throws ClassCastException if the presenter is attached to
                        // another view type. Inside with, order and bindReviewsAndStatus resolve
                        // to members of that activity.
                        with(presenter.view as OrderDetailActivity) {

                            // The status is set on the activity's own order object before
                            // rebinding, so bindReviewsAndStatus draws the changed value.
                            order.orderStatus = 600

                            bindReviewsAndStatus(order)


                            onComplete?.invoke()
                        }
                    }
                    else -> {
                        onSuccess.invoke(it.data)
                        onComplete?.invoke()
                    }
                }
            }
            // This branch is matched before the generic error branch, so this code never reaches
            // onError or the throw. Here onComplete runs first, ahead of the toast and navigation.
            it.errorCode == "10050001" -> {
                onComplete?.invoke()

                EpalApplication.instance?.let { app ->
                    showToastIfNotEmpty(context = app, content = it.errorMsg)
                }

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> when {
                // With no onError, the failure leaves accept as an ApiException that carries only
                // the server message, not the error code.
                onError == null -> throw ApiException(errorMessage = it.errorMsg)
                else -> {
                    onError.invoke(
                        it.errorCode ?: "",
                        it.errorMsg ?: ""
                    )
                    onComplete?.invoke()
                }
            }
        }
    }
}
