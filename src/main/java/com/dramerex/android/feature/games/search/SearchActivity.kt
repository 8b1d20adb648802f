/*
 * Lets the user search the games returned by GameCache.getOnlineGames by name and hand a chosen
 * one back to the caller. Text typed into roomSearchContent is debounced, matched against game
 * names, filtered by filterType and given its cover from extendImg, then shown through showGames.
 * showGames shows an empty-state view when nothing matches. The keyword reaches SearchAdapter
 * before each new result so it can highlight matches. A row tap returns the Game as the result and
 * finishes, and a tap on empty list space finishes without setting a result.
 */
package com.dramerex.android.feature.games.search

import app.helper.GameCache
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.activityViewBinding
import app.ext.dpToPixels
import app.gamesearch.ui.SearchClickConsumer
import app.gamesearch.ui.SearchTextWatcher
import app.helper.GameUtils
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.toggleKeyboard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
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
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Route(path = "/router/searchGame")
class SearchActivity : AbsCompatActivity() {

    /**
     * Filled from the intent extra "filterType" by the ARouter inject call in onCreate; any value
     * other than 1 or 2 keeps every name match.
     */
    @JvmField
    @Autowired
    var filterType = 0 // 0-all 1-creator 2-coach

    var keyword = ""

    val adapter by lazy { SearchAdapter() }

    private val binding: ActivitySearchBinding by activityViewBinding(ActivitySearchBinding::inflate)

    private var searchDisposable: Disposable? = null


    /**
     * Used here only to end the refresh state; refreshLayout is disabled in onCreate, so the user
     * cannot start a refresh.
     */
    override fun showLoading() {
        binding.refreshLayout.finishRefresh()
    }

    /**
     * Shows the list, then either replaces the adapter data with list or clears the data and
     * installs an empty view whose text sits 48 dp below its top.
     */
    private fun showGames(list: List<Game>) {
        with(binding) {
            rvGames.visibility = View.VISIBLE
        }
        if (list.isNullOrEmpty()) {
            with(adapter) {
                data.clear()
                notifyDataSetChanged()
            }
            // A new empty view is inflated on every empty result and handed to the adapter, which
            // shows it while its data is empty.
            val emptyBinding = LayoutEmptyBinding.bind(
                LayoutInflater.from(this@SearchActivity).inflate(R.layout.layout_empty, null, false)
            )
            emptyBinding.emptyText.visibility = View.VISIBLE
            emptyBinding.emptyText.text = emptyBinding.root.context.getString(R.string.empty_search_game)
            val lp = emptyBinding.emptyText.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 48.dpToPixels(emptyBinding.root.context).toInt()
            adapter.setEmptyView(emptyBinding.root)
        } else {
            adapter.setList(list)
        }
    }

    override fun dismiss2() {
        binding.rvGames.visibility = View.VISIBLE
        binding.refreshLayout.finishRefresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the search filter reads filterType, because it copies the value from
        // the launching intent.
        ARouter.getInstance().inject(this)
        setStatusBarColor(getColor(R.color.pageWhiteBackground))

        with(binding) {
            refreshLayout.isEnabled = false
            roomSearchContent.hint = getString(R.string.search_game_or_lifestyle)
            roomSearchContent.addTextChangedListener(SearchTextWatcher(binding))
            listOf(
                ivBack,
                ivClear,
                tvCancel
            ).forEach { view ->
                view?.let {
                    run {
                        it.clicks().subscribe(
                            SearchClickConsumer(
                                it,
                                binding, this@SearchActivity
                            ), ClickErrorLogger
                        )
                    }
                }
            }
            // Fires only after the text has stayed unchanged for 300 ms, on the main thread;
            // textChanges also emits the current text on subscribe, so an empty field starts with
            // the list hidden.
            searchDisposable = roomSearchContent.textChanges().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    keyword = binding.roomSearchContent.text.toString()
                    if (TextUtils.isEmpty(keyword)) {
                        rvGames.visibility = View.GONE
                        with(adapter) {
                            data.clear()
                            notifyDataSetChanged()
                        }
                        return@subscribe
                    }
                    // The keyword is set before the old rows are cleared, so rows bound from the
                    // next result highlight the new text.
                    with(adapter) {
                        setKeyword(this@SearchActivity.keyword)
                        data.clear()
                        notifyDataSetChanged()
                    }

                    // 本地
                    val wordKey = keyword
                    val games = GameCache.getOnlineGames(this@SearchActivity)
                    val lists = mutableListOf<Game>()
                    // A null or empty cache still goes through showGames, so the empty-state view
                    // appears.
                    if (games.isNullOrEmpty()) {
                        showGames(lists)
                    } else {
                        val gson = Gson()
                        // Case-insensitive substring match; a null name never matches. For
                        // example, the keyword "ra" keeps both "Racing" and "Strata".
                        games.filter {
                            it.name?.contains(wordKey, true) == true
                        }.forEach {
                            // A value of 1 keeps only creator games, 2 keeps only enableCoach
                            // games, and anything else keeps every match. In each kept case, cover
                            // becomes extendImg's img7 when the parse result and img7 are both
                            // non-null; otherwise the old cover stays.
                            when (filterType) {
                                1 -> {
                                    if (it.creator) {
                                        val extendImg = gson.fromJson(it.extendImg, ExtendImg::class.java)
                                        it.cover = extendImg?.img7 ?: it.cover
                                        lists.add(it)
                                    }
                                }
                                2 -> {
                                    if (it.enableCoach) {
                                        val extendImg = gson.fromJson(it.extendImg, ExtendImg::class.java)
                                        it.cover = extendImg?.img7 ?: it.cover
                                        lists.add(it)
                                    }
                                }
                                else -> {
                                    val extendImg = gson.fromJson(it.extendImg, ExtendImg::class.java)
                                    it.cover = extendImg?.img7 ?: it.cover
                                    lists.add(it)
                                }
                            }
                        }
                        showGames(lists)
                    }
                })

            roomSearchContent.postDelayed({
                roomSearchContent.requestFocus()
                this@SearchActivity.toggleKeyboard()
            }, 200)
        }

        // Only rows with applied -1 or 2 can be picked. The Game goes on the intent that launched
        // this screen under "game" and is returned with RESULT_OK. Taps on rows with other applied
        // values do nothing.
        adapter.setOnItemClickListener { _, _, position ->
            if (this@SearchActivity.adapter.data[position].applied == -1 ||
                this@SearchActivity.adapter.data[position].applied == 2
            ) {
                intent.putExtra("game", this@SearchActivity.adapter.data[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        binding.rvGames.visibility = View.GONE
        binding.rvGames.layoutManager = LinearLayoutManager(this)
        binding.rvGames.adapter = adapter
        // A tap on the empty area below the results closes the screen
        binding.rvGames.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Position of the last ACTION_DOWN, compared with the following ACTION_UP to tell a
            // tap from a drag.
            private var lastDownX: Float = 0f
            private var lastDownY: Float = 0f

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastDownX = e.x
                        lastDownY = e.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val deltaX = lastDownX - e.x
                        val deltaY = lastDownY - e.y

                        // 30 is raw pixels, not dp. For example, a down at x=100 and an up at
                        // x=120 at the same y over empty space gives a delta of 20, which closes
                        // the screen.
                        if (abs(deltaX) < 30 && abs(deltaY) < 30 && rv.findChildViewUnder(e.x, e.y) == null) finish()
                    }
                }

                // Never intercepts, so scrolling and row clicks still reach the list and the
                // adapter.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so a pending debounced emission cannot update the
        // binding or adapter after this point.
        searchDisposable?.dispose()
        super.onDestroy()
    }

}
