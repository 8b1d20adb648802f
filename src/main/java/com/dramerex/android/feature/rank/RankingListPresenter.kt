/*
 * Loads a ranking list for a numeric type, sent as a string in a SimpleDTO to getOrderTopData. The
 * request runs on the IO scheduler and its results arrive on the main thread. RankingLoadConsumer
 * handles each response and RankingErrorConsumer handles errors. The subscription is handed to
 * addDisposable.
 */
package com.dramerex.android.feature.rank

import app.account.OrderApi
import app.ranking.ui.RankingCallback
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.SimpleDTO
import com.dramerex.android.entity.response.RankingResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class RankingListPresenter : AbsPresenter() {

    /**
     * Both consumers read view, so view must be assigned before loadRankings runs, or the access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: RankingCallback
    lateinit var service: OrderApi

    fun loadRankings(type: Int) {
        val dto = SimpleDTO().apply {
            setType(type.toString())
        }
        val disposable = service.getOrderTopData(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RankingLoadConsumer<RankingResponse>(null, null, null, this@RankingListPresenter),                           //OnNext,用户接受返回的结果
                        RankingErrorConsumer<Any>(presenter = this@RankingListPresenter), //onError
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer())
        addDisposable(disposable)
    }

}
