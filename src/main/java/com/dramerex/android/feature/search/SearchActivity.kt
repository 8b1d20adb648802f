/*
 * Runs a search screen: text typed into the search box is debounced and, when it is not empty,
 * sent as a SearchDTO to presenter.model.searchGameAndUser. The result and error consumers are
 * built around the presenter, and the subscription is handed to it. Results appear in
 * rvSearchResult, whose header holds a game list and whose rows are users. Before any search,
 * product types are requested while a loading state is shown. The keyword field links the parts:
 * onKeywordChanged writes it, and GamesAdapter reads it to highlight matches. Item taps open the
 * user profile or game skills route through ARouter.
 */
package com.dramerex.android.feature.search

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.user.AppUtils
import app.feature.search.callback.SearchActionListener
import app.feature.search.callback.SearchClickListener
import app.feature.search.callback.SearchErrorConsumer
import app.feature.search.callback.SearchResultErrorConsumer
import app.feature.search.callback.SearchHideLoadingAction
import app.feature.search.callback.ProductTypesHideLoadingAction
import app.feature.search.callback.SearchResponseHandler
import app.feature.search.callback.SearchResultConsumer
import app.gamesearch.ui.SearchTextWatcher
import app.helper.KeyboardHelper
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.toggleKeyboard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.databinding.HeaderSearchBinding
import com.dramerex.android.databinding.ItemSearchGameBinding
import com.dramerex.android.entity.dto.SearchDTO
import com.dramerex.android.entity.response.Game
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.ext.activityViewBinding
import app.ext.loadImageRounded
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

@Route(path = "/router/search")
class SearchActivity : AbsDaggerCompatActivity(), SearchActionListener {
    /**
     * Being lateinit, reading it before injection throws UninitializedPropertyAccessException, so
     * onCreate must not touch it before super.onCreate.
     */
    @Inject
    lateinit var presenter: SearchPresenter
    /**
     * Holds the latest debounced text, empty included, and GamesAdapter reads it at bind time, so
     * rows bound after a new search highlight the new keyword.
     */
    var keyword: String = ""

    /**
     * Created on first access, which is addHeaderView in onCreate; it needs layoutInflater, so it
     * must not be touched before the activity has a window.
     */
    val headerHolder by lazy { SearchHeaderHolder(this@SearchActivity) }

    val searchAdapter: SearchAdapter by lazy { SearchAdapter() }
    val hintAdapter by lazy { SearchHintGameAdapter() }
    val binding by activityViewBinding(ActivitySearchBinding::inflate)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(getColor(R.color.pageWhiteBackground))
        // Registers the presenter for this activity's lifecycle events.
        lifecycle.addObserver(presenter)

        //设置点击事件
        sequenceOf(binding.ivBack, binding.tvCancel, binding.ivClear)
                .filterNotNull()
                .forEach {
                    // Each of these three views gets its own SearchClickListener holding the view,
                    // the binding and this activity; stream errors go to ClickErrorLogger.
                    it.clicks().subscribe(SearchClickListener(it, binding,
                            this), ClickErrorLogger)
                }

        binding.tvSearch.isEnabled = false


        binding.roomSearchContent.addTextChangedListener(SearchTextWatcher(binding))

