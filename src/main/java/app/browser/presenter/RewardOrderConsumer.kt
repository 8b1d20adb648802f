/*
 * Handles the response to a live reward order and chains it into checkout. The tradeNo from an OK
 * response is sent to the cashier checkout on the io scheduler. Results are observed on the main
 * thread, and the subscription is registered through presenter.addDisposable. onComplete then runs
 * at once, without waiting for checkout. Error code 10050001 toasts and routes to login. Other
 * failures throw ApiException, which RxJava passes to the paired error consumer.
 */
package app.browser.presenter

import app.ext.checkoutCashier
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.browser.BrowserPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Consumer for handling a reward order response.
 * On success it starts the checkout of the returned trade number.
 */
class RewardOrderConsumer<T : Any>(
    onSuccess: ((Any?) -> Unit)? = null,
    private val onComplete: (()->Unit)? = null,
    onError: ((String, String) -> Unit)? = null,
    private val presenter: BrowserPresenter
) : Consumer<Any> {

    // The success and error handlers are never taken from the caller
    private val onSuccess: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null
    
    override fun accept(t: Any) {
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // A null data field is replaced by a new AddOrderRewardBuffOutput, and its tradeNo
                // then goes into the checkout request.
                val data = if (response.data == null) AddOrderRewardBuffOutput::class.java.newInstance() else response.data as AddOrderRewardBuffOutput
                val dto = CheckOutDTO(tradeNo = data.tradeNo)
                // One ChargeHideLoadingAction instance is passed as onDone to both the checkout
                // success consumer and the checkout error consumer.
                val hideLoading = ChargeHideLoadingAction(presenter)
                presenter.addDisposable(presenter.cache.checkoutCashier(dto = dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        BrowserRewardConsumer<Response<Any>>(
                            onSuccess = null,
                            onDone = hideLoading,
                            onFailure = null,
                            presenter = presenter
                        ),
                        BrowserRewardErrorConsumer<Throwable>(
                            onDone = hideLoading,
                            presenter = presenter
                        )
                    ))
                // This onComplete belongs to the reward order request. It runs right after
                // checkout is subscribed, not when checkout finishes.
                onComplete?.invoke()
            } else {
                onSuccess!!(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.let { app ->
                showToastIfNotEmpty(app, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onError == null) throw ApiException(response.errorMsg)
            onError(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
