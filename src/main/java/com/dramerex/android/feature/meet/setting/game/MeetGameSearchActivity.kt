/*
 * Searches a list of Game objects handed in through the route extras and lets the user pick one.
 * Text changes in the search box are debounced, matched case-insensitively against each game name,
 * and shown in a SearchAdapter list with an empty-state view. The isTeam flag decides what a
 * tapped result does. In team mode the result is posted as OnTeamServiceSelectEvent and the page
 * closes. Otherwise, a result whose isAdd is false opens the game setting route. The activity
 * stays registered on EventBus from onCreate to onDestroy, so an OnMeetGameSaved event closes it.
 * A tap on empty list space also closes it.
 */
package com.dramerex.android.feature.meet.setting.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.gamesearch.ui.SearchTextWatcher
import app.feature.meet.game.callback.SearchToolbarClickConsumer
import app.helper.setTransparentStatusBar
import app.log.AppLogger
import app.util2.ClickErrorLogger
import app.util2.dpToPx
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
import com.dramerex.android.event.OnMeetGameSaved
import com.dramerex.android.event.OnTeamServiceSelectEvent
import com.dramerex.android.feature.games.search.SearchAdapter
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Route(path = "/router/meetGameSearch")
class MeetGameSearchActivity : AbsCompatActivity() {

    @Autowired
    @JvmField
    var isTeam: Boolean = false

    companion object {
        fun navigateToSearch(uiGames: ArrayList<Game>, isTeam: Boolean) {
            ARouter
                .getInstance()
                .build("/router/meetGameSearch")
                .withParcelableArrayList("uiGames", uiGames)
                .withBoolean("isTeam", isTeam)
                .navigation()
        }
    }

    @Autowired
    @JvmField
    var uiGames: ArrayList<Game>? = null

    val adapter by lazy { SearchAdapter() }
    private var searchKeyword = ""

    private val binding by activityViewBinding(ActivitySearchBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        EventBus.getDefault().registerSubscriber(this)
        setTransparentStatusBar()
        // The cast requires the search box to sit directly in a ConstraintLayout; other parent
        // params would throw ClassCastException.
        binding.roomSearchContent.layoutParams = binding.roomSearchContent.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            this.topMargin = dpToPx(40).toInt()
        }
        adapter.addMode = !isTeam
        binding.apply {
            refreshLayout.apply {
                this.setEnabled(false)
            }
            roomSearchContent.addTextChangedListener(SearchTextWatcher(this))
            roomSearchContent.hint = getString(if (this@MeetGameSearchActivity.isTeam) R.string.search else R.string.search_game_or_lifestyle)

            arrayOf(ivBack, ivClear, tvCancel).forEach {
                    it.clicks().subscribe(SearchToolbarClickConsumer<Unit>(it, this, this@MeetGameSearchActivity), ClickErrorLogger)
            }
            // textChanges emits the current text on subscribe, so the first pass runs with an
            // empty box and hides the list. debounce delivers on a background scheduler, hence
            // observeOn main before views are touched. For example, typing "ab" quickly triggers
            // one search, 300 ms after the last key.
            roomSearchContent.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    searchKeyword = roomSearchContent.text.toString()
                    adapter.setKeyword(searchKeyword)
                    // The adapter is emptied before every search, so an earlier result never
                    // lingers while the new one is built.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    if (searchKeyword.isBlank()) {
                        rvSearchResult.visibility = View.GONE
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        val filterList = arrayListOf<Game>()
                        // When uiGames is null, no results are set and the list keeps its previous
                        // visibility.
                        uiGames?.run {
                            val gs = Gson()
                            forEachIndexed { index,  gameUI ->
                                if (gameUI.name?.contains(searchKeyword, true) == true) {
                                    AppLogger.log("game card search index: $index")
                                    // This replaces cover on the shared Game object in uiGames, so
                                    // the change persists across later searches. When extendImg
                                    // parses to null or has no img7, the old cover is kept.
                                    gameUI.cover = gs.fromJson(gameUI.extendImg, ExtendImg::class.java)?.img7 ?: gameUI.cover
                                    filterList.add(gameUI)
                                }
                            }
                            rvSearchResult.visibility = View.VISIBLE
                            adapter.setNewInstance(filterList)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // A fresh empty view is inflated and set on every emission.
                    val viewBind =
                        LayoutEmptyBinding.inflate(LayoutInflater.from(this@MeetGameSearchActivity))
                    viewBind.tipsTxt.visibility = View.VISIBLE
                    with(viewBind) {
                        tipsTxt.text = root.context.getString(R.string.empty_search_game)
                        (viewBind.beanOrderSkeletonCl.layoutParams as RelativeLayout.LayoutParams).apply {
                            removeRule(RelativeLayout.CENTER_VERTICAL)
                            topMargin = root.context.dpToPx(48).toInt()
                        }
                    }
                    adapter.setEmptyView(viewBind.root)
                }

            with(roomSearchContent) {
                // The 200 ms delay lets the window settle before the box takes focus and the
                // keyboard is toggled.
                postDelayed({
                    requestFocus()
                    toggleKeyboard(this@MeetGameSearchActivity)
                }, 200)
            }
            adapter.setOnItemClickListener { _, _, position ->
                val gameWithCollection = adapter.data[position]
                if (this@MeetGameSearchActivity.isTeam) {
                    EventBus.getDefault().post(OnTeamServiceSelectEvent(gameWithCollection))
                    finish()
                } else {
                    // Games already added do nothing when tapped in non-team mode.
                    if (!gameWithCollection.isAdd) {
                        ARouter
                            .getInstance()
                            .build("/router/meetGameSetting")
                            .withBoolean("isAdd", true)
                            .withInt("meetProductId", gameWithCollection.id)
                            .navigation()
                    }
                }
            }
            // The list starts hidden and is shown only once a non-blank keyword produces a result
            // set.
            rvSearchResult.visibility = View.GONE
            rvSearchResult.layoutManager = EpalLinearLayoutManager(this@MeetGameSearchActivity)
            rvSearchResult.adapter = adapter
            // Tapping an empty area of the list closes the page
            rvSearchResult.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // These hold the press position from ACTION_DOWN so ACTION_UP can measure how far
                // the finger moved.
                var downX = 0f
                var downY = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = e.x
                            downY = e.y
                            return false
                        }
                        MotionEvent.ACTION_UP -> {
                            val deltaX = downX - e.x
                            val deltaY = downY - e.y
                            // Counts as a tap when the horizontal and vertical moves are under 30 px
                            // and no item lies under the lift point.
                            if (abs(deltaX) < 30 && abs(deltaY) < 30 && rv.findChildViewUnder(e.x, e.y) == null) {
                                finish()
                            }
                        }
                    }
                    // The listener always returns false, so it never steals the gesture and item
                    // clicks still reach the adapter.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Any OnMeetGameSaved posted while this page is alive closes it, for example after the setting
     * page opened from a result saves.
     */
    @Subscribe
    fun onMeetGameSaved(meetGameSaved: OnMeetGameSaved) {
        finish()
    }
}
