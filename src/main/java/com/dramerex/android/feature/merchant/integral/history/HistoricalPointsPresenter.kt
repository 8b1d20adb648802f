/*
 * Loads the merchant's point history from MerchantApi and passes the outcome to separate success
 * and error handler objects. loadData shows loading on the view, runs the request on the io
 * scheduler, delivers results on the main thread and hands the subscription to addDisposable.
 */
package com.dramerex.android.feature.merchant.integral.history

import com.dramerex.android.entity.response.Response
import app.account.MerchantApi
import integral.history.callback.HistoricalPointsErrorHandler
import integral.history.callback.HistoricalPointsListener
import integral.history.callback.HistoricalPointsHideLoadingAction
import integral.history.callback.HistoricalPointsResponseHandler
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.response.HistoryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * 历史积分业务逻辑主持
 */
class HistoricalPointsPresenter @Inject constructor() :
    AbsPresenter() {
    /**
     * Both injected fields must be set before loadData runs, or lateinit access throws.
     */
    @Inject
    lateinit var view: HistoricalPointsListener

    @Inject
    lateinit var epalService: MerchantApi

    /**
     * 加载数据
     */
    fun loadData() {
        view.showLoading()
        val loadPoints = epalService.listHistoryPoints()
        // Success and error handlers share this one hide-loading action.
        val hideLoading = HistoricalPointsHideLoadingAction(this)
        // subscribeOn keeps the request on the io scheduler, and observeOn moves both handlers to
        // the main thread, where they may touch views.
        loadPoints.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                HistoricalPointsResponseHandler<Response<List<HistoryPoint>>>(null, hideLoading, null, this),
                HistoricalPointsErrorHandler<Throwable>(hideLoading, this)
            )
            .also(::addDisposable)
    }
}
