/*
 * Sends a status change for one promotion link through the injected PromotionApi and mirrors it on
 * the detail screen. The caller must assign view before updateStatus, since view is lateinit.
 * updateStatus shows loading, runs the request on the io scheduler and handles results on the
 * Android main thread. The subscription is registered with addDisposable, and one hide-loading
 * action goes to both the success consumer and the error consumer.
 */
package com.dramerex.android.feature.promotion.recommended.detail

import app.account.PromotionApi
import app.promotion.link.detail.PromotionsLinkDetailHost
import app.promotion.link.detail.PromotionsLinkDetailConsumer
import app.promotion.link.detail.PromotionsLinkDetailErrorConsumer
import app.promotion.link.detail.PromotionsLinkDetailHideLoadingAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import javax.inject.Inject

class PromotionsLinkDetailPresenter : AbsPresenter() {

    @Inject
    lateinit var service: PromotionApi

    lateinit var view: PromotionsLinkDetailHost

    fun updateStatus(id: Int, status: String) {
        view.showLoading()

        // This one instance is passed as onComplete and to the error consumer, so both the
        // finished path and the failed path get the same hide-loading action.
        val hideLoading = PromotionsLinkDetailHideLoadingAction(this)
        addDisposable(
            service.updateOutPromotionStatus(
                PromotionsUpdateStatusDTO(id, status)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PromotionsLinkDetailConsumer<String>(
                        onSuccess = {
                            // Reflect the new status on the promotion currently shown
                            val activity = view as PromotionsLinkDetailActivity
                            activity.promotions?.let {
                                // Only the promotion object held by the activity changes here. If
                                // no promotion is loaded, nothing is redrawn.
                                it.status = status
                                activity.showPromotions(it)
                            }
                        },
                        onComplete = hideLoading,
                        onErrorCode = { _, errorMsg -> view.showMessage(errorMsg) },
                        presenter = this
                    ),
                    PromotionsLinkDetailErrorConsumer(hideLoading, this)
                )
        )
    }

}
