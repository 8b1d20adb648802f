/*
 * Shows the user's game cards in an editable list, loads them page by page through the presenter,
 * and lets the user add, open or delete a card. Setup order matters: the empty view and the
 * adapter must exist before the first load, because the presenter's response consumer reads both
 * from this activity. Pull-to-refresh stays off until the presenter's completion callback turns it
 * on after a load. The activity subscribes to EventBus in onCreate and unsubscribes in onDestroy,
 * so a saved game anywhere reloads the list from page one.
 */
package com.dramerex.android.feature.games.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBack
import app.ext.unregisterSubscriber
import app.gamecard.meet.GameCardDeleteConsumer
import app.gamecard.meet.GameCardErrorConsumer
import app.gamecard.meet.GameCardHideLoadingAction
import app.gamecard.meet.GameCardView
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityGameCardManagerBinding
import com.dramerex.android.entity.dto.IdDTO
import com.dramerex.android.event.OnMeetGameSaved
import com.dramerex.android.feature.meet.setting.photo.MeetGameAdapter
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/gameCardManager")
class GameCardManagerActivity : AbsDaggerCompatActivity(), GameCardView {

    val binding by activityViewBinding(ActivityGameCardManagerBinding::inflate)

    @Inject
    lateinit var presenter: GameCardManagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().registerSubscriber(this)
        // The presenter follows this activity's lifecycle, which lets it manage the disposables it
        // collects through addDisposable.
        lifecycle.addObserver(presenter)

        showTitleWithBack(getString(R.string.game_card), true)

        binding.gameCardRefreshLayout.setOnRefreshListener { presenter.loadPage(true) }

        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_game_card_empty_view, null)


        // Add mode opens the setting screen with product id 0 and no card passed in.
        binding.gameCardAdd.clicks().subscribe({
            ARouter.getInstance().build("/router/meetGameSetting")
                .withBoolean("isAdd", true)
                .withInt("meetProductId", 0)
                .navigation()
        }, ClickErrorLogger)

        binding.gameCardRecyclerView.adapter = adapter
        adapter.apply {
            editMode = true
            setOnItemChildClickListener { _, view, position ->
                val meetProduct = data[position]
                when (view.id) {
                    R.id.contentView -> {
                        // A card with no gameTypeDictId is opened with id 0, the same id the add
                        // button uses.
                        val meetProductId = meetProduct.gameTypeDictId ?: 0
                        ARouter.getInstance().build("/router/meetGameSetting")
                            .withBoolean("isAdd", false)
                            .withInt("meetProductId", meetProductId)
                            .withParcelable("userMeetsGameInfo", meetProduct).navigation()
                    }
                    R.id.itemMeetGameDelete -> {
                        // Deletion is refused while one card or none is listed, so at least one
                        // card always stays; with two cards the delete request is sent, and with
                        // one the hint toast is shown.
                        if (adapter.data.size > 1) {
                            val id = meetProduct.id

                            // Loading is shown before the request, and the hide-loading action
                            // passed to both consumers ends it on success and on error.
                            presenter.view.showLoading()
                            // The same hide-loading action is handed to both the success and error
                            // consumers, along with the tapped position.
                            val hideLoading = GameCardHideLoadingAction(presenter)
                            presenter.meetService
                                .removeMeetProduct("https://community.app.example/user/meets/game/info/del", IdDTO(id))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    GameCardDeleteConsumer<Any>(null, hideLoading, null, presenter, position),
                                    GameCardErrorConsumer<Any>(hideLoading, presenter)
                                )
                                .let(presenter::addDisposable)

                        } else {
                            showToastIfNotEmpty(getString(R.string.del_meet_game_hint))
                        }
                    }
                    else -> Unit
                }
            }

            // Load-more asks for the presenter's current page number, which advances only after
            // each successful page.
            loadMoreModule.setOnLoadMoreListener { presenter.loadPage(false) }
            loadMoreModule.isEnableLoadMore = true
        }
        // Pull-to-refresh stays disabled until the first load finishes, whether it succeeds or
        // fails.
        binding.gameCardRefreshLayout.isEnabled = false

        // The first load runs last, after the adapter and the empty view it relies on are in
        // place.
        presenter.loadPage(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Any OnMeetGameSaved post, such as one after adding or editing a card, reloads the list from
     * page one.
     */
    @Subscribe
    fun onMeetGameSaved(onMeetGameSaved: OnMeetGameSaved) {
        presenter.loadPage(true)
    }

    /**
     * The adapter is created lazily, on its first use in onCreate, and the presenter reads it
     * through this activity.
     */
    val adapter by lazy { MeetGameAdapter() }

    /**
     * Stays null until onCreate inflates it, and the presenter installs it on the adapter only
     * when it is not null.
     */
    var emptyView: View? = null

}
