/*
 * Shows a paged list of skills for one game, with a sort popup, a filter popup, five quick-entry
 * tabs and voice previews. onCreate reads the routed arguments and builds the header and controls
 * only when game.id is positive. It then calls loadData, which sends a query to the presenter, and
 * the presenter answers through showEpals, showError or showEmptyState. pageNumber, orderField,
 * queryDto and clientNo are shared state: a refresh or a change of sort or filter sets pageNumber
 * to 1 before reloading, and showEpals advances it after each full page. EventBus subscribers pass
 * language, level and server lists into the filter popup and update each skill's voice and
 * discount flags.
 */
package com.dramerex.android.feature.epal.skill

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.ext.throttleFirstClick
import app.ext.unregisterSubscriber
import app.helper.GameUtils
import app.helper.setTransparentStatusBar
import app.model.user.AppUtils
import app.media.voice.VoicePlayer
import app.skill.SkillListener
import app.skill.SkillMatchClickConsumer
import app.skill.SkillSelectConsumer
import app.ui.filter.FilterPopup
import app.ui.filter.SortPopupWindow
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.isDarkMode
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.PopupSortAttributeLayoutBinding
import com.dramerex.android.databinding.ActivityEpalGameSkillBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameOrderField
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnFreeOrderEvent
import com.dramerex.android.event.OnSelectLanguageEvent
import com.dramerex.android.event.OnSelectLevelEvent
import com.dramerex.android.event.OnSelectServerEvent
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoiceStartEvent
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.feature.epal.EpalSkillListAdapter
import com.dramerex.android.feature.explore.manager.RoomManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import jp.wasabeef.glide.transformations.CropTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Registered under the same path that startGameSkills builds, so that helper opens this screen.
 */
@Route(path = "/router/gameSkills")
class EpalGameSkillActivity : AbsDaggerCompatActivity(), SkillListener {

    /**
     * Filled by ARouter.inject in onCreate, so the default Game() is replaced before use; its id
     * decides whether the screen sets anything up.
     */
    @Autowired
    @JvmField
    var game = Game()

    /**
     * When non-empty, it replaces game.name in the title and hides the dark-mode header image, and
     * for custom games it is sent as searchName.
     */
    @JvmField
    @Autowired
    var customName: String? = null

    /**
     * Selects the quick-entry mode: 1 to 5 pick a fastEntryType and the fast-entry request, 0
     * keeps the plain list request, and 2 also chooses the followed-epal empty texts.
     */
    @Autowired
    @JvmField
    var filterTabType = 0

    /**
     * Filled in onCreate before any click can create orderPopup, which is built from this list.
     */
    private val orderFields: ArrayList<GameOrderField> = ArrayList()

    @Inject
    lateinit var presenter: EpalGameSkillPresenter

    /**
     * Regenerated on each first-page load, so every later page of the same query sends the same
     * value.
     */
    private var clientNo = ""
    /**
     * Page to request next; it is reset to 1 on refresh, sort change or filter change, and raised
     * by showEpals only after a full page.
     */
    var pageNumber = 1
    /**
     * Filters last applied from filterPanel; loadData sends a QueryEpalDTO built from it rather
     * than this object.
     */
    private var queryDto = QueryEpalDTO()
    /**
     * Sort value sent as orderField; it starts at 1 and is replaced in onCreate by the first sort
     * entry's value.
     */
    private var orderField = 1

    private val roomManager by lazy { RoomManager() }
    private val orderPopup by lazy { SortPopupWindow(this, orderFields) }
    /**
     * Lazy, so it reads game only when first used, after injection has replaced the default.
     */
    private val filterPanel by lazy { FilterPopup(this, game) }
    private val skillAdapter by lazy { EpalSkillListAdapter() }
    private val binding by activityViewBinding(ActivityEpalGameSkillBinding::inflate)

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any use of game, customName or filterTabType, since those fields hold
        // defaults until then.
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        lifecycle.addObserver(roomManager)

        setTransparentStatusBar(this)

