/*
 * Screen for picking a game, opened through an ARouter route whose extras fill chooseId,
 * isBecomeEapl and checkApplyed. onCreate copies those extras, joins EventBus, sets the title and
 * loads the game list through the presenter's model on an io thread, handing results to the
 * response and error handlers on the main thread. The screen learns of selections only through
 * OnSelectGameEvent. In the become flow a selection enables Next only for an eligible game, while
 * in any other mode a selection closes the screen. Search opens another route for a result, and
 * OnAddSkillEvent closes the screen. GamePagerAdapter reads fragmentList, and configureTab styles
 * the tabs.
 */
package com.dramerex.android.feature.become.games

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import app.become.games.ChooseGameErrorHandler
import app.become.games.ChooseGameHideLoadingAction
import app.become.games.ChooseGameResponseHandler
import app.become.games.ChooseGameView
import app.become.games.GameSettingClickHandler
import app.ext.activityViewBinding
import app.ext.disableButton
import app.ext.enableButton
import app.ext.registerSubscriber
import app.ext.showActivityTitle
import app.ext.showSingleButtonDialogDefaults
import app.ext.showTitleWithBack
import app.ext.styleTabDefault
import app.ext.throttleFirstClick
import app.ext.unregisterSubscriber
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityChooseGameBinding
import com.dramerex.android.databinding.LayoutTabItemBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.event.OnAddSkillEvent
import com.dramerex.android.event.OnSelectGameEvent
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/chooseGame")
class ChooseGameActivity : AbsDaggerCompatActivity(), ChooseGameView {
    val binding by activityViewBinding(ActivityChooseGameBinding::inflate)

    @Inject
    lateinit var presenter: ChooseGamePresenter

    @Autowired
    @JvmField
    var chooseId = 0

    /**
     * Holds the game shown as eligible by onChooseGameChanged, or null when Next is disabled.
     */
    var selectedGame: Game? = null

    @JvmField
    @Autowired
    var isBecomeEapl = true

    @JvmField
    @Autowired
    var checkApplyed = true

    /**
     * Pages for GamePagerAdapter, which reads this list live by index.
     */
    var fragmentList = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the flags are read below, because until the extras are copied in,
        // isBecomeEapl and checkApplyed keep their default of true.
        ARouter.getInstance().inject(this)
        // Both @Subscribe methods depend on this registration, which onDestroy undoes.
        EventBus.getDefault().registerSubscriber(this)
        if (isBecomeEapl) {
            showTitleWithBack(getString(R.string.game_setting_step1_title), true)
        } else {
            showActivityTitle(R.string.games, true)
        }
        if (!isBecomeEapl) {
            binding.btnNext.visibility = View.GONE
        }
        // throttleFirstClick drops rapid repeat taps; the search result comes back in
        // onActivityResult under REQUEST_CODE_SEARCH.
        binding.btnSearch.clicks().throttleFirstClick().subscribe {
            ARouter.getInstance().build("/router/searchGame").navigation(this@ChooseGameActivity, REQUEST_CODE_SEARCH)
        }
        // The loop skips null views; btnNext is the only entry at present.
        val views = arrayOf<View?>(binding.btnNext)
        for (view in views) {
            if (view == null) {
                continue
            }
            // Errors go to ClickErrorLogger, so RxJava does not raise an error-not-implemented
            // failure on this stream.
            view.clicks().subscribe(GameSettingClickHandler(view, this), ClickErrorLogger)
        }
        presenter.view.showLoading()
        // The !! throws if the presenter has no model yet; the loading indicator is shown first,
        // and the same hide action is handed to both the success and the error handler.
        val gamesObservable = presenter.model!!.listGames()
        val hideLoading = ChooseGameHideLoadingAction(presenter)
        val disposable = gamesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChooseGameResponseHandler(null, hideLoading, null, presenter), ChooseGameErrorHandler(hideLoading, presenter))
        // The subscription is given to the presenter instead of being kept by the activity.
        presenter.addDisposable(disposable)
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isBecomeEapl) {
            menuInflater.inflate(R.menu.tips_menu, menu)
            // The empty error consumer swallows failures, and the subscription is not kept, hence
            // the CheckResult suppression; outside the become flow no items are inflated, but true
            // is still returned.
            menu?.findItem(R.id.tips)?.clicks()?.throttleFirstClick()?.subscribe({
                showSingleButtonDialogDefaults(getString(R.string.tips), getString(R.string.tips_choose_game), getString(R.string.ok), null, true)
            }, {})
        }
        return true
    }

    @Subscribe
    fun onAddSkillEvent(event: OnAddSkillEvent) {
        finish()
    }

    @Subscribe
    fun onChooseGameChanged(event: OnSelectGameEvent) {
        if (isBecomeEapl) {
            // A game is eligible only if it is checked and applied is -1 or 2, a value that
            // ChooseGameAdapter shows as failed. For example, a checked game with applied 0 clears
            // the selection and disables Next.
            if (event.game.checked && (event.game.applied == -1 || event.game.applied == 2)) {
                selectedGame = event.game
                binding.btnNext.enableButton()
            } else {
                selectedGame = null
                binding.btnNext.disableButton()
            }
        } else {
            // Outside the become flow, any selection event closes the screen.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            // A missing extra gives a null game, which is forwarded as is. Outside the become flow
            // the search result is read but nothing is opened.
            data?.let {
                val game: Game? = data.getParcelableExtra("game")
                if (isBecomeEapl)
                    ARouter.getInstance().build("/router/gameSetting").withParcelable("game", game).navigation()
            }
        } else {
            // Results with other request codes, or not RESULT_OK, go to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * position indexes choose_game_tab_titles, so a tab beyond that array throws. Tab 0 starts
     * styled as selected at 18f, and the others at 14f.
     */
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabItemBinding = LayoutTabItemBinding.inflate(layoutInflater)

        val tabTitles = resources.getStringArray(R.array.choose_game_tab_titles)

        tabItemBinding.tvName.text = tabTitles[position]
        tab.customView = tabItemBinding.root

        if (0 == position) {
            tab.styleTabDefault(isSelected = true, defaultTextSize = 18f)
        } else {
            tab.styleTabDefault(isSelected = false, defaultTextSize = 14f)
        }
    }

    companion object {
        /**
         * Must match the check in onActivityResult.
         */
        const val REQUEST_CODE_SEARCH = 99
    }
}
