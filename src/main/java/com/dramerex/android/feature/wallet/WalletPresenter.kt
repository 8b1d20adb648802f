/*
 * Loads wallet data for the fragment and picks between two account kinds by the isBuff flag. Each
 * load runs the matching service call on the IO scheduler and delivers results on the main thread
 * to a handler pair from this package. It then registers the subscription via addDisposable. Both
 * lateinit fields must be assigned before either load method runs, or access throws
 * UninitializedPropertyAccessException.
 */
package com.dramerex.android.feature.wallet

import app.account.WalletApi
import app.ext.fetchWallet
import app.log.AppLogger
import app.wallet.listener.WalletView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.QueryBuffListDTO
import com.dramerex.android.entity.response.NewTransation
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalletPresenter : AbsPresenter() {

    lateinit var view: WalletView

    lateinit var service: WalletApi

    fun loadTransactions(
        page: Int,
        isBuff: Boolean,
        startTime: Long,
        endTime: Long,
    ) {
        // The DTO carries the page number and the start and end time window sent to either
        // endpoint.
        val dto = QueryBuffListDTO(page)

        dto.startTime = startTime
        dto.endTime = endTime

        val responseAsync: Observable<Response<NewTransation>> = if (isBuff) {
            AppLogger.info("getTransations")
            service.queryBuffList(
                "https://pay.example/api/pay/account/bill_list_summary",
                dto
            )
        } else {
            AppLogger.info("getECoinTransations")
            service.queryNewTransactions(
                "https://pay.example/api/pay/account_ecoin/bill_list_summary",
                dto
            )
        }
        // Results are observed on the main thread because TransationHandler writes directly to the
        // fragment's views. No next callback is passed, so its default fragment-updating path
        // runs.
        val disposable = responseAsync
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TransationHandler<NewTransation>(
                    complete = { view.dismiss2() },
                    presenter = this
                ),
                TransationErrorHandler<NewTransation>(
                    complete = { view.dismiss2() },
                    presenter = this
                )
            )
        addDisposable(disposable)
    }

    /**
     * Same pattern for the balance header: isBuff true uses the fetchWallet extension, otherwise
     * getWalletBalance with its own URL.
     */
    fun loadWalletInfo(isBuff: Boolean) {
        val responseAsync: Observable<Response<Wallet>> = if (isBuff) {
            AppLogger.info("getWallet")
            service.fetchWallet()
        } else {
            AppLogger.info("getECoinWallet")
            service.getWalletBalance("https://pay.example/web/pay/account_ecoin/wallet")
        }
        val disposable = responseAsync
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                WalletHandler<Wallet>(
                    complete = { view.dismiss2() },
                    presenter = this
                ),
                WalletErrorHandler<Wallet>(
                    complete = { view.dismiss2() },
                    presenter = this
                )
            )
        addDisposable(disposable)
    }

}
