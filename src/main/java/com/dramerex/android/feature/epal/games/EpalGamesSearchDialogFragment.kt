/*
 * Shows a full-screen search over the cached online games and hands the chosen game or favorite
 * toggles back to the hosting EpalGamesActivity. Typing is debounced by 300 ms. The cached list is
 * then filtered by name, custom games are dropped when hideCustom is set, the game with
 * selectedGameId is marked checked and favorite flags are copied from the cached favorites. At
 * most ten matches go to showResults. The host must be an EpalGamesActivity, because the setup and
 * click handlers cast the activity to it, and the text subscription lives until onDestroyView.
 */
package com.dramerex.android.feature.epal.games

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dramerex.games.ui.SearchDialogClickConsumer
import app.gamesearch.ui.SearchTextWatcher
import app.ext.fragmentViewBinding
import app.helper.GameCache
import app.helper.KeyboardHelper
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class EpalGamesSearchDialogFragment : DialogFragment() {
    /**
     * Copied from the host activity in onViewCreated; the adapter's favoriteMode is set to the
     * opposite value.
     */
    var favoritesOnly = false
    /**
     * Any result whose id equals this gets checked = true; the default 0 stays in place until
     * onViewCreated reads the activity.
     */
    var selectedGameId = 0
    var hideCustom = false
    /**
     * Holds the field text as read when the debounce last fired, not the value emitted by the
     * stream.
     */
    var searchQuery = ""
    val adapter by lazy {
        EpalGamesSearchAdapter()
    }
    val viewModel: EpalGamesViewModel by lazy { ViewModelProviders.of(this).get(EpalGamesViewModel::class.java) }
    private val binding: ActivitySearchBinding by fragmentViewBinding(ActivitySearchBinding::bind)
    /**
     * Kept so onDestroyView can dispose the debounced search before the view and binding go away.
     */
    private var searchDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        return inflater.inflate(R.layout.activity_search, container)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window exists by onStart, so the transparent background and full-screen size are
            // applied here rather than in onCreateView.
            setBackgroundDrawable(
                ColorDrawable(0)
            )
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three values come from the host, so this throws ClassCastException if the fragment
        // is shown by any other activity.
        favoritesOnly = (activity as EpalGamesActivity).choose
        selectedGameId = (activity as EpalGamesActivity).chooseGameId
        hideCustom = (activity as EpalGamesActivity).chooseIgnoreCustom
        binding.apply {
            refreshLayout.isEnabled = false
            roomSearchContent.hint = getString(R.string.search_game_or_lifestyle)
            roomSearchContent.addTextChangedListener(SearchTextWatcher(this))
            // Each view may be null, and the safe calls simply skip a missing one.
            for (it in listOf<View?>(ivBack, ivClear, tvCancel)) {
                it?.clicks()?.subscribe(SearchDialogClickConsumer<Unit>(it, this, this@EpalGamesSearchDialogFragment), ClickErrorLogger)
            }
            // textChanges emits the current text on subscribe, so the first debounced run sees an
            // empty field and takes the hide-and-clear branch.
            searchDisposable = roomSearchContent.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    searchQuery = roomSearchContent.text.toString()
                    if (!TextUtils.isEmpty(searchQuery)) {
                        // Clears the old rows right away so stale matches do not linger while the
                        // new list is built.
                        with(adapter) {
                            keyword = searchQuery
                            data.clear()
                            notifyDataSetChanged()
                        }
                        val query = searchQuery
                        val allGames = GameCache.getOnlineGames(requireContext())
                        val result = ArrayList<Game>()
                        // With no cached games, passing the empty list makes showResults show the
                        // empty-search tip.
                        if (allGames == null || allGames.isEmpty()) {
                            showResults(result)
                        } else {
                            val gson = Gson()
                            allGames.forEach { game ->
                                if (hideCustom && game.isCustom()) {
                                    return@forEach
                                }
                                // Case-insensitive substring match on the name, so "leg" matches
                                // "League"; a null name never matches.
                                if (game.name?.contains(query, true) == true) {
                                    // Overwrites cover with img7 from the extendImg JSON when it
                                    // parses and has one, else keeps the current cover; this
                                    // changes the Game objects returned by GameCache.
                                    game.cover = gson.fromJson(game.extendImg, ExtendImg::class.java)?.img7 ?: game.cover
                                    // Only ever sets checked to true; nothing here clears it.
                                    if (game.id == selectedGameId) {
                                        game.checked = true
                                    }
                                    result.add(game)
                                }
                            }
                            // merge favorites
                            val favorites = GameCache.getFavoriteGames(requireContext())
                            // Compares every result with every favorite by id and copies
                            // userFavorite from the favorite onto the result.
                            result.forEach {
                                favorites.forEach { favorite ->
                                    if (it.id == favorite.id) {
                                        it.userFavorite = favorite.userFavorite
                                    }
                                }
                            }
                            // Shows only the first ten matches in cache order, for example 14
                            // matches give the first 10.
                            if (result.size > 10) {
                                showResults(result.subList(0, 10))
                            } else {
                                showResults(result)
                            }
                        }
                    } else {
                        // An empty field hides the list and empties the adapter instead of showing
                        // the empty view.
                        rvSearchResult.visibility = View.GONE
                        with(adapter) {
                            data.clear()
                            notifyDataSetChanged()
                        }
                    }
                }
            // Focuses the field and opens the keyboard 200 ms after setup.
            roomSearchContent.postDelayed({
                roomSearchContent.requestFocus()
                KeyboardHelper.showSoftInput()
            }, 200)
            adapter.apply {
                favoriteMode = !favoritesOnly
                // A row tap passes that row's Game to the host's onGameSelected.
                setOnItemClickListener { _, _, pos ->
                    val game = this.data[pos]
                    (activity as EpalGamesActivity).onGameSelected(game)
                }
                setOnItemChildClickListener { _, view, pos ->
                    val game = this.data[pos]
                    // Only the ivFavorite child is handled. Add or remove is chosen from the
                    // game's current userFavorite flag, then the whole list is redrawn.
                    if (view.id == com.dramerex.android.R.id.ivFavorite) {
                        (activity as EpalGamesActivity).apply {
                            if (game.userFavorite) {
                                removeFavorite(game)
                            } else {
                                addFavorite(game)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Stays hidden until showResults first makes it visible.
            rvSearchResult.visibility = View.GONE
            rvSearchResult.layoutManager = LinearLayoutManager(requireContext())
            rvSearchResult.adapter = adapter
            // Tapping empty space outside the result rows dismisses the dialog
            rvSearchResult.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var downX = 0f

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                // Always returns false, so rows and scrolling still get every touch; it only
                // watches the gesture.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = e.x
                        }
                        MotionEvent.ACTION_UP -> {
                            val moveX = downX - e.x
                            // Dismisses when the finger moved less than 30 px horizontally and
                            // lifted over empty space. For example, down at x=100 and up at x=110
                            // gives abs(-10) = 10, which is under 30. Vertical movement is not
                            // checked.
                            if (abs(moveX) < 30f && rv.findChildViewUnder(e.x, e.y) == null) {
                                dismiss()
                            }
                        }
                    }
                    return false
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
        }
    }

    /**
     * Makes the list visible. A null or empty list clears the rows and installs a fresh empty view
     * with the search tip; otherwise setList replaces the adapter data.
     */
    fun showResults(data: List<Game>?) {
        binding.rvSearchResult.visibility = View.VISIBLE
        if (data.isNullOrEmpty()) {
            with(adapter) {
                this.data.clear()
                notifyDataSetChanged()
                val emptyView = LayoutEmptyBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                emptyView.tipsTxt.visibility = View.VISIBLE
                emptyView.tipsTxt.text = emptyView.root.context.getString(com.dramerex.android.R.string.empty_search_game)
                (emptyView.beanOrderSkeletonCl.layoutParams as RelativeLayout.LayoutParams).apply {
                    // Moves the empty content from the vertical center to a fixed offset from the
                    // top.
                    removeRule(RelativeLayout.CENTER_VERTICAL)
                    // Converts 48 dp to pixels, for example 96 px at density 2.0.
                    topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48f,
                        emptyView.root.context.resources.displayMetrics
                    ).toInt()
                }
                setEmptyView(emptyView.root)
            }
        } else {
            adapter.setList(data)
        }
    }
}
