/*
 * Shows the onboarding screen where a new user picks preferred games, across two
 * ChooseGameFragment tabs and a search overlay. onCreate wires clicks, a debounced search box, the
 * app bar and status-bar spacing, then loads online games through the presenter's service. Search
 * matches against games, and tapping a result toggles it, switches to the matching tab and feeds
 * likeChooseNumEvent. That method keeps selectedIds, the checked flags in games and the completion
 * button in step, whether reached through EventBus or called directly. onDestroy undoes the
 * subscription, listener and EventBus registration made in onCreate.
 */
package com.dramerex.android.feature.main

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.event.LikeChooseNumEvent
import com.dramerex.android.event.OnEpalFavGameUpdateEvent
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.main.callback.GameListResponseHandler
import app.main.callback.GameListView
import app.main.callback.NewUserLikeClickHandler
import app.main.callback.NewUserLikeLoadErrorHandler
import app.main.callback.OnlineGamesHideLoadingAction
import app.main.callback.SearchTextWatcher
import app.util2.ClickErrorLogger
import app.helper.KeyboardHelper
import app.helper.setTransparentStatusBar
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 新用户游戏偏好选择页面
 */
@Route(path = "/router/newUserLike")
class NewUserLikeActivity : AbsDaggerCompatActivity(), GameListView, AppBarLayout.OnOffsetChangedListener {
    @Inject
    lateinit var presenter: NewUserLikePresenter

    val binding by activityViewBinding(BindingInflater)
    /**
     * onSearchItemClick indexes this list at 0 and 1, so it needs at least two entries before a
     * search result is tapped.
     */
    val fragments = ArrayList<ChooseGameFragment>()
    private var keyword = ""
    private var searchDisposable: Disposable? = null
    /**
     * The full list searched by onSearchTextChanged; likeChooseNumEvent keeps its checked flags
     * matching the selection.
     */
    val games = ArrayList<Game>()
    /**
     * Holds selected ids in the order chosen; a deselect removes one matching entry, and the size
     * drives the completion button.
     */
    var selectedIds = ArrayList<Int>()

    //搜索结果,选择列表
    val searchAdapter by lazy(SearchAdapterFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().registerSubscriber(this)
        setTransparentStatusBar()
        binding.searchContent.addTextChangedListener(SearchTextWatcher(binding))

        // The safe call skips any of these views that the binding leaves null; click errors go to
        // ClickErrorLogger, not the subscriber.
        arrayOf(binding.searchContentClean, binding.tvSearchCancel, binding.btnSearch, binding.tvLikeComplete, binding.tvSkip).forEach { it?.let { view ->
            view.clicks().subscribe(
                NewUserLikeClickHandler(view, binding, this),
                ClickErrorLogger
            )
        }}

        // Text is handled only after 300 ms with no new change; debounce emits off the main
        // thread, so observeOn is needed before the adapter is touched.
        searchDisposable = binding.searchContent.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onSearchTextChanged)

        searchAdapter.setOnItemClickListener { adapter, view, position ->
            onSearchItemClick(adapter, view, position)
        }