        // textChanges emits the current text on subscribe, then every edit; debounce passes a
        // value only after 300 ms of quiet, so typing "a", "ab", "abc" quickly yields one search
        // for "abc". The initial empty text reaches the else branch of onKeywordChanged. Debounce
        // emits off the main thread, hence observeOn before touching views.
        binding.roomSearchContent.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onKeywordChanged(binding,it) }

        binding.roomSearchContent.setOnFocusChangeListener(::onFocusChanged)

        searchAdapter.addHeaderView(headerHolder.binding.root)
        searchAdapter.setOnItemClickListener(::onUserItemClick)
        binding.rvSearchResult.run {
            visibility = View.GONE
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = searchAdapter
            // A tap on empty space closes the page: DOWN stores x, and UP finishes if horizontal
            // drift is under 30 px and no row lies under the point. For example, DOWN at x=100 and
            // UP at x=115 gives detX=-15, so it closes. Only x is compared, so a vertical drag
            // ending in empty space also closes. It returns false, so scrolling and row clicks are
            // never intercepted.
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener{
                private var lastTouchX: Float = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when(e.action){
                        MotionEvent.ACTION_DOWN ->{
                            lastTouchX= e.x
                            val lastTouchY=e.y
                        }
                        MotionEvent.ACTION_UP ->{
                            val touchedX=e.x
                            val touchedY=e.y
                            val detX=lastTouchX-touchedX
                            // a tap on the empty area below the results closes the page
                            if(abs(detX)<30 && rv.findChildViewUnder(e.x,e.y)==null){
                                this@SearchActivity.finish()
                            }
                        }
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                }

                override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
                }

            })
        }

        binding.hotSearchLayout.visibility = View.GONE

        binding.rvHintGame.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = hintAdapter
        }
        hintAdapter.setOnItemClickListener(::onHintGameClick)

        // Loading is shown before the product type request; ProductTypesHideLoadingAction is
        // passed as both the error action and the consumer's complete action.
        presenter.view.showLoading()
        val hideLoading = ProductTypesHideLoadingAction(presenter)
        // Work is subscribed on the io scheduler and delivered on the main thread, so the handlers
        // may touch views; hideLoading is shared by the success and error paths.
        presenter.addDisposable(presenter.model.listProductTypesBeforeSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResponseHandler<Game>(
                        null,
                        hideLoading,
                        null,
                        presenter),
                        SearchErrorConsumer(hideLoading,
                                presenter)))

        //显示键盘
        binding.roomSearchContent.postDelayed({ showKeyboard(binding) }, 500)
    }

    /**
     * The text is re-read from the view rather than taken from sequence. Any non-empty text, even
     * " ", clears the old rows at once and starts a search. Empty text hides the list and clears
     * it without a request.
     */
    private fun onKeywordChanged(binding: ActivitySearchBinding,
                                 sequence: CharSequence) {
        keyword = binding.roomSearchContent.text.toString()
        if (!TextUtils.isEmpty(keyword)) {
            // Set before the request so rows bound for this search highlight the same keyword.
            searchAdapter.keyword = keyword
            searchAdapter.data.clear()
            searchAdapter.notifyDataSetChanged()

            // One instance is shared by the result consumer and the error consumer, so both
            // outcomes end the loading state the same way.
            val hideLoading = SearchHideLoadingAction(presenter)
            presenter.addDisposable(SearchDTO().apply {
                content = keyword
            }
                    .let(presenter.model::searchGameAndUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchResultConsumer(
                            null,
                            hideLoading,
                            null,
                            presenter),
                            SearchResultErrorConsumer<Any>(hideLoading,
                                    presenter)))
        } else {
            binding.rvSearchResult.visibility = View.GONE
            searchAdapter.data.clear()
            searchAdapter.notifyDataSetChanged()
        }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // focus changes need no handling
    }

    /**
     * The keyboard is hidden before pausing so it does not stay open over the next screen.
     */
    override fun onPause() {
        KeyboardHelper.hideKeyboard(binding.roomSearchContent)
        super.onPause()
    }

    override fun onBackPressed() {
        KeyboardHelper.hideKeyboard(binding.roomSearchContent)
        super.onBackPressed()
    }

    /* go user profile page when user item is click */
    private fun onUserItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Position indexes searchAdapter.data directly; the userId goes out as an int extra with
        // currItem fixed at 0.
        val userId = searchAdapter.data[position].userId
        ARouter.getInstance().build("/router/userProfile")
                .withInt("userId", userId)
                .withInt("currItem", 0)
                .navigation()
    }

    /**
     * The whole Game item is passed as a Parcelable under the key "game".
     */
    private fun onHintGameClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ARouter.getInstance()
                .build("/router/gameSkills")
                .withParcelable("game", hintAdapter.data[position])
                .navigation()
    }

    private fun showKeyboard(binding: ActivitySearchBinding) {
        KeyboardHelper.showKeyboard(binding.roomSearchContent)
    }


    /**
     * Focus is requested first so the keyboard targets the search box.
     */
    fun focusAndShowKeyboard() {
        binding.roomSearchContent.requestFocus()
        toggleKeyboard()
    }

    /**
     * Called through SearchActionListener; hides both header sections, leaving only user rows
     * visible.
     */
    override fun hideEmptyViews() {
        headerHolder.binding.gameSection.visibility=View.GONE
       headerHolder.binding.userSection.visibility=View.GONE
    }

    /**
     * An inner class so it can use the activity's layoutInflater and reach its members. It is
     * inflated with no parent because searchAdapter attaches it as a header.
     */
    inner class SearchHeaderHolder(context: Context) {
        val binding: HeaderSearchBinding
        val gameAdapter = GamesAdapter()

        init {
            binding = HeaderSearchBinding.inflate(layoutInflater, null, false)
            binding.gameRecycleView.run {
                layoutManager = LinearLayoutManager(context)
                gameAdapter.setOnItemClickListener(::onGameItemClick)
                adapter = gameAdapter
            }
        }

        /* go game home page when game item is click */
        private fun onGameItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val gameInfo = gameAdapter.data[position]
            // Both branches open the same route with the game; only a non-empty customProductName
            // adds the customName extra.
            if (gameInfo.customProductName.isNullOrEmpty()) {
                ARouter.getInstance()
                        .build("/router/gameSkills")
                        .withParcelable("game", gameInfo)
                        .navigation()
            } else {
                ARouter.getInstance().build("/router/gameSkills")
                        .withParcelable("game", gameInfo)
                        .withString("customName", gameInfo.customProductName)
                        .navigation()
            }
        }
    }

    /**
     * An inner class so convert can read the activity's keyword for highlighting.
     */
    inner class GamesAdapter : BaseBindingQuickAdapter<Game, ItemSearchGameBinding>(
            ItemSearchGameBinding::inflate) {
        override fun convert(holder: BaseViewHolder, item: Game) {
            val binding = (holder as BaseBindingHolder).binding

            binding.ivCover.loadImageRounded(item.cover, 4)

            // True for null or "". Then tvName highlights the game name and the custom label is
            // hidden. Otherwise tvCustomGame shows the plain name and tvName highlights the custom
            // name. For example, name "Foo", custom "Foo Pro" and keyword "pro" give the label
            // "Foo" and a highlighted "Foo Pro".
            val customProductIsNull = item.customProductName.isNullOrEmpty()
            binding.tvCustomGame.visibility = if (customProductIsNull) View.GONE else View.VISIBLE
            if (customProductIsNull) {
                binding.tvName.text=AppUtils.highlightMatches(context.getColor(R.color.color_AF93EF),item.name,keyword,true)
            }else{
                binding.tvCustomGame.text = item.name
                if (!customProductIsNull) {
                    binding.tvName.text=AppUtils.highlightMatches(context.getColor(R.color.color_AF93EF),item.customProductName,keyword,true)
                }
            }
        }
    }

}
