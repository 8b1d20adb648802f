/*
 * Runs one list-picker screen, opened through the "/router/servers" ARouter route, in one of seven
 * modes chosen by the injected `type`. Each mode fills the RecyclerView either from a presenter
 * fetch delayed by 200 ms or, for platforms, by parsing the game's platform JSON. A tap either
 * toggles the item's `selected` flag or, in single-select, posts one item on the default EventBus
 * and closes the screen. The confirm button posts every flagged item of the active mode and then
 * finishes. ARouter injection must run before onCreate reads `type` or `game`, and the adapter
 * picked there is the one that onItemClick and submitSelection read back.
 */
package com.dramerex.android.feature.become.servers

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.become.servers.callback.ServersBridge
import app.util2.clicks
import app.util2.showToastIfNotEmpty
import app.helper.setStatusBarColor
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition
import app.ext.withSlideUpTransition
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivitySelectListBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.event.OnSelectLanguageEvent
import com.dramerex.android.event.OnSelectLevelEvent
import com.dramerex.android.event.OnSelectPlatformEvent
import com.dramerex.android.event.OnSelectRoleEvent
import com.dramerex.android.event.OnSelectServerEvent
import com.dramerex.android.event.OnSelectStyleEvent
import com.dramerex.android.event.OnSelectUnitEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/servers")
class SelectActivity : AbsDaggerCompatActivity(), ServersBridge, OnItemClickListener {
    companion object {
        fun launchServer(context: Context, game: Game, multiSelect: Boolean, selectedCodes: ArrayList<String>) {
            val request = ARouter.getInstance().build("/router/servers")
                .withParcelable("game", game)
                .withInt("type", 0)
                .withBoolean("multiSelect", multiSelect)
                .withStringArrayList("selectedCodes", selectedCodes)
            request.withSlideUpTransition()
                .navigation(context)
        }

        fun launchLevel(context: Context, game: Game, multiSelect: Boolean, selectedCodes: ArrayList<String>) {
            val request = ARouter.getInstance().build("/router/servers")
                .withParcelable("game", game)
                .withInt("type", 3)
                .withBoolean("multiSelect", multiSelect)
                .withStringArrayList("selectedCodes", selectedCodes)
            request.withSlideUpTransition()
                .navigation(context)
        }

        /**
         * Language mode is launched without a game, and its onCreate branch calls fetchLanguages
         * with no id, so the lateinit `game` is not read in that mode.
         */
        fun launchLanguage(
            context: Context,
            selectedIds: ArrayList<Int> = arrayListOf(),
            noneSelect: Boolean = false,
            maxSelectNum: Int = 3
        ) {
            val request = ARouter.getInstance().build("/router/servers")
                .withInt("type", 2)
                .withBoolean("multiSelect", true)
                .withBoolean("noneSelect", noneSelect)
                .withInt("maxSelectNum", maxSelectNum)
                .withIntegerArrayList("selectedIds", selectedIds)
            request.withSlideUpTransition()
                .navigation(context)
        }

        /** The price unit picker (type 6), with the row's current unit preselected. */
        fun openActivity(context: Context, game: Game, selectedCodes: ArrayList<String>, maxSelectNum: Int) {
            // `multiSelect` comes from the cap: maxSelectNum 1 gives single-select (a tap returns
            // that unit), while 3 gives toggles capped at three.
            val request = ARouter.getInstance().build("/router/servers")
                .withParcelable("game", game)
                .withInt("type", 6)
                .withBoolean("multiSelect", maxSelectNum > 1)
                .withInt("maxSelectNum", maxSelectNum)
                .withStringArrayList("selectedCodes", selectedCodes)
            request.withSlideUpTransition()
                .navigation(context)
        }
    }

    /**
     * Filled from the "game" parcelable by ARouter.inject in onCreate; every mode except 2 reads
     * `game.id` or `game.platform`, so those launches must supply it.
     */
    @Autowired
    lateinit var game: Game

    /**
     * 0：服务器
     * 1：平台
     * 2：语言
     * 3：等级
     * 4：选择角色
     * 5：选择风格
     * 6：选择单元
     */
    @Autowired
    @JvmField
    var type = 0

    /**
     * When false, a tap in modes 0, 1 and 3 to 6 posts that single item and closes; mode 2 never
     * reads this flag.
     */
    @Autowired
    @JvmField
    var multiSelect = true

    @Autowired
    @JvmField
    var selectedIds: ArrayList<Int> = arrayListOf()

    /**
     * Read only by mode 1, to preselect platforms whose code matches.
     */
    @Autowired
    @JvmField
    var selectedCodes: ArrayList<String> = arrayListOf()

    /**
     * The cap applies only in modes 2, 4, 5 and 6; modes 0, 1 and 3 toggle without a limit.
     */
    @Autowired
    @JvmField
    var maxSelectNum = 3

    /**
     * Read only by updateConfirmButton.
     */
    @Autowired
    @JvmField
    var noneSelect: Boolean = false

    private val binding by activityViewBinding(ActivitySelectListBinding::inflate)

