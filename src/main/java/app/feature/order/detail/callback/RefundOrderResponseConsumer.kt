/*
 * Handles a Response on the order detail screen, as used for the refuseRefund request. On success
 * without a caller handler, it sets the activity's order to status 500 with applyStatus 30 and
 * rebinds the reviews and status views from that local object. A caller handler gets the raw data
 * instead. The session-expired code runs onComplete, shows a toast through the application and
 * routes to login, and other codes go to onErrorCode or are thrown.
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

class RefundOrderResponseConsumer(
        private val onSuccess: ((Any?) -> Unit)? = null,
        private val onComplete: (() -> Unit)?,
        private val onErrorCode: ((String, String) -> Unit)? = null,
        private val presenter: OrderDetailPresenter,
        private val mode: Int
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Response<*>
        when {
            it.isOk -> {
                val action = onSuccess
                if (action == null) {
                    val result = it.data ?: Any::class.java.newInstance()
                    val activity = presenter.view as OrderDetailActivity
                    activity.run {
                        // Both fields are set before bindReviewsAndStatus, so the rebind sees the
                        // combined state.
                        order.orderStatus = 500
                        order.applyStatus = 30
                        bindReviewsAndStatus(order)
                    }

                    onComplete?.invoke()
                } else {
                    action.invoke(it.data)
                    onComplete?.invoke()
                }
            }
            // Session expired: show the message and go to the login screen
            it.errorCode == "10050001" -> {
                onComplete?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, it.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                val errorAct = onErrorCode
                if (errorAct == null) {
                    // It is thrown without onComplete. Under an RxJava subscribe the paired error
                    // consumer receives it, and in OrderDeleteClickListener that consumer runs the
                    // same onComplete.
                    throw ApiException(it.errorMsg)
                } else {
                    errorAct.invoke(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
                    onComplete?.invoke()
                }
            }

        }
    }
}
