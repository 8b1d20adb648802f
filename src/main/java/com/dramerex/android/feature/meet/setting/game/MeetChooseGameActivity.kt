/*
 * Shows a game choice screen reached through ARouter. navigate packs three values into the route.
 * onCreate injects them and sets the search hint and title from them. It then loads the game card
 * type list through the presenter's MeetApi, showing loading until a shared action hides it, and
 * hands the subscription to the presenter. While the activity is alive it is registered on the
 * default EventBus and finishes on a game-saved or team-service-select event. onDestroy
 * unregisters it.
 */
package com.dramerex.android.feature.meet.setting.game

import android.os.Bundle
import app.feature.meet.game.callback.GameInfoListener
import app.feature.meet.game.callback.GameListConsumer
import app.feature.meet.game.callback.GameListErrorConsumer
import app.feature.meet.game.callback.GameListHideLoadingAction
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.entity.response.GameCardType
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMeetChooseGameBinding
import com.dramerex.android.event.OnMeetGameSaved
import com.dramerex.android.event.OnTeamServiceSelectEvent
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showActivityTitle
import app.ext.unregisterSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/meetChooseGame")
class MeetChooseGameActivity : AbsDaggerCompatActivity(),GameInfoListener {

    companion object Navigator {
        fun navigate(isTeam: Boolean, serviceId: Int, isGame: Boolean) {
            // These extra keys must match the @Autowired names below, or the fields keep their
            // defaults.
            ARouter.getInstance()
                    .build("/router/meetChooseGame")
                    .withBoolean("isTeam", isTeam)
                    .withInt("serviceId", serviceId)
                    .withBoolean("isGame", isGame)
                    .navigation()
        }


    }

    @Inject
    lateinit var presenter: MeetChooseGamePresenter
    val  binding by activityViewBinding(ActivityMeetChooseGameBinding::inflate)
    @Autowired(name = "isTeam")
    @JvmField
    var isTeam: Boolean = false

    @Autowired(name = "serviceId")
    @JvmField
    var serviceId: Int = 0

    @Autowired(name = "isGame")
    @JvmField
    var isGame: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before isTeam and isGame are read. Until then both are still false, which would
        // pick the non-team hint and title.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().registerSubscriber(this)
        setSupportActionBar(binding.meetGameChooseToolbar)
        // With isTeam true, the hint is R.string.search and the title is select_a_game whichever
        // way isGame goes. With isTeam false, the hint is search_game_or_lifestyle and the title
        // is meet_choose_game_title.
        if (isTeam){
            binding.btnSearch.setHint(getString(R.string.search))
            if (isGame){
                showActivityTitle(this, R.string.select_a_game, true)
            }else{
                showActivityTitle(this, R.string.select_a_game, true)
            }
        }else{
            binding.btnSearch.setHint(getString(R.string.search_game_or_lifestyle))
            showActivityTitle(this, R.string.meet_choose_game_title, true)
        }
        // Loading is shown through the presenter's injected GameInfoListener, before the request
        // is subscribed.
        presenter.view.showLoading()
        var observable = presenter.service.getGameCardType("https://community.service.example/product_type/by-type/list")
        // one action shared by the result and the error consumer
        val hideLoading = GameListHideLoadingAction(presenter)
        // Work runs on the io scheduler and both consumers run on the main thread. Passing the
        // same hideLoading to both ends loading on completion and on error.
        var disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GameListConsumer<GameCardType>(onSuccess = null,onComplete = hideLoading,onError = null,presenter = presenter),
                        GameListErrorConsumer<GameCardType>(hideLoading,presenter))
        // The presenter keeps the disposable, so it outlives this local variable.
        presenter.addDisposable(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Either subscribed event closes the screen.
     */
    @Subscribe
    fun onMeetGameSaved(meetGameSaved: OnMeetGameSaved) {
        finish()
    }

    @Subscribe
    fun onTeamServiceSelect(onTeamServiceSelectEvent: OnTeamServiceSelectEvent){
        finish()
    }

}
