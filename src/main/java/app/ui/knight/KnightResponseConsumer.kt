/*
 * RxJava consumer for a knight order response that, on success, checks out through the cashier.
 * The response data, taken as AddOrderRewardBuffOutput, supplies the tradeNo for a CheckOutDTO.
 * The checkout observable is subscribed with ResponseCallback and ErrorLogSubscriber, and its
 * disposable is handed to the presenter. Because the onNext, onFinished and onErrorCode fields are
 * null, success always takes the checkout path. A failed response other than the login code is
 * thrown as ApiException.
 */
package app.ui.knight

import app.ext.checkoutCashier
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class KnightResponseConsumer<T : Response<*>>(
    onNext: ((Any?) -> Unit)?,
    onFinished: (() -> Unit)?,
    onErrorCode: ((code: String, message: String) -> Unit)?,
    private val presenter: EpalKnightPresenter
) : Consumer<T> {

    // The callbacks passed to the constructor are ignored; these always stay null
    private val onNext: ((Any?) -> Unit)? = null
    private val onFinished: (() -> Unit)? = null
    private val onErrorCode: ((code: String, message: String) -> Unit)? = null

    override fun accept(t: T) {

        if (t.isOk()) {

            when (onNext) {

                null -> {

                    // Null data is replaced with an instance built reflectively through the
                    // no-argument constructor, so tradeNo then comes from that fresh object.
                    val response = (t.data ?: AddOrderRewardBuffOutput::class.java.newInstance())

                    // Data of any other type throws ClassCastException here, before any request
                    // starts.
                    val tradeNo = (response as AddOrderRewardBuffOutput).tradeNo

                    // Only tradeNo is set; payment type and channel keep their defaults.
                    CheckOutDTO(tradeNo = tradeNo)
                        .let { it ->
                            val observable = presenter.orderService.checkoutCashier(dto = it)
                            val hideLoading = CheckoutHideLoadingAction(presenter)
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread; both callbacks hide the loading through the same action.
                            val disposable = observable
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ResponseCallback<Any>(presenter, null, hideLoading, null),
                                    ErrorLogSubscriber<Throwable>(hideLoading, presenter),
                                    Functions.EMPTY_ACTION,
                                    Functions.emptyConsumer()
                                )
                            // The disposable is kept by the presenter rather than dropped.
                            presenter.addDisposable(disposable)
                        }

                    onFinished?.invoke()
                }

                else -> {

                    onNext.invoke(t.data)
                    onFinished?.invoke()
                }
            }

            return
        }

        // For this error code the user gets a toast with the error message and is routed to the
        // login path.
        if (t.errorCode == "10050001") {

            onFinished?.invoke()

            EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }

            CommonUtils.navigateAfterInit(EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
            return
        }

        when (onErrorCode) {

            // With onErrorCode null, every other failed response ends here.
            null -> throw ApiException(t.errorMsg)

            else -> {

                onErrorCode.invoke(t.errorCode ?: "", t.errorMsg ?: "")

                onFinished?.invoke()
                return
            }
        }
    }
}
