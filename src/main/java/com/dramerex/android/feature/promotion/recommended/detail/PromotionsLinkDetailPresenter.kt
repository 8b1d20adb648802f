package com.dramerex.android.feature.promotion.recommended.detail

import app.account.PromotionApi
import app.promotion.link.detail.PromotionsLinkDetailHost
import app.base.core.util.handleResponse
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import javax.inject.Inject

class PromotionsLinkDetailPresenter : AbsPresenter() {

    @Inject
    lateinit var service: PromotionApi

    lateinit var view: PromotionsLinkDetailHost

    /**
     * Shows loading, then asks the API to change the promotion's status. On success the shown
     * promotion is updated and redrawn. Failures show the error message.
     */
    fun updateStatus(id: Int, status: String) {
        view.showLoading()

        addDisposable(
            service.updateOutPromotionStatus(
                PromotionsUpdateStatusDTO(id, status)
            ).handleResponse(
                next = {
                    // Reflect the new status on the promotion currently shown
                    val activity = view as PromotionsLinkDetailActivity
                    activity.promotions?.let {
                        // The status is changed locally only after the call succeeds. If no
                        // promotion is loaded, nothing is redrawn.
                        it.status = status
                        activity.showPromotions(it)
                    }
                },
                error = { _, errorMsg ->
                    view.showError(errorMsg)
                },
                complete = {
                    view.dismissLoading()
                }
            )
        )
    }

}
