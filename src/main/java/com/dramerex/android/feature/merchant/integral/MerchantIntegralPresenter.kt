/*
 * Loads merchant points for the callback view. It shows loading, fetches from MerchantApi, and
 * passes the result or the error to consumers that share one hide-loading action. The subscription
 * is handed to the base presenter so it can be tracked alongside others.
 */
package com.dramerex.android.feature.merchant.integral

import app.account.MerchantApi
import app.merchant.integral.ui.MerchantIntegralCallbackView
import app.merchant.integral.ui.PointsErrorConsumer
import app.merchant.integral.ui.PointsResponseConsumer
import app.merchant.integral.ui.MerchantPointHideLoadingAction
import com.dramerex.android.app.AbsPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MerchantIntegralPresenter @Inject constructor() : AbsPresenter() {

    @Inject
    lateinit var view: MerchantIntegralCallbackView

    @Inject
    lateinit var epalService: MerchantApi

    fun getMerchantPoint() {
        // Called before the request is built, so loading is shown even if the request fails at
        // once.
        view.showLoading()
        // One hide-loading action is shared by the success and error consumers.
        val hideLoading = MerchantPointHideLoadingAction(this)
        // The request runs on the IO scheduler, and its result and error are delivered on the
        // Android main thread so the consumers can touch views.
        val disposable = epalService.merchantPoints.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PointsResponseConsumer(null, hideLoading, null, this),
                PointsErrorConsumer(hideLoading, this)
            )
        // Registers the disposable with AbsPresenter instead of dropping it, so the base
        // presenter's disposable handling covers this request.
        addDisposable(disposable)
    }
}
