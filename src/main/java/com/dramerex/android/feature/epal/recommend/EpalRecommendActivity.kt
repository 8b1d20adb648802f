/*
 * Shows a paged, pull-to-refresh list of skills for one recommendation category chosen by
 * recommendType, fetched through the presenter's MerchantApi service. onCreate reads the routed
 * extras, sets the title, wires refresh, load-more, profile navigation and voice playback, then
 * loads the first page. loadEpals fills a shared query from the page number, a per-listing nonce
 * and the category, and subscribes on the io scheduler. The activity implements RecommendListener,
 * whose callbacks here replace or append data depending on page, or show error and empty views.
 * Each Skill's isLoading and isPlaying flags are flipped by voice-button clicks and by the
 * @Subscribe voice start and completion handlers.
 */
package com.dramerex.android.feature.epal.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.feature.recommend.ui.RecommendErrorConsumer
import app.feature.recommend.ui.RecommendErrorLogConsumer
import app.feature.recommend.ui.RecommendListener
import app.feature.recommend.ui.RecommendSearchHideLoadingAction
import app.feature.recommend.ui.RecommendFastEntryHideLoadingAction
import app.feature.recommend.ui.RecommendResponseConsumer
import app.feature.recommend.ui.RecommendResponseRetryConsumer
import app.helper.GameUtils
import app.media.voice.VoicePlayer
import app.ui.filter.EmptyView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEpalRecommendBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoiceStartEvent
import com.dramerex.android.feature.epal.EpalSkillListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault

@Route(path = "/router/epalRecommend")
class EpalRecommendActivity : AbsDaggerCompatActivity(), RecommendListener {

    /**
     * One-based page sent as pn: reset to 1 on refresh, raised on load-more, and lowered again by
     * onLoadFailed when a later page fails.
     */
    private var page = 1
    /**
     * One query object is changed in place on every load rather than rebuilt.
     */
    private var queryDto = QueryEpalDTO()
    /**
     * Regenerated only when page 1 loads, so every page of one listing carries the same nonce.
     */
    private var clientNo: String = ""
    /**
     * Set from the intent by the generated injector; 0–5 pick a title, 0–6 pick a query branch,
     * and only 0 uses searchSkills.
     */
    @JvmField
    @Autowired
    var recommendType = 0
    /**
     * Copied into the query only when recommendType is 0.
     */
    @JvmField
    @Autowired
    var forYouFreeOrder = false

    private val skillAdapter by lazy { EpalSkillListAdapter() }

    private val binding by activityViewBinding(ActivityEpalRecommendBinding::inflate)