        setSupportActionBar(binding.toolbar)
        // A null or empty customName falls back to game.name as the title.
        if (customName.isNullOrEmpty()) {
            showTitleWithBackDefault(this, game.name)
        } else {
            showTitleWithBackDefault(this, customName!!)
        }
        // With a non-positive id nothing below runs, so the screen keeps only the title, and
        // loadData also returns early.
        if (game.id > 0) {
            //分类标签
            val fields = ArrayList<GameOrderField>()
            fields.add(GameOrderField("General", 4))
            fields.add(GameOrderField("Orders", 1))
            fields.add(GameOrderField("Score", 3))
            fields.add(
                GameOrderField(
                    "Order Acceptance Time",
                    7
                )
            )
            fields.add(
                GameOrderField(
                    "Response Time",
                    8
                )
            )
            if (fields.isNotEmpty()) {
                // The first entry (General, value 4) becomes the initial sort, replacing the
                // default 1.
                val field = fields[0]
                orderField = field.orderFieldValue
                binding.tvOrder.text = field.orderFieldName
                orderFields.addAll(fields)
            }

            binding.tvOrder.clicks().throttleFirstClick()
                .subscribe {
                    orderPopup.isFocusable = true //必须设置window 的 焦点才能获取焦点
                    orderPopup.isOutsideTouchable = true
                    // Sets the popup's selection to the current sort before its list is redrawn,
                    // so the marked row matches orderField.
                    orderPopup.selectedValue = orderField
                    PopupSortAttributeLayoutBinding.bind(orderPopup.contentView).recyclerView.adapter?.notifyDataSetChanged()
                    orderPopup.setBackgroundDrawable(ColorDrawable()) //点击window 以外区域消失
                    orderPopup.listener = object : SortPopupWindow.SortSelectListener {
                        override fun onSortSelected(item: GameOrderField) {
                            // Resetting to page 1 makes showEpals replace the list instead of
                            // appending, and makes loadData draw a fresh clientNo.
                            pageNumber = 1
                            orderField = item.orderFieldValue
                            binding.tvOrder.text = item.orderFieldName
                            loadData()
                            orderPopup.dismiss()
                        }
                    }
                    orderPopup.showAtLocation(binding.tvOrder.rootView, Gravity.TOP, 0, 0)
                }

            // Hides the elite-epal section of the filter panel each time it opens, then points its
            // listener at this screen.
            binding.tvFilter.clicks().throttleFirstClick()
                .subscribe {
                    filterPanel.isFocusable = true //必须设置window 的 焦点才能获取焦点
                    filterPanel.isOutsideTouchable = true
                    filterPanel.binding.eliteEPalsLayout.visibility = View.GONE
                    filterPanel.setBackgroundDrawable(ColorDrawable()) //点击window 以外区域消失
                    filterPanel.listener = object : FilterPopup.FilterListener {
                        override fun onFiltersReset(count: Int) {

                        }

                        // Server, language and level choices open SelectActivity; the @Subscribe
                        // handlers below push server, language and level lists into filterPanel
                        // through its update methods.
                        override fun onServersConfirmed(selectedServers: ArrayList<String>) {
                            SelectActivity.launchServer(
                                this@EpalGameSkillActivity,
                                game,
                                true,
                                selectedServers
                            )
                        }

                        override fun onFiltersApplied(filterCount: Int, dto: QueryEpalDTO) {
                            // The new dto replaces queryDto and paging restarts, so the reload
                            // returns the first page of the filtered list.
                            updateFilterText(filterCount)
                            queryDto = dto
                            pageNumber = 1
                            filterPanel.dismiss()
                            loadData()
                        }

                        override fun onLanguagesConfirmed(selectedIds: ArrayList<Int>) {
                            SelectActivity.launchLanguage(
                                this@EpalGameSkillActivity,
                                selectedIds
                            )
                        }

                        override fun onLevelsConfirmed(selectedCodes: ArrayList<String>) {
                            SelectActivity.launchLevel(
                                this@EpalGameSkillActivity,
                                game,
                                true,
                                selectedCodes
                            )
                        }
                    }
                    filterPanel.showAtLocation(binding.tvFilter.rootView, Gravity.TOP, 0, 0)
                }

            val statusBarHeight = AppUtils.getStatusBarHeight(this)
            if (statusBarHeight > 0) {
                val toolbarLp = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
                // Pushes the toolbar down by the status-bar height, since the status bar is made
                // transparent above.
                toolbarLp.setMargins(0, statusBarHeight, 0, 0)

                val collapseLp = binding.collapsingLayout.layoutParams
                // The collapsed area's height is dpToPx(110) plus the status bar; for example, if
                // dpToPx gives 330 and the bar is 72, the height is 402.
                collapseLp.height = dpToPx(this, 110).toInt() + statusBarHeight
            }

            if (isDarkMode(this)) {
                // In dark mode a screen with a custom name shows no header image; otherwise the
                // game's img9 is loaded into it.
                if (!customName.isNullOrEmpty()) {
                    binding.ivHeaderBg.visibility = View.GONE
                    binding.ivHeaderMask.visibility = View.GONE
                } else {
                    // Gson returns null for a null extendImg, and the safe call then leaves img9
                    // null.
                    val img9 = Gson().fromJson(game.extendImg, ExtendImg::class.java)?.img9
                    Glide
                        .with(binding.ivHeaderBg.context)
                        .load(img9)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(
                            RequestOptions.bitmapTransform(
                                CropTransformation(
                                    binding.ivHeaderBg.width,
                                    binding.ivHeaderBg.height,
                                    CropTransformation.CropType.TOP
                                )
                            )
                        )
                        .into(binding.ivHeaderBg)
                    binding.ivHeaderBg.visibility = View.VISIBLE
                    binding.ivHeaderMask.visibility = View.VISIBLE
                }
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_all_white)

            } else {
                binding.ivHeaderBg.visibility = View.GONE
                binding.ivHeaderMask.visibility = View.GONE
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
            }
            // Custom games hide the match button; the custom-game search button appears only when
            // no customName is set, and it opens the search route with this game.
            if (game.isCustom()) {
                binding.btnMatch.visibility = View.GONE
                if (!customName.isNullOrEmpty()) {
                    binding.btnSearchCustom.visibility = View.GONE
                } else {
                    binding.btnSearchCustom.visibility = View.VISIBLE
                    binding.btnSearchCustom.setOnClickListener {
                        ARouter.getInstance()
                            .build("/router/searchCustomGame")
                            .withParcelable("game", game)
                            .navigation()
                    }
                }
            } else {
                binding.btnMatch.visibility = View.VISIBLE
                binding.btnSearchCustom.visibility = View.GONE
            }

