/*
 * Searches custom names for the game injected by the router. The search box's text changes are
 * debounced by 300 ms and drive onKeywordChanged. That method either empties the result list or
 * asks presenter.model for names matching the keyword within that game; the response handler
 * receives the answer. The back, clear and cancel views each get a SearchCustomGameClickListener.
 * Tapping a result routes to the game-skills screen with both the game and the tapped string.
 */
package com.dramerex.android.feature.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.activityViewBinding
import app.feature.search.callback.SearchCustomGameActionListener
import app.feature.search.callback.SearchCustomGameClickListener
import app.feature.search.callback.SearchCustomGameErrorConsumer
import app.feature.search.callback.SearchCustomGameHideLoadingAction
import app.feature.search.callback.SearchCustomGameResponseHandler
import app.gamesearch.ui.SearchTextWatcher
import app.helper.KeyboardHelper
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.entity.dto.SearchProductDTO
import com.dramerex.android.entity.response.Game
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Searches the names players gave a custom game ("game" extra); a picked name opens that game's
 * skills under the custom name.
 */
@Route(path = "/router/searchCustomGame")
class SearchCustomGameActivity : AbsDaggerCompatActivity(), SearchCustomGameActionListener {

    @Inject
    lateinit var presenter: SearchCustomGamePresenter

    @JvmField
    @Autowired
    var game: Game? = null

    /**
     * Holds the last text read by onKeywordChanged. It is updated even when no game is set.
     */
    var keyword: String = ""

    val binding by activityViewBinding(ActivitySearchBinding::inflate)

    val searchAdapter by lazy { SearchCustomGameAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads `game`; otherwise the search and the result routing see
        // null.
        ARouter.getInstance().inject(this)
        setStatusBarColor(getColor(R.color.pageWhiteBackground))

        with(binding) {
            // Only the result list is used here: the hot-search and result layouts start hidden,
            // and pull-to-refresh is disabled.
            hotSearchLayout.visibility = View.GONE
            resultLayout.visibility = View.GONE
            refreshLayout.isEnabled = false
            roomSearchContent.addTextChangedListener(SearchTextWatcher(binding))
            // Each of the three views gets its own listener built with that view. A stream error
            // goes to ClickErrorLogger instead of being thrown.
            sequenceOf(ivBack, ivClear, tvCancel).forEach {
                it.clicks().subscribe(SearchCustomGameClickListener(it, binding, this@SearchCustomGameActivity), ClickErrorLogger)
            }
            rvSearchResult.visibility = View.VISIBLE
            rvSearchResult.layoutManager = LinearLayoutManager(this@SearchCustomGameActivity)
            rvSearchResult.adapter = searchAdapter
            // RxBinding's textChanges emits the current text on subscribe, so an empty keyword
            // reaches onKeywordChanged 300 ms after creation. A burst of typing triggers only one
            // call, after the last change.
            roomSearchContent.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onKeywordChanged() }
            // The keyboard is requested 500 ms after creation rather than at once.
            roomSearchContent.postDelayed({ KeyboardHelper.showKeyboard(roomSearchContent) }, 500)
        }

        // Adapter items are plain strings, and the tapped one goes out as "customName". The game
        // parcelable is passed unchanged, even when it is null.
        searchAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/router/gameSkills")
                .withParcelable("game", game)
                .withString("customName", searchAdapter.data[position])
                .navigation()
        }
    }

    private fun onKeywordChanged() {
        keyword = binding.roomSearchContent.text.toString()
        // Without a game id, the method stops after storing the keyword: no request is sent and
        // the old results are not cleared.
        val gameId = game?.id ?: return
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword sends no request; it only hides and empties the results.
            binding.resultLayout.visibility = View.GONE
            searchAdapter.data.clear()
            searchAdapter.notifyDataSetChanged()
            return
        }
        // The adapter gets the new keyword before the request starts, so it already holds the
        // keyword when results arrive.
        searchAdapter.keyword = keyword
        val hideLoading = SearchCustomGameHideLoadingAction(presenter)
        // The same hideLoading action goes to both the response handler and the error consumer, so
        // loading ends on either outcome.
        presenter.view.showLoading()
        // The search runs on the IO scheduler and its results arrive on the main thread. Each
        // keyword change adds a new subscription to the presenter; earlier ones are not cancelled
        // here.
        presenter.addDisposable(
            presenter.model.searchCustomProducts(SearchProductDTO(gameId, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SearchCustomGameResponseHandler<String>(null, hideLoading, null, presenter),
                    SearchCustomGameErrorConsumer(hideLoading, presenter)
                )
        )
    }

    override fun onPause() {
        // The keyboard is hidden before the activity pauses, so it does not stay open over the
        // next screen.
        KeyboardHelper.hideKeyboard(binding.roomSearchContent)
        super.onPause()
    }
}