    @Inject
    lateinit var presenter: EpalRecommendPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before recommendType is read below; otherwise both routed fields stay at their
        // defaults, 0 and false.
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        if (recommendType == 0) {
            showTitleWithBackDefault(getString(R.string.epal_for_you))
        } else if (recommendType == 1) {
            showTitleWithBackDefault(getString(R.string.novice_zone))
        } else if (recommendType == 2) {
            showTitleWithBackDefault(getString(R.string.free_epal))
        } else if (recommendType == 3) {
            showTitleWithBackDefault(getString(R.string.following_epal))
        } else if (recommendType == 4) {
            showTitleWithBackDefault(getString(R.string.estar_epal))
        } else if (recommendType == 5) {
            showTitleWithBackDefault(getString(R.string.streamer))
        }
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.setOnRefreshListener {
            // Back to page 1, so loadEpals shows loading and makes a new nonce, and onEpalsLoaded
            // replaces the list instead of appending.
            page = 1
            loadEpals()
        }
        skillAdapter.showCustomName = true
        // Lets load-more fire even when the first page does not fill the screen.
        skillAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        skillAdapter.loadMoreModule.setOnLoadMoreListener {
            // Raised before loading; onLoadFailed undoes this if the request fails.
            page += 1
            loadEpals()
        }
        skillAdapter.setOnItemClickListener { _, _, position ->
            val userId = skillAdapter.data[position].userId
            val skillId = skillAdapter.data[position].id

            // Opens the profile of the tapped skill's owner, passing the skill id and an empty
            // share code.
            ARouter.getInstance()
                    .build("/router/userProfile")
                    .withInt("userId", userId)
                    .withInt("currItem", 1)
                    .withInt("skillId", skillId)
                    .withString("shareCode", "")
                    .navigation()
        }
        skillAdapter.setOnItemChildClickListener { _, view, position ->
            val id = view.id
            if (id == R.id.voiceButton) {
                // Taps are ignored while a clip is loading; a playing clip is stopped, otherwise
                // all playback stops and this skill is marked loading until onVoiceStart marks it
                // playing.
                if (!skillAdapter.data[position].isLoading) {
                    if (skillAdapter.data[position].isPlaying) {
                        VoicePlayer.stopAll()
                    } else {
                        VoicePlayer.stopAll()
                        VoicePlayer.playSkill(skillAdapter.data[position])
                        skillAdapter.data[position].isLoading = true
                        skillAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = skillAdapter
        loadEpals()
    }

    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        // Clears both flags on every skill that was loading or playing, refreshing the whole
        // adapter once per changed item.
        for (skill in skillAdapter.data) {
            if (skill.isPlaying || skill.isLoading) {
                skill.isPlaying = false
                skill.isLoading = false
                skillAdapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        for (skill in skillAdapter.data) {
            // Matches the started clip by skill id and moves it from loading to playing.
            if (skill.id == event.id) {
                skill.isLoading = false
                skill.isPlaying = true
                skillAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onEpalsLoaded(epals: List<Skill>) {
        // Page 1 replaces the list; later pages append and close the load-more footer.
        if (page == 1) {
            skillAdapter.setList(epals)
        } else {
            skillAdapter.addData(epals)
            skillAdapter.loadMoreModule.loadMoreComplete()
        }
        // Fewer than 20 items is taken as the last page: a page of 13 items ends load-more, so no
        // further page is requested.
        if (epals.size < 20) {
            skillAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun onLoadFailed(msg: String) {
        // Rolls the page back so the next load-more asks for the same page again: if page 3 fails,
        // page returns to 2 and the next scroll sets 3 again.
        if (page > 1) {
            page -= 1
            skillAdapter.loadMoreModule.loadMoreFail()
        }
        // The error view appears only when nothing is listed; its reload button calls loadEpals
        // with the current page.
        if (skillAdapter.data.isEmpty()) {
            val emptyView = EmptyView(this)
            emptyView.setImageAndMessage(R.mipmap.no_data_place_icon, msg)
            emptyView.setSubtitle(R.string.no_connected)
            emptyView.setButton(R.string.reload) { loadEpals() }
            skillAdapter.setEmptyView(emptyView.viewBind.root)
        }
    }

    override fun showEmptyView() {
        if (skillAdapter.data.isEmpty()) {
            val msgTitle: String
            var msgContent = ""
            // The followed category (3) adds a message under the title; other categories show a
            // title only.
            if (recommendType == 3) {
                msgTitle = getString(R.string.empty_epal_followed)
                msgContent = getString(R.string.empty_epal_followed_message)
            } else {
                msgTitle = getString(R.string.empty_epal2)
            }

            // This local binding shadows the activity's binding property, which is still used for
            // finishRefresh below.
            val binding = LayoutEmptyBinding.bind(LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false))
            binding.emptyImage.setImageResource(R.mipmap.ic_empty_online_reminder)
            binding.emptyTitle.text = msgTitle
            binding.emptyImage.visibility = View.VISIBLE
            binding.emptyTitle.visibility = View.VISIBLE
            // The message view is shown only when the text is not blank, so the other categories
            // leave it hidden.
            if (!msgContent.isBlank()) {
                binding.emptyMessage.visibility = View.VISIBLE
                binding.emptyMessage.text = msgContent
            }
            skillAdapter.setEmptyView(binding.root)
        }
        // Stops the refresh spinner whether or not the empty view was set.
        binding.smartRefreshLayout.finishRefresh()
    }

    private fun loadEpals() {
        // Only a first page shows loading and starts a new listing nonce; load-more pages reuse
        // the previous one.
        if (page == 1) {
            showLoading()
            clientNo = GameUtils.generateNonce()
        }
        queryDto.clientNo = clientNo
        queryDto.pn = page
        queryDto.orderField = 4
        // Each category sets its own filter field; the assigned fields are not cleared before the
        // request is sent.
        when (recommendType) {
            0 -> {
                queryDto.forYouFreeOrder = forYouFreeOrder
            }
            1 -> {
                queryDto.fastEntryType = QueryEpalDTO.TYPE_NEW_EPAL
            }
            2 -> {
                queryDto.fastEntryType = QueryEpalDTO.TYPE_FREE_EPAL
            }
            3 -> {
                queryDto.fastEntryType = QueryEpalDTO.TYPE_FOLLOW_EPAL
            }
            4 -> {
                queryDto.fastEntryType = QueryEpalDTO.TYPE_ESTAR
            }
            5 -> {
                queryDto.creator = true
            }
            6 -> {
                queryDto.fastEntryType = QueryEpalDTO.TYPE_LEGENDS
            }
        }

        // Type 0 searches skills; every other type lists by fast entry type
        if (recommendType == 0) {
            // The same hide-loading action goes to both the success and the error consumer.
            val hideLoading = RecommendSearchHideLoadingAction(presenter)
            val disposable = presenter.service.searchSkills(queryDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RecommendResponseConsumer<List<Skill>>(null, hideLoading, null, presenter),
                        RecommendErrorConsumer<Throwable>(hideLoading, presenter)
                )
            // Hands the subscription to the presenter.
            presenter.addDisposable(disposable)
        } else {
            // Non-zero categories use the retry and error-log consumer variants.
            val hideLoading = RecommendFastEntryHideLoadingAction(presenter)
            val disposable = presenter.service.listFastEntrySkills(queryDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RecommendResponseRetryConsumer<List<Skill>>(null, hideLoading, null, presenter),
                        RecommendErrorLogConsumer<Throwable>(hideLoading, presenter)
                )
            presenter.addDisposable(disposable)
        }
    }

    companion object {
        /**
         * Always opens this screen with category 1 and forYouFreeOrder false; the extra keys must
         * match the ones the generated injector reads.
         */
        @JvmStatic
        fun navigateToRecommend() {
            ARouter.getInstance()
                    .build("/router/epalRecommend")
                    .withInt("recommendType", 1)
                    .withBoolean("forYouFreeOrder", false)
                    .navigation()
        }
    }
}