            // Each click goes to SkillMatchClickConsumer with the view, the binding and this
            // listener; errors from the stream go to ClickErrorLogger.
            arrayOf(binding.btnMatch).forEach {
                it?.run {
                    it.clicks()
                        .subscribe(
                            SkillMatchClickConsumer<Unit>(
                                it,
                                binding,
                                this@EpalGameSkillActivity
                            ),
                            ClickErrorLogger
                        )
                }
            }

            // Each of the five tab views gets a SkillSelectConsumer; the highlight itself is set
            // by updateTabs.
            arrayOf(binding.filterTab1, binding.filterTab2, binding.filterTab3, binding.filterTab4, binding.filterTab5).forEach {
                it?.run {
                    it.clicks()
                        .subscribe(
                            SkillSelectConsumer<Unit>(
                                it,
                                binding,
                                this@EpalGameSkillActivity
                            ),
                            ClickErrorLogger
                        )
                }
            }

            binding.refreshLayout.finishRefresh()
            // Pull-to-refresh restarts at page 1, which also regenerates clientNo in loadData.
            binding.refreshLayout.setOnRefreshListener {
                pageNumber = 1
                loadData()
            }
            skillAdapter.apply {
                // Turns on the adapter's custom-name display only for custom games.
                showCustomName = game.isCustom()
                // Lets load-more fire even when the first page does not fill the screen; the
                // listener then requests pageNumber, which showEpals has already advanced.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = true
                loadMoreModule.setOnLoadMoreListener {
                    loadData()
                }
                loadMoreModule.isEnableLoadMore = true
                // Opens the profile of the skill's owner, passing the skill id and currItem 1.
                setOnItemClickListener { _, _, position ->
                    val skill: Skill = skillAdapter.data[position]
                    val userId = skill.userId
                    ARouter.getInstance()
                        .build("/router/userProfile")
                        .withInt("userId", userId)
                        .withInt("currItem", 1)
                        .withInt("skillId", skill.id)
                        .withString("shareCode", "")
                        .navigation()
                }
                setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.voiceButton -> {
                            // Per-skill voice state: a click while loading is ignored and a click
                            // while playing stops all playback. Otherwise other playback stops,
                            // this skill starts, and it stays marked loading until onVoiceStart
                            // marks it playing.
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
                }
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = skillAdapter

            // Highlights the tab that matches filterTabType; 0, as sent by startGameSkills,
            // highlights none.
            updateTabs(filterTabType)

            loadData()
        }
    }

    /**
     * Resets all five tabs to unselected first, so at most one tab is highlighted; an index
     * outside 1 to 5 leaves all of them unselected.
     */
    fun updateTabs(index: Int) {
        setTabStyle(binding.filterTab1, false)
        setTabStyle(binding.filterTab2, false)
        setTabStyle(binding.filterTab3, false)
        setTabStyle(binding.filterTab4, false)
        setTabStyle(binding.filterTab5, false)

        when (index) {
            1 -> setTabStyle(binding.filterTab1, true)
            2 -> setTabStyle(binding.filterTab2, true)
            3 -> setTabStyle(binding.filterTab3, true)
            4 -> setTabStyle(binding.filterTab4, true)
            5 -> setTabStyle(binding.filterTab5, true)
        }
    }

    fun setTabStyle(view: TextView, selected: Boolean) {
        if (selected) {
            view.setTextColor(getColor(R.color.white))
            view.setBackgroundResource(R.drawable.shape_7041e6_r_40)
        } else {
            view.setTextColor(getColor(R.color.color_tab_bg_unchecked))
            view.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        }
    }

    /**
     * A positive count uses filter_format with the count, for example 3 applied filters; zero or
     * less falls back to the plain filter label.
     */
    private fun updateFilterText(count: Int) {
        if (count > 0) {
            binding.tvFilter.text = getString(R.string.filter_format, count)
        } else {
            binding.tvFilter.text = getString(R.string.filter)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onFreeOrderEvent(event: OnFreeOrderEvent) {
        // Clears discountType on the skill whose id matches the event, then redraws the list.
        skillAdapter.data.forEach {
            if (it.id == event.skillId) {
                it.discountType = ""
                skillAdapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun onOnSelectLanguageEvent(event: OnSelectLanguageEvent) {
        // Touching filterPanel here creates it if no filter click has created it yet.
        filterPanel.updateLanguages(event.languages)
    }

    @Subscribe
    fun onSelectLevelEvent(event: OnSelectLevelEvent) {
        filterPanel.updateLevels(event.levels)
    }

    @Subscribe
    fun onSelectServerEvent(event: OnSelectServerEvent) {
        filterPanel.updateServers(event.servers)
    }

    /**
     * Any end of playback clears the loading and playing flags on every skill, not only the one
     * that was playing, so no item stays marked.
     */
    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        skillAdapter.data.forEach {
            if (it.isPlaying || it.isLoading) {
                it.isPlaying = false
                it.isLoading = false
                skillAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Moves the matching skill from loading to playing once playback starts.
     */
    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        skillAdapter.data.forEach {
            if (it.id == event.id) {
                it.isLoading = false
                it.isPlaying = true
                skillAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds one page request from the applied filters, sort, page number and quick-entry tab,
     * then picks the presenter call by filterTabType.
     */
    fun loadData() {
        if (game.id > 0) {
            // Only the first page shows the loading indicator and draws a new clientNo; later
            // pages reuse that clientNo.
            if (pageNumber == 1) {
                showLoading()
                clientNo = GameUtils.generateNonce()
            }
            val queryEpalDTO = QueryEpalDTO(queryDto)
            // For custom games a non-empty customName is sent as searchName.
            if (game.isCustom() && !customName.isNullOrEmpty()) {
                queryEpalDTO.searchName = customName
            }
            // For example, filterTabType 3 sets TYPE_FREE_EPAL and then takes the
            // listFastEntrySkills branch; a value above 5 takes that branch too, with
            // fastEntryType as built from queryDto.
            when (filterTabType) {
                1 -> queryEpalDTO.fastEntryType =
                    QueryEpalDTO.TYPE_NEW_EPAL

                2 -> queryEpalDTO.fastEntryType =
                    QueryEpalDTO.TYPE_FOLLOW_EPAL

                3 -> queryEpalDTO.fastEntryType =
                    QueryEpalDTO.TYPE_FREE_EPAL

                4 -> queryEpalDTO.fastEntryType =
                    QueryEpalDTO.TYPE_ESTAR
                5 -> queryEpalDTO.fastEntryType =
                    QueryEpalDTO.TYPE_LEGENDS
            }
            queryEpalDTO.clientNo = clientNo
            queryEpalDTO.productTypeId = game.id
            queryEpalDTO.orderField = orderField
            queryEpalDTO.pn = pageNumber
            if (filterTabType > 0) {
                presenter.listFastEntrySkills(queryEpalDTO)
            } else {
                presenter.listEpals(queryEpalDTO)
            }
        }
    }

    /**
     * Page 1 replaces the list; later pages append to it and close the pending load-more.
     */
    override fun showEpals(epals: List<Skill>) {
        if (pageNumber == 1) {
            skillAdapter.setList(epals)
        } else {
            skillAdapter.addData(epals)
            skillAdapter.loadMoreModule.loadMoreComplete()
        }
        // a short page means there is nothing more to load
        if (epals.size < 20) {
            skillAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // Only a full page advances the page number; for example, 20 items on page 2 make the
            // next load-more ask for page 3.
            pageNumber++
        }
    }

    override fun showError(message: String) {
        showMessage(message)
        // A failed later page closes the pending load-more, so it can be asked again.
        if (pageNumber > 1) {
            skillAdapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Ends the refresh indicator and sets an empty view only when the adapter has no items; a
     * non-empty list keeps its items.
     */
    override fun showEmptyState() {
        binding.refreshLayout.finishRefresh()
        if (skillAdapter.data.isEmpty()) {
            val titleText: String
            val messageText: String
            // Tab 2 gets the followed-epal texts; every other value, including 0, gets the general
            // empty texts.
            if (filterTabType == 2) {
                titleText = getString(R.string.empty_epal_followed)
                messageText = getString(R.string.empty_epal_followed_message)
            } else {
                titleText = getString(R.string.empty_epal2)
                messageText = getString(R.string.empty_epal_message2)
            }

            skillAdapter.apply {
                val emptyView = LayoutEmptyBinding
                    .bind(LayoutInflater.from(this@EpalGameSkillActivity).inflate(R.layout.layout_empty, null, false))
                    .apply {
                        emptyImage.setImageResource(R.mipmap.ic_empty_online_reminder)
                        emptyTitle.setText(titleText)
                        emptyImage.visibility = View.VISIBLE
                        emptyTitle.visibility = View.VISIBLE
                        // A blank message leaves emptyMessage at its layout default.
                        if (!messageText.isBlank()) {
                            emptyMessage.visibility = View.VISIBLE
                            emptyMessage.text = messageText
                        }

                        // Removes the container's vertical centering and sets its top margin to
                        // dpToPx of 128.
                        var lp = emptyContainer.layoutParams
                        lp = lp as RelativeLayout.LayoutParams
                        lp.removeRule(RelativeLayout.CENTER_VERTICAL)
                        lp.topMargin = dpToPx(root.context, 128).toInt()
                    }

                setEmptyView(emptyView.root)
            }
        }
    }

    companion object {
        /**
         * Passes only game, so customName and filterTabType keep their defaults of null and 0 in
         * the opened screen.
         */
        fun startGameSkills(game: Game) {
            ARouter.getInstance()
                .build("/router/gameSkills")
                .withParcelable("game", game)
                .navigation()
        }
    }
}
