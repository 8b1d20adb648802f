/*
 * Issues the two feed-screen requests through CatApi. Each runs on the IO scheduler and delivers
 * its result on the main thread to consumer objects that receive this presenter. Each subscription
 * is registered with addDisposable. repo and view are lateinit, so both must be assigned before
 * getEnergy or feed is called, or Kotlin throws UninitializedPropertyAccessException. feed shows a
 * loading indicator and hands one hide-loading action to both its success and error consumers.
 */
package com.dramerex.android.feature.level.energy

import app.account.CatApi
import app.feature.energyfeed.EnergyFeedErrorConsumer
import app.feature.energyfeed.EnergyFeedLoadConsumer
import app.feature.energyfeed.EnergyFeedLoadErrorConsumer
import app.feature.energyfeed.EnergyFeedHideLoadingAction
import app.feature.energyfeed.EnergyFeedResponseConsumer
import app.feature.energyfeed.EnergyFeedResultHandler
import app.feature.energyfeed.EnergyFeedView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.FeedDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.Energy
import com.dramerex.android.entity.response.EnergyRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnergyFeedPresenter : AbsPresenter() {
    lateinit var repo: CatApi
    lateinit var view: EnergyFeedView

    /**
     * Loads the feed tools of userId's cat and the signed-in user's vitality.
     */
    fun getEnergy(userId: Int) {
        // Unlike feed, this request shows no loading indicator.
        addDisposable(
            repo.getEnergy(SimpleUserDTO(userId), "https://cat.app.example/vitality/feed_tool/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnergyFeedLoadConsumer<EnergyRes>(null, null, null, this), EnergyFeedLoadErrorConsumer<Any>(null, this))
        )
    }

    /**
     * Feeds userId's cat with the tool feedId; a known error code is answered for the row at position.
     */
    fun feed(userId: Int, feedId: Int, energy: Energy, position: Int) {
        view.showLoading()
        val hideLoading = EnergyFeedHideLoadingAction(this)
        addDisposable(
            repo.feedCat(FeedDTO(feedId, userId), "https://cat.app.example/vitality/feed")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EnergyFeedResponseConsumer<Any>(null, hideLoading, EnergyFeedResultHandler(this, position), this, energy),
                    EnergyFeedErrorConsumer<Any>(hideLoading, this)
                )
        )
    }
}
