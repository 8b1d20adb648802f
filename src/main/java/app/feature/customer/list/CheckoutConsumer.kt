/*
 * Handles the answer to an order request on the lottery screen. On success with no custom
 * onSuccess, it reads the trade number and chains a checkout call whose result and error go to
 * LotteryResultConsumer and LotteryErrorConsumer, both bound to the same presenter. The
 * login-related error code shows the server message and opens the login route. Any other failure
 * goes to onError, or is thrown if onError is absent.
 */
package app.feature.customer.list

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * Every callback is optional. Supplying onSuccess replaces the built-in checkout chain. onComplete
 * runs on every path except the one that throws.
 */
class CheckoutConsumer<T>(
    private val onSuccess: ((o: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String, msg: String) -> Unit)? = null,
    val presenter: CatLotteryPresenter
) : Consumer<T & Any> {

    override fun accept(t: T & Any) {
        // The emitted value must be a Response; any other type makes this cast throw
        // ClassCastException.
        val res = t as Response<*>
        if (res.isOk()) {
            if (onSuccess == null) {
                // 预置流程|默认流程
                val data = (res.data ?: AddOrderRewardBuffOutput::class.java.newInstance()) as AddOrderRewardBuffOutput
                // The request runs on the io scheduler and its outcome is delivered on the Android
                // main thread, where the lottery consumers write presenter state.
                var dis = presenter.catService
                    .checkOut(
                        CheckOutDTO(tradeNo = data.tradeNo),
                        "https://api.example/lottery/checkout"
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        LotteryResultConsumer(presenter = presenter),
                        LotteryErrorConsumer(presenter = presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                // The subscription is handed to the presenter. onComplete then fires right after
                // subscribing, before the checkout answer arrives.
                presenter.addDisposable(dis)
                onComplete?.invoke()
            } else {
                // 扩展流程
                onSuccess.invoke(res.data as T?)
                onComplete?.invoke()
            }
        } else {
            if ("10050001" == res.errorCode) {
                // 未登录
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it,res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            // 失败流程
            if (onError != null) {
                onError.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                // With no onError, the ApiException carrying errorMsg leaves accept and reaches
                // the error handling of the subscription that feeds this consumer.
                throw ApiException(res.errorMsg)
            }
        }
    }
}
