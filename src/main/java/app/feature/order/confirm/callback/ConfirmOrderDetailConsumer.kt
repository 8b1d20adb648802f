/*
 * Turns an order-detail response into the next step on the confirm-order screen: a free order goes
 * to the payment result page, and any other order goes to the payment panel. accept casts each
 * emitted item to Response and branches on isOk. On success with no onSuccess callback, it reads
 * an OrderAndWallet and acts on ConfirmOrderActivity through the presenter's view; with onSuccess,
 * it passes the raw data on. onComplete runs after each handled branch, except when a non-login
 * error with no onFailure throws ApiException.
 */
package app.feature.order.confirm.callback

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.vo.OrderAndWallet
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnFreeOrderEvent
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class ConfirmOrderDetailConsumer<T>(
    onSuccess: ((Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val presenter: ConfirmOrderPresenter
) : Consumer<T> {
    // The success and failure callbacks given to the constructor are kept as given; either may be null.
    val onSuccess: ((Any?) -> Unit)? = onSuccess
    val onFailure: ((String, String) -> Unit)? = onFailure

    override fun accept(it: T) {
        // The stream must emit Response items, because any other type makes this cast throw
        // ClassCastException.
        val response = it as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // When data is null, a no-argument OrderAndWallet is made by reflection, so the
                // order and wallet null checks below decide whether anything is shown.
                val data = (response.data ?: OrderAndWallet::class.java.newInstance()) as OrderAndWallet
                val order = data.order
                val wallet = data.wallet
                if (order != null && wallet!= null) {
                    // The presenter's view must be a ConfirmOrderActivity, or this cast throws.
                    val confirmOrderActivity = presenter.view as ConfirmOrderActivity
                    val skillService = confirmOrderActivity.skillService
                    if (skillService != null) {
                        // A free order skips payment and goes straight to the result page
                        if (order.priceReal == 0L && skillService.freeOrder()) {
                            // When the activity has no skill, the event carries id 0.
                            EventBus.getDefault().post(OnFreeOrderEvent(confirmOrderActivity.skill?.id ?: 0))
                            val orderNo = order.orderNo
                            val userId = confirmOrderActivity.skill?.userId ?: 0
                            // When the order was started from chat, the result page is told not to
                            // open the message detail.
                            val openMessageDetail = !confirmOrderActivity.fromChat
                            ARouter.getInstance()
                                .build("/router/paymentResult")
                                .withBoolean("isSucceeded", true)
                                .withBoolean("openOrderDetail", true)
                                .withBoolean("openMessageDetail", openMessageDetail)
                                .withString("orderNo", orderNo)
                                .withInt("userId", userId)
                                .navigation()
                            // The confirm screen is finished after the result page is launched, so
                            // it is not left on the back stack.
                            confirmOrderActivity.finish()
                        } else {
                            // This path runs when priceReal is nonzero or freeOrder() returns
                            // false. For example, a priceReal of 0 with freeOrder() false still
                            // reaches the payment panel.
                            confirmOrderActivity.order = order
                            confirmOrderActivity.paymentPanel.setOrderAndWallet(order, wallet)
                            confirmOrderActivity.paymentPanel.showPayment(order.priceReal, confirmOrderActivity)
                        }
                    }
                }
                // This runs even when order, wallet or skillService was null and nothing was
                // shown.
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user to the login page
            if (response.errorCode == "10050001") {
                onComplete?.invoke()
                // The toast is shown only if the application instance exists, but the login
                // navigation below runs either way.
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // When onFailure is null, other error codes throw ApiException and onComplete
                // is skipped.
                if (onFailure == null) throw ApiException(response.errorMsg) else {
                    // A null code or message reaches onFailure as an empty string.
                    onFailure(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
