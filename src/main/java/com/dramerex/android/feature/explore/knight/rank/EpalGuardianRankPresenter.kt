/*
 * Requests one page of the merchant guardian ranking for a tab and hands the reply to
 * ResponseConsumer or ErrorConsumer, which update the view. The call runs on the IO scheduler and
 * is observed on the main thread, so the consumers can touch views.
 */
package com.dramerex.android.feature.explore.knight.rank

import app.account.OrderApi
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.KnightListDTO
import com.dramerex.android.entity.response.KnightBean
import feature.explore.knight.response.guardian.GuardianRankView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EpalGuardianRankPresenter : AbsPresenter() {

    lateinit var view: GuardianRankView

    lateinit var orderService: OrderApi

    @JvmField
    var page = 1

    fun loadRank(refresh: Boolean, type: Int) {
        if (refresh) {
            // A refresh restarts at page 1, and ResponseConsumer raises page to 2 after a success,
            // so the next load-more asks for page 2.
            this.page = 1
        }

        val knightListDto = KnightListDTO(page)
        knightListDto.type = type

        addDisposable(
            orderService.getMerchantGuardianRanking(knightListDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResponseConsumer<KnightBean>(null, null, null, this, refresh, type),
                    ErrorConsumer<KnightBean>(null, this, type))
        )
    }

}
