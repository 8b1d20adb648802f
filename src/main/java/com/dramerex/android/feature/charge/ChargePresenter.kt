package com.dramerex.android.feature.charge

import app.account.WalletApi
import app.charge.callback.ChargeView
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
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

    lateinit var view: ChargeView
    lateinit var service: WalletApi
    var pendingAmount = ""
    var pendingCurrency = ""

    fun refreshBalance() {
        view.showLoading()
        // No next callback is passed, so the result goes through the Wallet branch of
        // ResponseConsumer. complete dismisses the loading on success, token expiry and stream
        // errors.
        val disposable = fetchWallet(service)
            .responseAsync(complete = {
                view.dismissLoading()
            })
        addDisposable(disposable)
    }

    private class ResponseConsumer<T>(
        private val next: ((T) -> Unit)?,
        private val complete: (() -> Unit)?,
        private val errorCodeInvoke: ((String, String) -> Unit)?,
        private val presenter: ChargePresenter
    ) : Consumer<Response<T>> {
        override fun accept(it: Response<T>) {
            if (it.isOk()) {
                // Without a next callback the data is treated as a Wallet. Null data falls back to
                // a Wallet built by reflection, which needs a no-arg constructor.
                if (this.next == null) {
                    val wallet = (it.data ?: Wallet::class.java.newInstance()) as Wallet
                    EventBus.getDefault().post(OnChargeSucceededEvent(wallet.balance))
                    presenter.view.showBalance(wallet.balance)
                    complete?.invoke()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    next.invoke(it.data as T)
                    complete?.invoke()
                }
            } else if (it.errorCode == "10050001") { // 判断是否是token过期，如果过期跳转到login页面
                // Loading is dismissed before the toast and the jump to login.
                complete?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(this, it.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    // RxJava passes an exception thrown in the success consumer to the error
                    // consumer, which shows the message and calls complete.
                    throw ApiException(it.errorMsg)
                } else {
                    // Null code or message is passed on as an empty string.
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
        // The request runs on the io scheduler and the callbacks on the main thread, so both
        // consumers can touch the view.
        return this
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResponseConsumer(next, complete, errorCodeInvoke, this@ChargePresenter),
                ErrorConsumer(complete, this@ChargePresenter)
            )
    }
}