    @Inject
    lateinit var presenter: ServersPresenter

    /**
     * Shared by modes 0, 4, 5 and 6; each instance runs in a single mode, so these uses never mix.
     */
    val serverAdapter: ServerAdapter by lazy {
        ServerAdapter()
    }

    val levelAdapter: ServerAdapter by lazy {
        ServerAdapter()
    }

    private val platformAdapter: PlatformAdapter by lazy {
        PlatformAdapter()
    }

    val languageAdapter: LanguageAdapter by lazy {
        LanguageAdapter()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before anything reads `type`, `game` or the other @Autowired fields; a missing
        // extra leaves that field's initializer value.
        ARouter.getInstance().inject(this)
        // Registers the presenter as an observer of this activity's lifecycle.
        lifecycle.addObserver(presenter)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        // Confirm starts enabled in every mode; only mode 2 can later disable it, through
        // updateConfirmButton.
        binding.selectConfirm.apply {
            isEnabled = true
            setTextColor(getColor(R.color.color_AF93EF))
            clicks { this@SelectActivity.submitSelection() }
        }
        binding.selectToolbar.setNavigationOnClickListener {
            finish()
        }
        // A `type` outside 0 to 6 matches no branch, so the list gets no adapter and no fetch
        // runs.
        when (type) {
            0 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_servers))
                binding.recyclerview.adapter = serverAdapter
                serverAdapter.setOnItemClickListener(this)
                // The fetch is posted to the view's queue and runs 200 ms later, not during
                // onCreate.
                binding.recyclerview.postDelayed({
                    presenter.fetchServers(game.id)
                }, 200)
            }
            3 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_levels))
                binding.recyclerview.adapter = levelAdapter
                levelAdapter.setOnItemClickListener(this)
                binding.recyclerview.postDelayed({
                    presenter.fetchLevels(game.id)
                }, 200)
            }
            1 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_platform))
                // This local `type` shadows the mode field inside this branch; it holds the
                // generic List<Platform> type that Gson needs to build typed elements.
                val type = object : TypeToken<List<Platform>>() {}.type
                val platforms: List<Platform> = Gson().fromJson(game.platform, type)
                // Marks every platform whose code equals any preselected code; a repeated code
                // just sets true again, and an empty list skips the loops.
                selectedCodes.takeIf { it.isNotEmpty() }?.also {
                    selectedCodes.forEach { code ->
                        platforms.forEach { platform ->
                            if (platform.code == code) {
                                platform.selected = true
                            }
                        }
                    }
                }
                binding.recyclerview.adapter = platformAdapter
                // Platforms come from the game itself, so this mode needs no presenter fetch.
                platformAdapter.setList(platforms)
                platformAdapter.setOnItemClickListener(this)
            }
            2 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_language))
                binding.recyclerview.adapter = languageAdapter
                languageAdapter.setOnItemClickListener(this)
                binding.recyclerview.postDelayed({
                    presenter.fetchLanguages()
                }, 200)
            }
            4 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_role))
                binding.recyclerview.adapter = serverAdapter
                serverAdapter.setOnItemClickListener(this)
                binding.recyclerview.postDelayed({
                    presenter.fetchRoles(game.id)
                }, 200)
            }
            5 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_style))
                binding.recyclerview.adapter = serverAdapter
                serverAdapter.setOnItemClickListener(this)
                binding.recyclerview.postDelayed({
                    presenter.fetchStyles(game.id)
                }, 200)
            }
            6 -> {
                binding.selectToolbar.setTitle(getString(R.string.select_unit))
                binding.recyclerview.adapter = serverAdapter
                serverAdapter.setOnItemClickListener(this)
                binding.recyclerview.postDelayed({
                    presenter.fetchUnits(game.id)
                }, 200)
            }
        }
    }

    /**
     * Adds the slide-out animation to every close that goes through finish, including the toolbar
     * back arrow and submitSelection.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition()
    }

    /**
     * `i` is the tapped position and indexes the adapter that onCreate set for this `type`.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (type) {
            0 -> {
                if (multiSelect) {
                    // Modes 0 and 3 toggle with no cap, so any number of items can be flagged.
                    serverAdapter.data[i].selected = !serverAdapter.data[i].selected
                    serverAdapter.notifyDataSetChanged()
                } else {
                    EventBus.getDefault().post(OnSelectServerEvent(serverAdapter.data[i]))
                    // Calls the base finish and the transition directly, the same steps as the
                    // overridden finish.
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
            3 -> {
                if (multiSelect) {
                    levelAdapter.data[i].selected = !levelAdapter.data[i].selected
                    levelAdapter.notifyDataSetChanged()
                } else {
                    EventBus.getDefault().post(OnSelectLevelEvent(levelAdapter.data[i]))
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
            4 -> {
                if (multiSelect) {
                    val item = serverAdapter.data[i]
                    if (item.selected) {
                        item.selected = false
                        serverAdapter.notifyDataSetChanged()
                    } else {
                        // Counts the flags before selecting. With maxSelectNum 3 and two flagged,
                        // the count 2 allows a third; with three flagged, a fourth tap shows the
                        // toast and returns. Deselecting is never capped.
                        var selectedCount = 0
                        serverAdapter.data.forEach {
                            if (it.selected) selectedCount++
                        }
                        if (selectedCount >= maxSelectNum) {
                            showToastIfNotEmpty(getString(R.string.max_select_options_num, maxSelectNum))
                            return
                        }
                        item.selected = !item.selected
                        serverAdapter.notifyDataSetChanged()
                    }
                } else {
                    EventBus.getDefault().post(OnSelectRoleEvent(serverAdapter.data[i]))
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
            5 -> {
                if (multiSelect) {
                    val item = serverAdapter.data[i]
                    if (item.selected) {
                        item.selected = false
                        serverAdapter.notifyDataSetChanged()
                    } else {
                        var selectedCount = 0
                        serverAdapter.data.forEach {
                            if (it.selected) selectedCount++
                        }
                        if (selectedCount >= maxSelectNum) {
                            showToastIfNotEmpty(getString(R.string.max_select_options_num, maxSelectNum))
                            return
                        }
                        item.selected = !item.selected
                        serverAdapter.notifyDataSetChanged()
                    }
                } else {
                    EventBus.getDefault().post(OnSelectStyleEvent(serverAdapter.data[i]))
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
            6 -> {
                if (multiSelect) {
                    val item = serverAdapter.data[i]
                    if (item.selected) {
                        item.selected = false
                        serverAdapter.notifyDataSetChanged()
                    } else {
                        var selectedCount = 0
                        serverAdapter.data.forEach {
                            if (it.selected) selectedCount++
                        }
                        if (selectedCount >= maxSelectNum) {
                            showToastIfNotEmpty(getString(R.string.max_select_options_num, maxSelectNum))
                            return
                        }
                        item.selected = !item.selected
                        serverAdapter.notifyDataSetChanged()
                    }
                } else {
                    EventBus.getDefault().post(OnSelectUnitEvent(serverAdapter.data[i]))
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
            2 -> {
                // Language taps toggle whether or not multiSelect is set; this mode has no
                // single-select path.
                val language = languageAdapter.data[i]
                if (language.selected) {
                    language.selected = !language.selected
                    languageAdapter.notifyDataSetChanged()
                } else {
                    var selectedCount = 0
                    languageAdapter.data.forEach {
                        if (it.selected) selectedCount++
                    }
                    // At the cap the tap only shows the toast and leaves the flags as they are.
                    if (selectedCount >= maxSelectNum) {
                        showToastIfNotEmpty(getString(R.string.max_language_select, maxSelectNum))
                    } else {
                        language.selected = !language.selected
                        languageAdapter.notifyDataSetChanged()
                    }
                }
                // Runs after every language tap, including one refused at the cap, so the button
                // state always follows the current flags.
                updateConfirmButton()
            }
            1 -> {
                if (multiSelect) {
                    val platform = platformAdapter.data[i]
                    platform.selected = !platform.selected
                    platformAdapter.notifyDataSetChanged()
                } else {
                    // In single-select the platform event carries one item; submitSelection
                    // instead posts a filtered list.
                    EventBus.getDefault().post(OnSelectPlatformEvent(platformAdapter.data[i]))
                    super.finish()
                    overrideSlideOutTransition()
                }
            }
        }
    }

    /**
     * Each branch filters the active adapter's items by `selected` and posts them in the mode's
     * event. An empty list is still posted when nothing is flagged, because only mode 2 can
     * disable the button.
     */
    fun submitSelection() {
        when (type) {
            0 -> {
                val selected = serverAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectServerEvent(selected))
            }
            1 -> {
                val selected = platformAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectPlatformEvent(selected))
            }
            2 -> {
                val selected = languageAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectLanguageEvent(selected))
            }
            3 -> {
                val selected = levelAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectLevelEvent(selected))
            }
            4 -> {
                val selected = serverAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectRoleEvent(selected))
            }
            5 -> {
                val selected = serverAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectStyleEvent(selected))
            }
            6 -> {
                val selected = serverAdapter.data.filter { it.selected }
                EventBus.getDefault().post(OnSelectUnitEvent(selected))
            }
        }
        // This is the overridden finish, so the slide-out transition plays after the event is
        // posted.
        finish()
    }

    /**
     * Enables confirm when noneSelect is set or at least one language is flagged. For example,
     * with noneSelect false and no flags, the button is greyed with colorDivider and disabled. It
     * reads only the language adapter, so it applies to mode 2.
     */
    fun updateConfirmButton() {
        var hasSelected = false
        // confirming with no language selected is allowed when noneSelect is set
        noneSelect.takeIf {
            it
        }?.also { hasSelected = true }
        languageAdapter.data.forEach {
            if (it.selected) hasSelected = true
        }
        binding.selectConfirm.setTextColor(
            getColor(if (hasSelected) R.color.color_AF93EF else R.color.colorDivider)
        )
        binding.selectConfirm.isEnabled = hasSelected
    }
}
