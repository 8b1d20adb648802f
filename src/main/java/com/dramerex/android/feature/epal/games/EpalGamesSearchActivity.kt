/*
 * Shows a search page over the locally cached online games, filtering them by name as the user
 * types and handing a picked game back to the caller. Text changes are debounced, then searchGames
 * filters the cache, copies favourite flags from the cached favourites, caps the list at ten and
 * passes it to showResults, which fills the adapter or shows a repositioned empty view. A row tap
 * puts the game on the activity's intent, sets RESULT_OK and finishes. The ARouter-injected choose
 * flag decides whether rows show favourite icons or check marks.
 */
package com.dramerex.android.feature.epal.games

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dramerex.games.ui.SearchActivityClickConsumer
import app.gamesearch.ui.SearchTextWatcher
import app.ext.activityViewBinding
import app.helper.GameCache
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.toggleKeyboard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Route(path = "/router/epalGamesSearch")
class EpalGamesSearchActivity : AbsCompatActivity() {

    private val binding: ActivitySearchBinding by activityViewBinding(ActivitySearchBinding::inflate)
    val adapter: EpalGamesSearchAdapter by lazy { EpalGamesSearchAdapter() }
    val viewModel: EpalGamesViewModel by lazy { ViewModelProviders.of(this).get(EpalGamesViewModel::class.java) }
    /**
     * Last text read by the debounced listener; an empty value means the result list is hidden.
     */
    private var searchKeyword: String = ""

