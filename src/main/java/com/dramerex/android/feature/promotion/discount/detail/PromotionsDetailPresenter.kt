/*
 * Sends a promotion status change to the backend and applies the result to the detail screen.
 * updateStatus shows a loading indicator, runs the request on the IO scheduler and delivers the
 * result on the main thread to ResponseConsumer or ErrorConsumer. Both consumers share one dismiss
 * action, so the indicator is cleared on success, on API error and on failure. view and service
 * must be assigned before updateStatus is called.
 */
package com.dramerex.android.feature.promotion.discount.detail

import app.util.CommonUtils
import app.account.PromotionApi
import app.promotion.discount.detail.PromotionDetailView
import app.util2.toast
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class PromotionsDetailPresenter : AbsPresenter() {

    lateinit var view: PromotionDetailView

    lateinit var service: PromotionApi

    fun updateStatus(publicationId: Int, status: String) {
        view.showLoading()
        // One lambda is passed to both consumers, so either outcome runs the same dismiss call.
        val dismissLoadingAction = { view.dismiss2() }
        // observeOn(mainThread) is needed because both consumers touch the view.
        addDisposable(
            service.updatePromotionStatus(PromotionsUpdateStatusDTO(publicationId, status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResponseConsumer(dismissLoadingAction, this, status),
                    ErrorConsumer(dismissLoadingAction, this),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        )
    }

    /**
     * updateStatus passes only complete, presenter and status, so nextWithNullData and
     * errorCodeInvoke stay null there.
     */
    private class ResponseConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: PromotionsDetailPresenter,
        private val status: String,
        private val nextWithNullData: ((String?) -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null
    ) : Consumer<Response<String>> {
        override fun accept(response: Response<String>) {
            if (response.isOk) {
                if (nextWithNullData == null) {
                    // The cast requires the view to be a PromotionsDetailActivity, or accept
                    // throws ClassCastException. If promotions is null, the status update and
                    // refresh are skipped, but complete still runs.
                    val view = presenter.view as PromotionsDetailActivity
                    view.promotions?.apply {
                        this.status = this@ResponseConsumer.status
                        view.updateStatusView()
                    }
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(response.data)
                    complete?.invoke()
                }
            } else {
                // Expired token: notify the user and route to the login screen
                if (response.errorCode == "10050001") {
                    // The indicator is dismissed before the toast and the login navigation.
                    complete?.invoke()
                    EpalApplication.instance?.apply {
                        toast(response.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    // With no errorCodeInvoke, ApiException is thrown out of accept. RxJava's
                    // lambda observer routes a throw from onNext to the error consumer, so
                    // ErrorConsumer shows the message and dismisses loading.
                    errorCodeInvoke?.apply {
                        errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                        complete?.invoke()
                    } ?: throw ApiException(response.errorMsg)
                }
            }
        }
    }

    private class ErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: PromotionsDetailPresenter
    ) : Consumer<Throwable> {
        override fun accept(exception: Throwable) {
            // The message comes from logErrorAndGetMessage, which is also given the throwable.
            val errorMessage =
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${exception.localizedMessage}", arrayOf<Any>(), exception, "it", exception)
            presenter.view.showMessage(errorMessage)
            complete?.invoke()
        }
    }
}
