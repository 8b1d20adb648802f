/*
 * Handles the reply to an add-order-reward-buff request and starts a second call from it. An OK
 * reply is read as AddOrderRewardBuffOutput, and its tradeNo goes into a CheckOutDTO for
 * checkoutCashierAlt. That request runs on the IO scheduler, and its result is delivered on the
 * main thread to RewardCheckoutConsumer, or to ResponseErrorConsumer on failure, with both sharing
 * one LoadingEndAction. A failed reply with code 10050001 shows its message and routes to the
 * login path, and any other failure raises ApiException.
 */
package app.ellavio.callbacks

import app.account.RoomApi
import app.ext.checkoutCashierAlt
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * On success, starts a cashier checkout for the returned tradeNo. The result goes to
 * RewardCheckoutConsumer with the same input and retry flag.
 */
class AddOrderRewardBuffConsumer<T>(
    successCallback: ((data: T?) -> Unit)? = null,
    completeCallback: (() -> Unit)? = null,
    errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val orderService: RoomApi,
    private val presenter: EllaVioDetailPresenter,
    private val rewardBuffInput: AddOrderRewardBuffInputDTO,
    private val isRetry: Boolean = false
) : Consumer<Any> {
    // The callbacks passed in are not kept; these always stay unset.
    private val successCallback: ((data: T?) -> Unit)? = null
    private val completeCallback: (() -> Unit)? = null
    private val errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: Any) {
        // The cast is unchecked, so a value that is not a Response fails here with
        // ClassCastException.
        val response = t as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                // A missing payload is replaced by an AddOrderRewardBuffOutput built by
                // reflection, which needs a no-argument constructor; its tradeNo is then whatever
                // that constructor leaves.
                val data = (response.data
                    ?: AddOrderRewardBuffOutput::class.java.newInstance()) as AddOrderRewardBuffOutput

                val observable = orderService.checkoutCashierAlt(
                    checkOutDTO = CheckOutDTO(tradeNo = data.tradeNo)
                )
                // One completion action is shared by the success and error consumers, so it
                // runs whichever way the checkout ends.
                val complete = LoadingEndAction(presenter)
                val disposable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RewardCheckoutConsumer<Any>(null, complete, null, presenter, rewardBuffInput, isRetry),
                        ResponseErrorConsumer<Any>(complete, presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                // The disposable is handed to the presenter, and this class keeps no reference to
                // it.
                presenter.addDisposable(disposable)

                // This runs right after subscribing, before the checkout request has answered.
                completeCallback?.invoke()

            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // For this one code, the toast and the login navigation take the place of the
            // exception, and the return skips the handling below.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            if (errorCodeCallback == null) {
                // Thrown from accept, the ApiException goes to the error handler of the stream
                // that delivered this response.
                throw ApiException(response.errorMsg)
            } else {
                errorCodeCallback.invoke(
                    response.errorCode ?: "",
                    response.errorMsg ?: ""
                )
                completeCallback?.invoke()
            }
        }
    }
}