    /**
     * The launching intent is reused as the result data, so the caller reads the picked game from
     * the "game" extra.
     */
    private val onItemClickListener = OnItemClickListener{ _,_,position ->
        val game = adapter.data[position]
        intent.putExtra("game", game)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Only ivFavorite is registered for child clicks in the adapter; this sets a result carrying
     * "editable" but leaves the page open.
     */
    private val onItemChildClickListener = OnItemChildClickListener{ _, view, position ->
        val game = adapter.data[position]
        if (view.id == R.id.ivFavorite) {
            intent.putExtra("game", game)
            intent.putExtra("editable", true)
            setResult(Activity.RESULT_OK, intent)
        }
    }
    /**
     * Filled from the route's extras by ARouter.inject; when true, rows show check marks instead
     * of favourite icons.
     */
    @JvmField
    @Autowired
    var choose = false
    /**
     * When true, searchGames skips games whose isCustom() is true.
     */
    @JvmField
    @Autowired
    var chooseIgnoreCustom = false

    /**
     * Only stops the refresh indicator, since pull-to-refresh is disabled in onCreate.
     */
    override fun showLoading() {
        binding.refreshLayout.finishRefresh()
    }

    /**
     * Reveals the result list and stops the refresh indicator.
     */
    override fun dismiss2() {
        binding.rvSearchResult.visibility = View.VISIBLE
        binding.refreshLayout.finishRefresh()
    }

    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before choose is read further down, or favoriteMode would use the default
        // false.
        ARouter.getInstance().inject(this)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))
        // Pull-to-refresh is turned off; the refresh layout only wraps the list.
        binding.refreshLayout.isEnabled = false
        binding.roomSearchContent.hint = getString(R.string.search_game_name)
        binding.roomSearchContent.addTextChangedListener(SearchTextWatcher(binding))
        // Views may be null, hence the safe calls; click errors are routed to ClickErrorLogger
        // instead of crashing the stream.
        listOf(binding.ivClear, binding.ivBack, binding.tvCancel).forEach {
            it?.clicks()
                ?.subscribe(
                    SearchActivityClickConsumer<Unit>(it, binding, this),
                    ClickErrorLogger
                )
        }
        // Waits 300 ms after the last keystroke, so typing "abc" quickly runs one search. Debounce
        // emits off the main thread, so observeOn is needed before touching views.
        binding.roomSearchContent.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reads the field's current text rather than the emitted value.
                searchKeyword = binding.roomSearchContent.text.toString()
                if(TextUtils.isEmpty(searchKeyword)){
                    binding.rvSearchResult.visibility = View.GONE
                    // Clearing an empty query hides the list and drops old rows so they do not
                    // reappear later.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                } else {
                    // The keyword is set before the search so rows bound from the new results
                    // highlight it.
                    adapter.keyword = searchKeyword
                    adapter.data.clear()
                    // Old rows are cleared before searching so stale matches never show next to
                    // new ones.
                    adapter.notifyDataSetChanged()
                    searchGames(searchKeyword)
                }
            }
        // Focus and the keyboard are requested 200 ms after creation rather than immediately.
        binding.roomSearchContent.postDelayed({
            binding.roomSearchContent.requestFocus()
            this.toggleKeyboard()
        },200)

        // Favourite icons are shown only when the page is not in choose mode.
        adapter.favoriteMode = !choose
        adapter.setOnItemClickListener(onItemClickListener)
        adapter.setOnItemChildClickListener(onItemChildClickListener)
        // Hidden until a non-empty query has been searched.
        binding.rvSearchResult.visibility = View.GONE

        with(binding.rvSearchResult) {
            layoutManager = LinearLayoutManager(this@EpalGamesSearchActivity)
            adapter = this@EpalGamesSearchActivity.adapter
            // A tap on blank space below the results closes the page
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var downX: Float = 0f
                private var downY: Float = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = e.x
                            downY = e.y
                        }
                        MotionEvent.ACTION_UP -> {
                            val offsetX: Float = downX - e.x
                            val offsetY: Float = downY - e.y
                            // Closes only when the finger moved under 30 px sideways and lifted
                            // where no row is: down at x=100, up at x=120 over blank space gives
                            // 20, so the page closes.
                            if (abs(offsetX) < 30 && rv.findChildViewUnder(e.x, e.y) == null) {
                                finish()
                            }
                        }
                    }
                    // Returning false never consumes the gesture, so row clicks and scrolling
                    // still work.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
        }
    }

    /**
     * Matches names case-insensitively as substrings, e.g. "fire" matches "Firewatch".
     */
    private fun searchGames(keyword: String){
        val games = GameCache.getOnlineGames(this)
        val result = arrayListOf<Game>()
        // A missing or empty cache goes straight to the empty view.
        if(games == null || games.isEmpty()){
            this.showResults(result)
        } else {
            val gson = Gson()
            for (game in games){
                if (chooseIgnoreCustom && game.isCustom()) continue
                if(game.name?.contains(keyword, true) == true) {
                    // extendImg is parsed as JSON; when it yields img7, that replaces the game's
                    // cover, otherwise the existing cover stays.
                    val extendImg = gson.fromJson(game.extendImg, ExtendImg::class.java)
                    game.cover = extendImg?.img7 ?: game.cover
                    result.add(game)
                }
            }
            // Copies userFavorite from the cached favourites onto matches with the same id, so
            // icons reflect favourite state.
            val favoriteGames = GameCache.getFavoriteGames(this)
            for(game in result){
                for (favoriteGame in favoriteGames){
                    if(game.id == favoriteGame.id) {
                        game.userFavorite = favoriteGame.userFavorite
                    }
                }
            }

            // At most ten rows are shown: 15 matches display the first 10.
            if(result.size > 10){
                this.showResults(result.subList(0, 10))
            } else {
                this.showResults(result)
            }
        }
    }

    fun showResults(results: List<Game>?) {
        // The list is made visible in both branches so the empty view can appear too.
        binding.rvSearchResult.visibility = View.VISIBLE
        if (results == null || results.isEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            // A fresh empty view is inflated each time, with no parent, and handed to the adapter.
            val empty = LayoutEmptyBinding.bind(
                LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty, null, false)
            )
            empty.tipsTxt.visibility = View.VISIBLE
            empty.tipsTxt.text = empty.root.context.getString(R.string.empty_search_game)

            // Move the empty hint from the vertical center to a fixed top margin
            val param = empty.beanOrderSkeletonCl.layoutParams as RelativeLayout.LayoutParams
            param.removeRule(RelativeLayout.CENTER_VERTICAL)
            // Converts 48 dp to pixels for the current screen, e.g. 144 px at density 3.
            param.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                empty.root.context.resources.displayMetrics
            ).toInt()

            adapter.setEmptyView(empty.root)
        } else {
            // setList replaces the adapter's data with the results.
            adapter.setList(results)
        }
    }
}