        binding.rvLikeSearch.layoutManager = EpalLinearLayoutManager(this)
        binding.rvLikeSearch.adapter = searchAdapter
        binding.appBarLayout.addOnOffsetChangedListener(this)
        // The status bar is transparent, so the toolbar and search title are pushed down by its
        // height; the casts throw if their parents use other layout types.
        binding.toolbar.layoutParams = (binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams).apply { topMargin = getStatusBarHeight() }
        binding.lSearchTitle.layoutParams = (binding.lSearchTitle.layoutParams as LinearLayout.LayoutParams).apply { topMargin = getStatusBarHeight() }
        // The request runs on the io scheduler and reports on the main thread, and its disposable
        // is handed to the presenter.
        presenter.view.showLoading()
        val hideLoading = OnlineGamesHideLoadingAction(presenter)
        presenter.service.listOnlineGames()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GameListResponseHandler(null, hideLoading, null, presenter),
                NewUserLikeLoadErrorHandler(hideLoading, presenter)
            )
            .apply { presenter.addDisposable(this) }
    }

    /**
     * Reads the platform's status_bar_height dimension, returning 0 if the resource is missing or
     * the lookup throws.
     */
    private fun getStatusBarHeight(): Int {
        return try {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun onSearchTextChanged(text: CharSequence) {
        // Reads the field directly and ignores the emitted text, so it always uses the latest
        // contents.
        keyword = binding.searchContent.text.toString()
        searchAdapter.setKeyword(keyword)
        searchAdapter.data.clear()
        searchAdapter.notifyDataSetChanged()
        // A blank query removes the empty view, so no "no results" message shows while the box is
        // empty.
        if (keyword.isBlank()) {
            searchAdapter.data.clear()
            searchAdapter.removeEmptyView()
            searchAdapter.notifyDataSetChanged()
        } else {
            // at most 10 matching games
            val list = ArrayList<Game>()
            // Case-insensitive substring match that skips games with a null name. The break fires
            // once the 10th match is added, so 25 matches yield the first 10 in games order.
            for (i in 0 until games.size) {
                if (games[i].name?.contains(keyword, true) == true) {
                    list.add(games[i])
                    if (list.size > 9) break
                }
            }
            searchAdapter.setNewInstance(list)
            searchAdapter.notifyDataSetChanged()
            // A fresh empty view is built on each search, with its message placed 148 dp from the
            // top; the adapter shows it when the list is empty.
            val emptyBinding = LayoutEmptyBinding.inflate(LayoutInflater.from(this))
            emptyBinding.emptyMessage.visibility = View.VISIBLE
            emptyBinding.emptyMessage.text = emptyBinding.root.context.getString(R.string.empty_search_game)
            val params = emptyBinding.emptyMessage.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 148f, emptyBinding.root.context.resources.displayMetrics
            ).toInt()
            searchAdapter.setEmptyView(emptyBinding.root)
        }
    }

    private fun onSearchItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Results are the same objects held in games, so toggling checked here also changes that
        // list.
        val game = searchAdapter.data[position]
        game.checked = !game.checked
        searchAdapter.notifyDataSetChanged()
        // ENTERTAINMENT games belong to the second tab and all others to the first, and the shown
        // tab is switched to the one updated.
        if (game.typeClassify == "ENTERTAINMENT") {
            binding.viewPager.currentItem = 1
            fragments[1].updateGameChecked(game.id, game.checked)
        } else {
            binding.viewPager.currentItem = 0
            fragments[0].updateGameChecked(game.id, game.checked)
        }
        binding.appBarLayout.setExpanded(false)
        // Called directly rather than posted, so the count and button update at once.
        likeChooseNumEvent(LikeChooseNumEvent(game.id, game.checked))
        binding.lLikeSearch.visibility = View.GONE
        KeyboardHelper.hideKeyboard(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes what onCreate set up, so no search callbacks or events arrive after destruction.
        searchDisposable?.dispose()
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. With a
        // range of 300, only an offset of -300 shows the title.
        binding.tvTitle.visibility = if (abs(verticalOffset) == appBarLayout.totalScrollRange) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // Back first closes the search overlay, and only a second back notifies favourite-game
        // listeners and leaves.
        if (binding.lLikeSearch.visibility == View.VISIBLE) {
            binding.lLikeSearch.visibility = View.GONE
            KeyboardHelper.hideKeyboard(this)
        } else {
            EventBus.getDefault().post(OnEpalFavGameUpdateEvent())
            super.onBackPressed()
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread; since it updates views, posters must
     * be on the main thread.
     */
    @Subscribe
    fun likeChooseNumEvent(event: LikeChooseNumEvent) {
        if (event.selected) {
            selectedIds.add(event.selectId)
        } else {
            selectedIds.remove(event.selectId)
        }
        games.forEach { if (it.id == event.selectId) it.checked = event.selected }
        binding.tvLikeComplete.text = getString(R.string.complete_num, selectedIds.size)
        // No selection gives the muted button style, and any selection gives the highlighted one.
        if (selectedIds.size == 0) {
            binding.tvLikeComplete.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
            binding.tvLikeComplete.setTextColor(getColor(R.color.color_E2E1F3_and_4F4E60))
        } else {
            binding.tvLikeComplete.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            binding.tvLikeComplete.setTextColor(getColor(R.color.white))
        }
    }

}
