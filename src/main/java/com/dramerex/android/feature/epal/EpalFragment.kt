/*
 * Drives a screen with an advertisement banner, a horizontal row of at most ten favourite games
 * and a vertical, paged list of skills with voice playback. initData wires the views, adds the
 * presenter as a lifecycle observer and starts the first loads; pull-to-refresh resets paging and
 * calls refreshData. EventBus events defer or trigger refreshes, scroll the list to the top, and
 * move each skill's isLoading/isPlaying flags as voice playback starts and ends. Skill pages are
 * requested with pageNo and clientNo, and results and errors go to consumers that share the
 * presenter.
 */
package com.dramerex.android.feature.epal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.helper.GameCache
import app.helper.GameUtils
import app.analytics.AnalyticsHolder
import app.media.voice.VoicePlayer
import app.model.user.AppUtils
import app.dramerex.ui.EpalErrorConsumer
import app.dramerex.ui.EpalListConsumer
import app.dramerex.ui.EpalRefreshAction
import app.dramerex.ui.EpalScrollListener
import app.dramerex.ui.EpalTabClickConsumer
import app.dramerex.ui.EpalView
import app.util2.BindingCallback
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentEpalBinding
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.response.HomeBannerAdvertisement
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.event.OnEpalFavGameUpdateEvent
import com.dramerex.android.event.OnJumpLinkEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoiceStartEvent
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.HorizontalItemDecoration
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EpalFragment : AbsDaggerFragment(), EpalView, BindingCallback {

    /**
     * Must be assigned before initData, which first uses it by adding it as a lifecycle observer.
     */
    lateinit var presenter: EpalPresenter
    /**
     * Page sent by requestEpalList; this class only resets it to 1, which also makes the next
     * request draw a new clientNo.
     */
    var pageNo: Int = 1
    val likeGameAdapter by lazy { EpalLikeGameAdapter() }
    val skillAdapter by lazy { EpalSkillListAdapter() }

    /**
     * Nonce sent with every skill search; regenerated whenever page 1 is requested and reused for
     * later pages.
     */
    private var clientNo = ""
    /**
     * Set by favourite-game updates and consumed once in onResume, so the refresh runs when the
     * fragment resumes rather than when the event arrives.
     */
    private var needRefresh = false

    /**
     * Runs on the posting thread and touches no views, only the page number and the flag;
     * logged-out users get no deferred refresh.
     */
    @Subscribe
    fun onEpalFavGameUpdateEvent(event: OnEpalFavGameUpdateEvent) {
        if (AppUtils.isLoggedIn()) {
            pageNo = 1
            needRefresh = true
        }
    }
    val binding by fragmentViewBinding(FragmentEpalBinding::bind)

    /**
     * Ends any pull-to-refresh and enables refreshing, which initData disables until the first
     * load reports success or failure.
     */
    override fun showError() {
        dismissLoading()
        binding.layoutEmpty.visibility = View.VISIBLE
        // The retry button reloads the online games; their success refreshes the favourites and skills.
        binding.btnEmptyMessage.setOnClickListener { presenter.loadPageData() }
        binding.swipeRefreshLayout.finishRefresh()
        binding.swipeRefreshLayout.setEnableRefresh(true)
    }

    override fun hideError() {
        dismissLoading()
        binding.layoutEmpty.visibility = View.GONE
        binding.swipeRefreshLayout.finishRefresh()
        binding.swipeRefreshLayout.setEnableRefresh(true)
    }

    /**
     * The presenter observes the lifecycle and the fragment registers for events before any load
     * starts, so their results and events are not missed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        EventBus.getDefault().registerSubscriber(this)
        binding.run {
            swipeRefreshLayout.run {
                setEnableRefresh(false)
                // Paging is handled by the skill adapter's load-more module, not by the refresh
                // layout.
                setEnableLoadMore(false)
                setOnRefreshListener {
                    // pageNo and loaded are reset before reloading so the new skill request draws
                    // a fresh clientNo and omits forYouFreeOrder.
                    pageNo = 1
                    presenter.loaded = false
                    presenter.reload()
                    refreshData()
                }
            }
            bannerLayout.run {
                addBannerLifecycleObserver(this@EpalFragment)
                // Banner pages auto-advance every 5000 ms while the banner is started.
                setLoopTime(5000)
                val indicator = RectangleIndicator(requireContext()).apply {
                    indicatorConfig.indicatorSpace = dpToPx(requireContext(), 4).toInt()
                    indicatorConfig.setGravity(2)
                    indicatorConfig.setMargins(IndicatorConfig.Margins(0, 0, dpToPx(requireContext(), 28).toInt(), dpToPx(requireContext(), 8).toInt()))
                }
                setIndicator(indicator)
            }
            val spacing = HorizontalItemDecoration(
                dpToPx(requireContext(), 8).toInt(),
                dpToPx(requireContext(), 16).toInt(),
                dpToPx(requireContext(), 16).toInt()
            )
            likeGameAdapter.setOnItemClickListener { _, _, position ->
                val item = likeGameAdapter.data[position]
                // Items with an id of 0 or less ignore taps.
                if (item.id > 0) {
                    EpalGameSkillActivity.startGameSkills(item)
                }
            }
            gameRecycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            gameRecycleView.addItemDecoration(spacing)
            gameRecycleView.adapter = likeGameAdapter
            gameDZStickyNavLayout.setScrollNestedListener(EpalScrollListener(this@EpalFragment))

            gameMoreView.clicks()
                    .subscribe(EpalTabClickConsumer(gameMoreView, this), ClickErrorLogger)


            skillAdapter.animationEnable = true
            with(skillAdapter.loadMoreModule) {
                // Lets load-more fire even when the first page does not fill the screen; each
                // load-more requests the current pageNo.
                isEnableLoadMoreIfNotFullPage = true
                setOnLoadMoreListener {
                    requestEpalList()
                }
                isEnableLoadMore = true
            }
            skillAdapter.setOnItemClickListener { _, _, position ->
                val item = skillAdapter.data[position]
                if (item.id > 0) {
                    UserProfileActivity.navigateWithSkill(userId = item.userId, skillId = item.id)
                }
            }
            skillAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // Taps are ignored while a clip is loading. A playing item stops all playback;
                    // otherwise every other clip is stopped, this one starts and is marked loading
                    // until OnVoiceStartEvent marks it playing.
                    R.id.voiceButton -> {
                        val item = skillAdapter.data[position]
                        if (!item.isLoading) {
                            if (item.isPlaying) {
                                VoicePlayer.stopAll()
                            } else {
                                VoicePlayer.stopAll()
                                VoicePlayer.playSkill(item)
                                item.isLoading = true
                                skillAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            forYouRecycleView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            forYouRecycleView.adapter = skillAdapter
            // loadPageData is also what the retry button in showError calls.
            presenter.loadPageData()
            presenter.reload()
        }
    }

    /**
     * Favourites are always refetched through the presenter, and a non-empty cached list is bound
     * at once so the row shows before the fetch returns; the skill list is then requested with the
     * current pageNo.
     */
    fun refreshData() {
        val gameList = GameCache.getFavoriteGames(requireContext())
        if (gameList.isEmpty()) {
            presenter.loadFavoriteGames()
        } else {
            presenter.loadFavoriteGames()
            bindLikeGames(gameList)
        }
        requestEpalList()
    }

    /**
     * Mutates cover on the Game objects passed in; a malformed extendImg string makes Gson throw
     * and stops binding.
     */
    fun bindLikeGames(list: List<Game>) {
        val gson = Gson()
        for (game in list) {
            val extendImg = game.extendImg
            // When extendImg parses to an ExtendImg, the cover is taken from its img7.
            val fromJson = gson.fromJson(extendImg, ExtendImg::class.java)
            game.cover = fromJson?.img7 ?: game.cover
        }
        // For example, 15 games show only the first 10; subList is a view backed by the given
        // list.
        if (list.size > 10) {
            likeGameAdapter.setList(list.subList(0, 10))
        } else {
            likeGameAdapter.setList(list)
        }
        binding.gameRecycleView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initData.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_epal

    /**
     * Receives the binding being torn down and releases the banner with it.
     */
    override fun bind(destroyingBinding: ViewBinding) {
        binding.bannerLayout.destroy()
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay runs only between onStart and onStop.
        binding.bannerLayout.start()
    }

    override fun onStop() {
        super.onStop()
        binding.bannerLayout.stop()
    }

    /**
     * Delivered on the main thread because refreshData updates views. Only a login that is not a
     * registration, by a user whose modifyUserInfo is false, triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        if (event.loginSuccess && event.registerSuccess.not() && AppUtils.currentUser.modifyUserInfo.not()) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            refreshData()
        }
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        if (isResumed) {
            binding.appBarLayout.setExpanded(true)
            binding.forYouRecycleView.scrollToPosition(0)
        }
    }

    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        // An id of 0 clears the state of every loading or playing item.
        updateVoicePlayState(0)
    }

    /**
     * A positive id marks the matching item playing; for example, id 42 sets that item's isLoading
     * to false and isPlaying to true. Any other id resets every item that is loading or playing,
     * and items already idle cause no redraw.
     */
    private fun updateVoicePlayState(id: Int) {
        if (id > 0) {
            skillAdapter.data.forEach {
                if (it.id == id) {
                    it.isLoading = false
                    it.isPlaying = true
                    skillAdapter.notifyDataSetChanged()
                }
            }
        } else {
            skillAdapter.data.forEach {
                if (it.isPlaying || it.isLoading) {
                    it.isLoading = false
                    it.isPlaying = false
                    skillAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        updateVoicePlayState(event.id)
    }

    private fun requestEpalList() {
        // For example, pageNo 1 draws a new nonce, while pageNo 3 reuses the one from page 1.
        if (pageNo == 1) {
            clientNo = GameUtils.generateNonce()
        }
        val onNext = EpalRefreshAction(presenter)
        presenter.epalService.searchSkills(
            QueryEpalDTO().apply {
                // forYouFreeOrder is set only when loaded is true; otherwise the DTO keeps its
                // default.
                if (presenter.loaded) {
                    forYouFreeOrder = presenter.loaded
                }
                clientNo = this@EpalFragment.clientNo
                orderField = 4
                pn = pageNo
                // Pages hold 10 skills. Results go to EpalListConsumer and failures to
                // EpalErrorConsumer, both with EpalRefreshAction, and the presenter keeps the
                // subscription.
                ps = 10
            }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(EpalListConsumer(null, onNext, null, presenter), EpalErrorConsumer(onNext, presenter))
            .let(presenter::addDisposable)
    }

    companion object {
        /** Logs the banner click and opens the advertisement's link. */
        @JvmStatic
        fun onBannerClick(data: Any?, index: Int) {
            // data must be a HomeBannerAdvertisement, and any other value makes this cast throw.
            val advertisement = data as HomeBannerAdvertisement
            val name = advertisement.name
            // The analytics event carries the ad's name under the key eventName.
            val bundle = Bundle().apply {
                putString("eventName", name)
            }
            AnalyticsHolder.logEvent("advertise", bundle)
            // Navigation is left to whichever subscriber handles OnJumpLinkEvent.
            EventBus.getDefault().post(OnJumpLinkEvent(advertisement.jumpLink, advertisement.id))
        }
    }
}
