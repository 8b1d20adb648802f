/*
 * Drives the charge screen: it loads the wallet balance and the product list, creates an order for
 * a chosen product, and uploads a purchase receipt for checking. Each request runs on the io
 * scheduler, reports to the ChargeView on the main thread, and its disposable is handed to
 * addDisposable. The view and service fields must be assigned before any of these calls.
 * validateToken(String) builds its DTO from pendingAmount and pendingCurrency, so they must
 * describe the order being paid before it runs.
 */
package com.dramerex.android.feature.charge

import app.account.WalletApi
import app.charge.callback.ChargeErrorConsumer
import app.charge.callback.ChargeOrderConsumer
import app.charge.callback.ChargeView
import app.charge.callback.HideLoadingAction
import app.charge.callback.ProductListConsumer
import app.charge.callback.ValidateErrorLogger
import app.charge.callback.ValidateFailureConsumer
import app.charge.callback.ValidateResponseConsumer
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ChargeOrderDTO
import com.dramerex.android.entity.dto.ChargeProductDTO
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.ChargeOrder
import com.dramerex.android.entity.response.ChargeProduct
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.event.OnChargeSucceededEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import app.ext.fetchWallet

class ChargePresenter : AbsPresenter() {

    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var view: ChargeView
    lateinit var service: WalletApi
    // The product id and the trade number of the order being paid, kept for the receipt check.
    var pendingAmount: String? = ""
    var pendingCurrency: String? = ""

    /**
     * No next callback is given, so ResponseConsumer treats the data as a Wallet, posts
     * OnChargeSucceededEvent and shows the balance. The complete callback dismiss2 runs on both
     * success and error.
     */
    fun refreshBalance() {
        view.showLoading()
        val disposable = fetchWallet(service)
            .responseAsync(complete = {
                view.dismiss2()
            })
        addDisposable(disposable)
    }

    fun fetchProduct() {
        view.showLoading()
        val disposable = service.getChargeProducts("https://pay.service.example/web/pay/trade/product_list", ChargeProductDTO())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProductListConsumer<List<ChargeProduct>>(onFinally = HideLoadingAction(this), presenter = this),
                ChargeErrorConsumer<Throwable>(presenter = this)
            )
        addDisposable(disposable)
    }

    /**
     * Creates the order for the product; ChargeOrderConsumer then starts the Play purchase.
     */
    fun charge(product: ChargeProduct) {
        view.showLoading()
        // The chosen product is passed to ChargeOrderConsumer with the order response, and request
        // failures go to ChargeErrorConsumer as in fetchProduct.
        val disposable = service.createChargeOrder("https://pay.service.example/web/pay/trade/create_order", ChargeOrderDTO(product.productId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ChargeOrderConsumer<ChargeOrder>(presenter = this, product = product),
                ChargeErrorConsumer<Throwable>(presenter = this)
            )
        addDisposable(disposable)
    }

    /**
     * Checks the receipt of a purchase just consumed; a failure keeps it for a retry.
     */
    fun validateToken(purchaseToken: String) {
        // productId takes pendingAmount and tradeNo takes pendingCurrency. The same dto object is
        // passed to both consumers below.
        val dto = ValidateTransactionDTO()
        dto.productId = pendingAmount
        dto.tradeNo = pendingCurrency
        dto.receipt = purchaseToken
        view.showLoading()
        val disposable = service.validateTransaction("https://pay.service.example/web/pay/appStore/uploadGoogleReceipt", dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ValidateResponseConsumer<String>(onFinally = HideLoadingAction(this), presenter = this, dto = dto),
                ValidateFailureConsumer<Throwable>(presenter = this, dto = dto)
            )
        addDisposable(disposable)
    }

    /**
     * Retries a receipt kept from an earlier failure; an error is only logged.
     */
    fun validateToken(dto: ValidateTransactionDTO) {
        // Unlike the other overload, this shows no loading and gives ValidateResponseConsumer no
        // onFinally.
        val disposable = service.validateTransaction("https://pay.service.example/web/pay/appStore/uploadGoogleReceipt", dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ValidateResponseConsumer<String>(presenter = this, dto = dto),
                ValidateErrorLogger<Throwable>()
            )
        addDisposable(disposable)
    }

    /**
     * Used by responseAsync to route a Response three ways: success, the one error code handled
     * apart, or any other error.
     */
    private class ResponseConsumer<T>(
        private val next: ((T) -> Unit)?,
        private val complete: (() -> Unit)?,
        private val errorCodeInvoke: ((String, String) -> Unit)?,
        private val presenter: ChargePresenter
    ) : Consumer<Response<T>> {
        override fun accept(it: Response<T>) {
            if (it.isOk()) {
                if (this.next == null) {
                    // With no next callback the data is taken to be a Wallet. A null body falls
                    // back to a Wallet built by its no-argument constructor, and a body of another
                    // type makes this cast throw.
                    val wallet = (it.data ?: Wallet::class.java.newInstance()) as Wallet
                    EventBus.getDefault().post(OnChargeSucceededEvent(wallet.balance))
                    presenter.view.showBalance(wallet.balance)
                    complete?.invoke()
                } else {
                    // next runs before complete, so complete sees any state next has set.
                    @Suppress("UNCHECKED_CAST")
                    next.invoke(it.data as T)
                    complete?.invoke()
                }
            } else if (it.errorCode == "10050001") { // 判断是否是token过期，如果过期跳转到login页面
                complete?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(this, it.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    // An exception thrown in the success consumer is passed by RxJava to the error
                    // consumer, so ErrorConsumer shows the message and runs complete.
                    throw ApiException(it.errorMsg)
                } else {
                    // A null code or message is passed on as an empty string.
                    errorCodeInvoke.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    private class ErrorConsumer(
        private val complete: (() -> Unit)?,
        private val presenter: ChargePresenter
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // The text shown to the user is whatever logErrorAndGetMessage returns for this
            // throwable.
            val error = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            presenter.view.showMessage(error)
            complete?.invoke()
        }

    }

    private fun <T> Observable<Response<T>>.responseAsync(
        next: ((T) -> Unit)? = null,
        complete: (() -> Unit)? = null,
        errorCodeInvoke: ((String, String) -> Unit)? = null
    ): Disposable {
        // subscribeOn runs the request on the io pool, and observeOn brings both consumers back to
        // the main thread, where they touch the view.
        return this
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResponseConsumer(next, complete, errorCodeInvoke, this@ChargePresenter),
                ErrorConsumer(complete, this@ChargePresenter)
            )
    }
}
