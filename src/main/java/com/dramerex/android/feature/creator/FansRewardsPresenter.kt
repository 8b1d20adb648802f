/*
 * Fetches the viewer's own creator reward rank and a paged reward ranking from PromotionApi and
 * passes results to the injected CreatorCallback view. The same Boolean picks the ranking kind in
 * both calls, sent as type CREATOR_FAN_ORDER or CREATOR_FAN. Each subscription goes to
 * addDisposable, and each failure goes to view.showError.
 */
package com.dramerex.android.feature.creator

import app.account.PromotionApi
import app.creator.callback.CreatorCallback
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.RewardTypeDTO
import app.ext.responseAsync
import javax.inject.Inject

class FansRewardsPresenter : AbsPresenter() {

    @Inject
    lateinit var view: CreatorCallback

    @Inject
    lateinit var service: PromotionApi

    /**
     * Next page number to request; it starts at 1.
     */
    var pageNumber = 1

    fun loadMyRank(usingPaidOrdersRank: Boolean) {
        addDisposable(
            service.getCreatorRewardMyRank(RewardTypeDTO(if (usingPaidOrdersRank) "CREATOR_FAN_ORDER" else "CREATOR_FAN"))
                .responseAsync({
                    view.loadMyRank(it)
                }, { _, errorMsg ->
                    view.showError(errorMsg)
                })
        )
    }

    /**
     * Page size is fixed at 10. For example, a refresh sends pn 1; if that reply has more,
     * pageNumber becomes 2 and the next load-more sends pn 2. A failure leaves pageNumber
     * unchanged, so a retry asks for the same page.
     */
    fun loadRewards(usingPaidOrdersRank: Boolean, isRefresh: Boolean) {
        if (isRefresh) {
            pageNumber = 1
        }
        val type = if (usingPaidOrdersRank) "CREATOR_FAN_ORDER" else "CREATOR_FAN"
        val page = PageQuery.Page().apply {
            ps = 10
            pn = pageNumber
        }
        addDisposable(
            service.listCreatorRewards(RewardTypeDTO(type, page))
                .responseAsync({
                    view.showRankList(isRefresh, it.datas, it.hasMore())
                    // Advance to the next page only while more data remains
                    if (it.hasMore()) {
                        pageNumber++
                    }
                }, { _, errorMsg ->
                    view.showError(errorMsg)
                    view.showRankListError(isRefresh)
                })
        )
    }

}
