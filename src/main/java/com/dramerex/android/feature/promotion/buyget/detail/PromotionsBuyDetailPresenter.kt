/*
 * Changes a promotion's status on the server and shows the result on the detail screen.
 * updateStatus shows loading, sends the request on the io scheduler and observes on the main
 * thread. Successful and error-coded responses go to ResponseHandler, and stream failures go to
 * ErrorHandler; both call back into the presenter's view. The view and service fields must be
 * assigned before updateStatus runs.
 */
package com.dramerex.android.feature.promotion.buyget.detail

import app.account.PromotionApi
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import promotion.buyget.detail.BuyDetailView

class PromotionsBuyDetailPresenter : AbsPresenter() {
    lateinit var view: BuyDetailView
    lateinit var service: PromotionApi

    /**
     * Logs the failure, shows the message that CommonUtils returns, then runs the optional
     * completion so loading is dismissed after a failed request as well.
     */
    class ErrorHandler<T>(
        private val complete: (() -> Unit)?,
        private val presenter: PromotionsBuyDetailPresenter
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf(), it, "it", it)
            )
            complete?.invoke()
        }
    }

    /**
     * Routes a response by its isOk flag and by which callbacks were supplied; status is the value
     * that was sent, so the screen can be updated without reloading.
     */
    class ResponseHandler<T>(
        private val nextWithNullData: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((errorCode: String, errorMessage: String) -> Unit)? = null,
        private val presenter: PromotionsBuyDetailPresenter,
        private val status: String
    ) : Consumer<Response<T>> {
        override fun accept(response: Response<T>) {
            if (response.isOk) {
                when (nextWithNullData) {
                    null -> {
                        // a missing body falls back to a new empty String
                        val result = (response.data ?: String::class.java.newInstance()) as String

                        // With no data callback, the view must be a PromotionsBuyDetailActivity or
                        // this cast throws; the sent status is written into its current
                        // promotions, and the screen is redrawn before completion runs.
                        val view = presenter.view as PromotionsBuyDetailActivity
                        view.promotions?.status = status
                        view.showPromotions(view.promotions)
                        complete?.invoke()
                    }
                    else -> {
                        nextWithNullData.invoke(response.data)
                        complete?.invoke()
                    }
                }
            } else {
                // For this one error code, completion runs first, the server message is toasted
                // when the application instance exists, and then the app navigates to the login
                // route.
                if (response.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else {
                    // Other errors go to errorCodeInvoke, with a null code or message replaced by
                    // an empty string; without that callback, an ApiException carrying the server
                    // message is thrown and completion is not invoked.
                    errorCodeInvoke?.also {
                        it.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                        complete?.invoke()
                    } ?: throw ApiException(response.errorMsg)
                }

            }
        }
    }


    fun updateStatus(promotionId: Int, status: String) {
        view.showLoading()
        addDisposable(service.updatePromotionStatus(PromotionsUpdateStatusDTO(promotionId, status)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseHandler<String>(complete = { view.dismiss2() }, presenter = this, status = status), ErrorHandler<String>({ view.dismiss2() }, this)))
    }
}
