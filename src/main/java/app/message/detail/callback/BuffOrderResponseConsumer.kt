/*
 * Handles the Response of creating a reward-buff order. When the response is ok and there is no
 * successAction, it takes the tradeNo from the returned AddOrderRewardBuffOutput and starts a
 * cashier checkout for it through the presenter's room service. The checkout subscription is added
 * to the presenter. Both the success and error paths of that subscription end with
 * CheckoutHideLoadingAction. Other responses follow the usual pattern: one error code leads to the
 * login route, and other errors go to errorAction or are thrown as ApiException.
 */
package app.message.detail.callback

import app.ext.checkoutCashierAlt
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty

class BuffOrderResponseConsumer constructor(
    val successAction: ((Any?) -> Unit)? = null,
    val completeAction: (() -> Unit)? = null,
    val errorAction: ((String, String) -> Unit)? = null,
    private val presenter: MessageDetailPresenter
) : Consumer<Response<*>> {

    override fun accept(response: Response<*>) {
        if (response.isOk == true) {
            if (successAction == null) {
                // Missing data is replaced by an AddOrderRewardBuffOutput created through
                // reflection, and its tradeNo is used as it is.
                val output = (response.data ?: AddOrderRewardBuffOutput::class.java.newInstance()) as AddOrderRewardBuffOutput
                // Builds the checkout request, which runs only once it is subscribed to below.
                val checkout = presenter.roomService.checkoutCashierAlt(
                    checkOutDTO = CheckOutDTO(
                        tradeNo = output.tradeNo
                    )
                )
                val hideLoading = CheckoutHideLoadingAction(presenter)
                // Checkout runs on the io scheduler and its result is handled on the main thread.
                // The same hide-loading action goes to both the success callback and the error
                // forwarder.
                val disposable = checkout.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SimpleResponseCallback<CheckOutDTO?>(
                            completeCallback = hideLoading
                        ),
                        MessageErrorForwarder(hideLoading, presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                // The presenter keeps the disposable, so the checkout can be disposed with the
                // presenter's other subscriptions.
                presenter.addDisposable(disposable)
                // Runs right after subscribing, so it fires before the checkout has finished.
                completeAction?.invoke()
            } else {
                successAction!!.invoke(response.data)
                completeAction?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // auth failed: show the message and open the login page
            completeAction?.invoke()
            EpalApplication.instance?.apply {
                showToastIfNotEmpty(response.errorMsg)
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (errorAction != null) {
                errorAction?.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeAction?.invoke()
            } else {
                throw ApiException(response.errorMsg)
            }
        }
    }

}
