/*
 * Hosts a three-page game list opened by route, where a chosen game is either handed back to the
 * caller or opened in a skills screen. Callers go through openGames, and ARouter copies the route
 * extras into the autowired fields during onCreate. Results with request code 99 either toggle a
 * game's favorite flag or select the game. Favorite changes edit the activity-scoped view model's
 * game list, republish it through its live data and are sent on to the presenter. The first
 * favorite-list load also starts in onCreate, and the presenter manages its loading state.
 */
package com.dramerex.android.feature.epal.games

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import app.helper.setStatusBarColor
import app.dramerex.games.ui.GameTabListener
import app.dramerex.games.ui.GamesErrorConsumer
import app.dramerex.games.ui.GamesHideLoadingAction
import app.dramerex.games.ui.GamesResponseConsumer
import app.dramerex.games.ui.GamesView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEpalGameBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.event.OnGameChooseEvent
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.setupTabsDefault
import app.ext.showTitleWithBack
import app.ext.throttleFirstClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/epalGames")
class EpalGamesActivity : AbsDaggerCompatActivity(), GamesView {

    /**
     * Each argument becomes a route extra; the defaults match the field defaults, so an omitted
     * argument leaves that field as declared.
     */
    companion object navigator {
        fun openGames(chooseGameId: Int = 0,
                      choose: Boolean = false,
                      chooseIgnoreCustom: Boolean = false) {
            ARouter.getInstance()
                .build("/router/epalGames")
                .withInt("chooseGameId", chooseGameId)
                .withBoolean("choose", choose)
                .withBoolean("chooseIgnoreCustom", chooseIgnoreCustom)
                .navigation()
        }
    }

    @Inject
    lateinit var presenter: EpalGamesPresenter
    val viewModel: EpalGamesViewModel by lazy { ViewModelProviders.of(this).get(EpalGamesViewModel::class.java) }
    val binding by activityViewBinding(ActivityEpalGameBinding::inflate)

    /**
     * Set by ARouter.inject in onCreate from the "chooseGameId" extra; stays 0 when the extra is
     * absent.
     */
    @JvmField
    @Autowired
    var chooseGameId = 0

    /**
     * When true, a selected game is posted as an OnGameChooseEvent and the activity closes instead
     * of opening the skills screen.
     */
    @JvmField
    @Autowired
    var choose = false


    @JvmField
    @Autowired
    var chooseIgnoreCustom = false

    /**
     * The pager adapter reads this list directly, so it must be filled before the adapter is set.
     */
    val fragments: ArrayList<EpalGamesFragment> = arrayListOf()

    @SuppressLint("CheckResult")
    private fun onSearchClick() {
        // Taps are throttled so a quick burst of clicks does not open several search dialogs.
        binding.btnSearch.clicks()
            .throttleFirstClick()
            .subscribe {
                EpalGamesSearchDialogFragment().show(supportFragmentManager, "searchDialogFragment")
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with request code 99 is handled here; anything else goes to super. The
        // "editable" extra picks the path: true toggles the favorite flag from its current value
        // and returns to the first page, false selects the game. A null intent or a missing "game"
        // extra does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            data?.run {
                val game = getParcelableExtra<Game>("game")
                val favoriteAction = this.getBooleanExtra("editable", false)
                if (game != null) {
                    if (favoriteAction) {
                        if (game.userFavorite) {
                            removeFavorite(game)
                        } else {
                            addFavorite(game)
                        }
                        binding.viewPager.setCurrentItem(0)
                    } else {
                        onGameSelected(game)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun removeFavorite(game: Game) {
        // With two favorites, removal goes ahead and leaves one; with one, only the toast is shown
        // and nothing changes.
        val activeSize = viewModel.games.count { it.userFavorite }
        // at least one favorite game has to remain
        if (activeSize > 1) {
            game.userFavorite = false
            // The game from the result intent is an unparcelled copy, so the flag is copied onto
            // the list entry matched by id.
            viewModel.games.firstOrNull { it.id == game.id }?.userFavorite = game.userFavorite
            // The same list instance is posted again so observers redraw with the changed flag.
            viewModel.allGamesLiveData.postValue(viewModel.games)
            viewModel.updateFavorite(game)
            presenter.updateFavorite(game.id, game.userFavorite)
        } else {
            showToast(R.string.epal_game_least_game)
        }
    }

    fun addFavorite(game: Game) {
        game.userFavorite = true
        // Matched by id for the same reason as in removeFavorite: the incoming game is not the
        // list's own object.
        val existing = viewModel.games.firstOrNull { it.id == game.id }
        if (existing != null) {
            existing.userFavorite = game.userFavorite
        } else {
            // a game not yet listed goes to the top
            viewModel.games.add(0, game)
        }
        viewModel.allGamesLiveData.postValue(viewModel.games)
        viewModel.updateFavorite(game)
        presenter.updateFavorite(game.id, game.userFavorite)
    }

    fun onGameSelected(game: Game) {
        if (choose) {
            EventBus.getDefault().post(OnGameChooseEvent(game))
            finish()
        } else {
            ARouter.getInstance()
                .build("/router/gameSkills")
                .withParcelable("game", game)
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)

        // Must run before any autowired field is read; choose is read later in onGameSelected.
        ARouter.getInstance().inject(this)
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        setSupportActionBar(binding.toolbar)
        showTitleWithBack(this, "", true)

        onSearchClick()
        fragments.clear()
        fragments.add(EpalGamesFragment.newInstance(0))
        fragments.add(EpalGamesFragment.newInstance(1))
        fragments.add(EpalGamesFragment.newInstance(2))
        // A limit of three keeps every page alive, so getItem can keep returning the same prebuilt
        // fragment instances.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT){
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(GameTabListener())
        binding.tabLayout.setupTabsDefault(layoutInflater, resources.getStringArray(R.array.choose_game_tab_titles), 14f, 16f)
        // The same hideLoading action goes to both the success and error consumers, so the
        // indicator clears either way. The request runs on the io scheduler, results arrive on the
        // main thread, and the subscription is handed to the presenter's disposables.
        presenter.view.showLoading()
        val hideLoading = GamesHideLoadingAction(presenter)
        presenter.service.listFavoriteGames()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GamesResponseConsumer<Any>(null, hideLoading, null, presenter),
                GamesErrorConsumer<Any>(hideLoading, presenter))
            .let(presenter::addDisposable)
    }
}
