package app.ui.filter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ext.throttleFirstClick
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.PopupFilterAttributeLayoutBinding
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.model.Keyword
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Language
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.widget.DropDownPopupWindow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener

/**
 * context must be an Activity, because init casts it to compute the popup height. game is read
 * only in init and in applyFilters, which needs its id to be non-null.
 */
class FilterPopup(val context: Context, game: Game) : DropDownPopupWindow() {

    /**
     * Nullable copy of the constructor argument. When it is null, init skips the platform, level
     * and server visibility rules, and applyFilters throws on game?.id!!.
     */
    var game: Game? = game

    /**
     * Working online filter: 1 is set by btnOnline, 2 by btnOffline, and null means neither is
     * highlighted. applyFilters counts it and sends it only for 1 or 2.
     */
    var selectedRealtimeStatus: Int? = null
        get() = field
        set(value) {
            field = value
        }
    /**
     * Value of selectedRealtimeStatus at the last Confirm. restoreSelectionState copies it back,
     * so a toggle that was not confirmed is undone on dismiss. resetFilters leaves it unchanged.
     */
    var savedRealtimeStatus: Int? = null
    /**
     * Snapshots of the language, server and level tags as of the last Confirm. applyFilters
     * refills them from the adapters, and restoreSelectionState copies them back through
     * updateLanguages, updateServers and updateLevels.
     */
    val selectedLanguages = ArrayList<Language>()
    val selectedServers = ArrayList<GameDict>()
    val selectedLevels = ArrayList<GameDict>()
    /**
     * Names of checked role keywords from both the ePal and eStar adapters as of the last Confirm.
     * The two adapters use different names (EPAL1 vs ESTAR1), so matching each adapter against
     * this one shared list never checks a tag in the other group.
     */
    val selectedMerchantLevels = ArrayList<String>()
    /**
     * Single-choice snapshots of gender, age, platform and price names as of the last Confirm,
     * null when nothing was checked. restoreSelectionState checks only the keyword whose name
     * equals the stored value.
     */
    var selectedGender: String? = null
    var selectedAgeType: String? = null
    var selectedPlatform: String? = null
    var selectedPriceType: String? = null
    /**
     * Names of checked discount keywords as of the last Confirm. applyFilters also joins them with
     * commas into pd.discountType.
     */
    val selectedDiscountTypes = arrayListOf<String>()
    /**
     * Active-filter count passed to the listener. applyFilters rebuilds it from 0, while
     * resetFilters sets it to 1 before calling onFiltersReset.
     */
    var selectedCount = 1
    /**
     * Receives every confirm, apply and reset callback. All calls go through ?., so with a null
     * listener those actions only change the popup itself.
     */
    var listener: FilterListener? = null

    /**
     * Working values of the two type buttons, each 0 or 1. btnCreator writes coachStatus and
     * btnCoach writes creatorStatus. applyFilters sends pd.creator or pd.coach as true only when
     * the value is 1.
     */
    var creatorStatus: Int? = 0
    var coachStatus: Int? = 0
    /**
     * Restored into creatorStatus on dismiss; applyFilters sets it to the value as of Confirm.
     */
    var initialCreatorStatus: Int? = 0
    /**
     * Counterpart of initialCreatorStatus for coachStatus, with the same restore and Confirm
     * behaviour.
     */
    var initialCoachStatus: Int? = 0

    /**
     * Assigned first in init. Every listener and update method reads it, so none of them may run
     * before the constructor has finished.
     */
    lateinit var binding: PopupFilterAttributeLayoutBinding

    /** 服务器 */
    val serverAdapter by lazy {
        // This list is the same object as serverAdapter.dicts, so updateServers, onTagRemoved2 and
        // resetFilters all change it through that property.
        val serverList: MutableList<GameDict> = mutableListOf()
        GameDictTagAdapter(context, serverList)
    }

    /** 等级 */
    val levelAdapter by lazy {
        // Same arrangement as serverAdapter, for levels: updateLevels fills it, and onTagRemoved3
        // and resetFilters empty it.
        val serverList: MutableList<GameDict> = mutableListOf()
        GameDictTagAdapter(context, serverList)
    }

    /** 语言 */
    val languageAdapter by lazy {
        // The same list as languageAdapter.languages: updateLanguages fills it, and onTagRemoved
        // removes entries one at a time.
        val languageList: MutableList<Language> = mutableListOf()
        LanguageTagAdapter(context, languageList)
    }

    /** 角色 ePal */
    val epalRoleAdapter by lazy {
        // Keyword names are the values applyFilters puts into merchantLevelList, and descriptions
        // are the tag labels. The list is fixed, so the position from a tag click indexes straight
        // into it.
        var dataList = arrayListOf<Keyword>()
        val epal1Item = Keyword("EPAL1", "ePal 1")
        dataList.add(epal1Item)
        val epal2Item = Keyword("EPAL2", "ePal 2")
        dataList.add(epal2Item)
        val epal3Item = Keyword("EPAL3", "ePal 3")
        dataList.add(epal3Item)
        KeywordTagAdapter(context, dataList)
    }

    /** 角色 eStar  */
    val estarRoleAdapter by lazy {
        // Two fixed entries whose names share selectedMerchantLevels with the ePal roles.
        var dataList = arrayListOf<Keyword>()
        val estar1Item = Keyword("ESTAR1", "eStar 1")
        dataList.add(estar1Item)
        val estar2Item = Keyword("ESTAR2", "eStar 2")
        dataList.add(estar2Item)
        KeywordTagAdapter(context, dataList)
    }

    /** 性别 */
    val genderAdapter by lazy {
        // Names 0, 1 and 2 are sent as pd.sex, and at most one can be checked at a time.
        var dataList = arrayListOf<Keyword>()
        val item1 = Keyword("0", "Male")
        dataList.add(item1)
        val item2 = Keyword("1", "Female")
        dataList.add(item2)
        val item3 = Keyword("2", "Nonconforming")
        dataList.add(item3)
        KeywordTagAdapter(context, dataList)
    }

    /** 年龄区间 */
    val ageAdapter by lazy {
        // Names are sent as pd.ageType, with at most one checked.
        var dataList = arrayListOf<Keyword>()
        val item1 = Keyword("AGE_TYPE_18_25", "18-25")
        dataList.add(item1)
        val item2 = Keyword("AGE_TYPE_26_30", "26-30")
        dataList.add(item2)
        val item3 = Keyword("AGE_TYPE_30", "30+")
        dataList.add(item3)
        KeywordTagAdapter(context, dataList)
    }

    /** 优惠类型 */
    val discountAdapter by lazy {
        // Multi-choice: checked names are joined with commas, so DISCOUNT plus BUYER_GIFT gives
        // "DISCOUNT,BUYER_GIFT".
        var dataList = arrayListOf<Keyword>()
        val item1 = Keyword("DISCOUNT", "Discount")
        dataList.add(item1)
        val item2 = Keyword("FREE_ORDER", "First Order Free")
        dataList.add(item2)
        val item3 = Keyword("SVIP_DISCOUNT", "Premium Discount")
        dataList.add(item3)
        val item4 = Keyword("BUYER_GIFT", "Buy X Get Y Free")
        dataList.add(item4)
        KeywordTagAdapter(context, dataList)
    }

    /**
     * Names 1 to 4 are sent as pd.priceType, with the matching range shown as the label. At most
     * one can be checked.
     */
    val priceAdapter by lazy {
        var dataList = arrayListOf<Keyword>()
        val item1 = Keyword("1", "1.00-5.00")
        dataList.add(item1)
        val item2 = Keyword("2", "5.01-10.00")
        dataList.add(item2)
        val item3 = Keyword("3", "10.01-20.00")
        dataList.add(item3)
        val item4 = Keyword("4", "20.00+")
        dataList.add(item4)
        KeywordTagAdapter(context, dataList)
    }
    /**
     * Starts empty and is filled in init from the game's platform JSON. It stays empty for
     * lifestyle games, for games with no platform string, and when game is null.
     */
    val platformAdapter by lazy {
        val localDataList = arrayListOf<Keyword>()
        KeywordTagAdapter(context, localDataList)
    }

    /** 服务器适配器 */
    class GameDictTagAdapter(context: Context, dataSource: MutableList<GameDict>) : TagAdapter<Any>(dataSource) {

        /**
         * Same list object as the one passed to the superclass constructor. Edits made through
         * dicts therefore show in the tag layout after notifyDataChanged.
         */
        var dicts: MutableList<GameDict> = dataSource

        /**
         * The label comes from dicts[position]. item is only cast, so anything other than a
         * GameDict reaching this method throws ClassCastException.
         */
        override fun getView(parent: FlowLayout, position: Int, item: Any): View {
            item as GameDict
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
            val tvName: TextView = view.findViewById(R.id.tvName)
            tvName.text = dicts[position].name
            return view
        }
    }

    /** 语言适配器 */
    class LanguageTagAdapter(context: Context, dataSource: MutableList<Language>) : TagAdapter<Any>(dataSource) {

        /**
         * Same list as the one given to TagAdapter. onTagRemoved and updateLanguages edit it
         * directly.
         */
        var languages: MutableList<Language> = dataSource

        override fun getView(parent: FlowLayout, position: Int, item: Any): View {
            item as Language
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
            val tvName: TextView = view.findViewById(R.id.tvName)
            tvName.text = languages[position].name
            return view
        }
    }

    /** 通用类型适配器 */
    class KeywordTagAdapter(context: Context, dataSource: MutableList<Keyword>) : TagAdapter<Keyword>(dataSource) {

        val keywords: MutableList<Keyword> = dataSource

        /**
         * Text and style come from keywords[position], and checked picks the highlighted style.
         */
        override fun getView(parent: FlowLayout, position: Int, item: Keyword): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_tag, parent, false)
            // The flag is read from the shared list rather than from item, so flags changed before
            // notifyDataChanged are redrawn correctly.
            val keyword = keywords[position]
            val tvNum: TextView = view.findViewById(R.id.tvName)
            tvNum.text = keyword.desc
            if (keyword.checked) {
                tvNum.setTextColor(view.context.getColor(R.color.white))
                tvNum.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            } else {
                tvNum.setTextColor(view.context.getColor(R.color.textDefault))
                tvNum.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
            }
            return view
        }
    }

    /**
     * Runs from the dismiss listener and repaints the whole popup from the last-Confirm snapshot.
     * The status values are copied first because the three paint methods draw from their argument.
     * Example: the user confirms Online (1), taps Offline (2) and closes; savedRealtimeStatus 1 is
     * copied back and Online is highlighted again.
     */
    private fun restoreSelectionState() {
        selectedRealtimeStatus = savedRealtimeStatus // 恢复 realtimeStatus 的选择状态
        creatorStatus = initialCreatorStatus // 恢复 creatorStatus 的初始值
        coachStatus = initialCoachStatus // 恢复 coachStatus 的初始值

        updateRealtimeButtons(selectedRealtimeStatus) // 更新按钮样式
        // updateCreatorView paints btnCoach and updateCoachView paints btnCreator, so each field
        // lands on the button that writes it.
        updateCreatorView(creatorStatus)
        updateCoachView(coachStatus)
        // 恢复其他筛选项
        updateLanguages(selectedLanguages)
        updateLevels(selectedLevels)
        updateServers(selectedServers)

        // 更新每个筛选项的UI状态
        epalRoleAdapter.keywords.forEach { keyword ->
            keyword.checked = false
            // Multi-choice groups are rebuilt by clearing every flag and then checking each name
            // found in the snapshot. A snapshot name that no keyword has is ignored.
            selectedMerchantLevels.forEach { roleName ->
                if (keyword.name == roleName) {
                    keyword.checked = true
                }
            }
        }
        epalRoleAdapter.notifyDataChanged()

        estarRoleAdapter.keywords.forEach { keyword ->
            keyword.checked = false
            selectedMerchantLevels.forEach { roleName ->
                if (keyword.name == roleName) {
                    keyword.checked = true
                }
            }
        }
        estarRoleAdapter.notifyDataChanged()

        // Single-choice groups check at most the one keyword whose name equals the snapshot. A
        // null snapshot leaves every keyword unchecked.
        genderAdapter.keywords.forEach { keyword ->
            keyword.checked = (keyword.name == selectedGender)
        }
        genderAdapter.notifyDataChanged()

        ageAdapter.keywords.forEach { keyword ->
            keyword.checked = (keyword.name == selectedAgeType)
        }
        ageAdapter.notifyDataChanged()

        // Only the one stored platform name is restored, even if several platform tags were
        // checked at Confirm.
        platformAdapter.keywords.forEach { keyword ->
            keyword.checked = (keyword.name == selectedPlatform)
        }
        platformAdapter.notifyDataChanged()

        priceAdapter.keywords.forEach { keyword ->
            keyword.checked = (keyword.name == selectedPriceType)
        }
        priceAdapter.notifyDataChanged()

        discountAdapter.keywords.forEach { keyword ->
            keyword.checked = false
            selectedDiscountTypes.forEach { type ->
                if (keyword.name == type) {
                    keyword.checked = true
                }
            }
        }
        discountAdapter.notifyDataChanged()

        dismiss()
    }

    /** 移除后的回调 */
    val onTagRemoved: OnTagClickListener = OnTagClickListener { view, position, parent ->
        languageAdapter.languages.removeAt(position)
        languageAdapter.notifyDataChanged()
        // When the last language is removed, the prompt text returns and the empty tag row is
        // hidden. selectedLanguages is not changed until the next Confirm.
        if (languageAdapter.languages.size == 0) {
            binding.tvSelectLanguage.visibility = View.VISIBLE
            binding.languageTag.visibility = View.GONE
        }
        true
    }

    /** 移除后的回调 */
    val onTagRemoved2: OnTagClickListener = OnTagClickListener { view, position, parent ->
        serverAdapter.dicts.removeAt(position)
        serverAdapter.notifyDataChanged()
        // Same pattern for servers: removing the last one shows tvSelectServer again.
        if (serverAdapter.dicts.size == 0) {
            binding.tvSelectServer.visibility = View.VISIBLE
            binding.serverTag.visibility = View.GONE
        }
        true
    }

    /** 移除后的回调 */
    val onTagRemoved3: OnTagClickListener = OnTagClickListener { view, position, parent ->
        levelAdapter.dicts.removeAt(position)
        levelAdapter.notifyDataChanged()
        // Same pattern for levels, using tvSelectLevel.
        if (levelAdapter.dicts.size == 0) {
            binding.tvSelectLevel.visibility = View.VISIBLE
            binding.levelTag.visibility = View.GONE
        }
        true
    }

    /**
     * Toggles the tapped keyword, so any number of discount tags can be checked.
     */
    private val discountItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = discountAdapter.keywords[position]
        selectedItem.checked = !selectedItem.checked
        discountAdapter.notifyDataChanged()
        true
    }

    /** 选择角色的点击事件 */
    private val epalRoleItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = epalRoleAdapter.keywords[position]
        // Toggle, so ePal roles are multi-choice. Nothing is sent until Confirm.
        selectedItem.checked = !selectedItem.checked
        epalRoleAdapter.notifyDataChanged()
        true
    }

    /** 选择角色的点击事件 */
    private val estarRoleItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = estarRoleAdapter.keywords[position]
        // Same toggle rule for eStar roles.
        selectedItem.checked = !selectedItem.checked
        estarRoleAdapter.notifyDataChanged()
        true
    }

    /** 选择性别的点击事件 */
    private val genderItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = genderAdapter.keywords[position]
        // Checks the tapped keyword and clears the others by equality. Tapping the already-checked
        // one keeps it checked, so only Reset can leave gender empty.
        genderAdapter.keywords.forEach { item ->
            item.checked = (item == selectedItem)
        }
        genderAdapter.notifyDataChanged()
        true
    }

    /** 选择年龄的点击事件 */
    private val ageItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = ageAdapter.keywords[position]
        // Same single-choice rule as gender.
        ageAdapter.keywords.forEach { item ->
            item.checked = (item == selectedItem)
        }
        ageAdapter.notifyDataChanged()
        true
    }

    /** 选择平台的点击事件 */
    private val platformItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = platformAdapter.keywords[position]
        // A toggle, unlike gender or price, so several platforms can be checked. applyFilters
        // counts each checked platform but sends only the last one in list order.
        selectedItem.checked = !selectedItem.checked
        platformAdapter.notifyDataChanged()
        true
    }

    /** 选择价格的点击事件 */
    private val priceItemClickListener: OnTagClickListener = OnTagClickListener { view, position, parent ->
        val selectedItem = priceAdapter.keywords[position]
        // Same single-choice rule as gender: a checked price cannot be unchecked by tapping it
        // again.
        priceAdapter.keywords.forEach { item ->
            item.checked = (item == selectedItem)
        }
        priceAdapter.notifyDataChanged()
        true
    }

    /**
     * binding must be inflated and set as contentView before any click or adapter wiring below.
     * The platform list is also loaded before platformTag receives its adapter.
     */
    init {

        binding = PopupFilterAttributeLayoutBinding.inflate(LayoutInflater.from(context))

        contentView = binding.root

        // 获取状态栏高度并设置 contentView 的 padding
        val statusBarHeight = try {
            // Looks up the system status bar height resource. A missing resource (id 0) or any
            // exception gives 0, which means no top padding.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Pads the content down by the status bar height so it starts below that bar.
        contentView.setPadding(0, statusBarHeight, 0, 0)

        // 监听窗口的关闭事件
        setOnDismissListener {
            // Every dismissal, whatever triggers it, discards unconfirmed edits through
            // restoreSelectionState.
            restoreSelectionState()
        }

        // Clicks arrive through throttleFirstClick(). Each toggle repaints both realtime buttons.
        binding.btnOnline.throttleFirstClick().subscribe {
            toggleOnlineStatus(binding.btnOnline)
        }
        binding.btnOffline.throttleFirstClick().subscribe {
            toggleOfflineStatus(binding.btnOffline)
        }

        // Tapping a row only reports the codes currently shown to the listener, through the
        // matching confirm method.
        binding.serverLayout.throttleFirstClick().subscribe {
            confirmServers()
        }
        // Tapping a tag in the server, language or level rows removes it, through onTagRemoved2,
        // onTagRemoved and onTagRemoved3.
        binding.serverTag.adapter = serverAdapter
        binding.serverTag.setOnTagClickListener(onTagRemoved2)

        binding.languageLayout.throttleFirstClick().subscribe {
            confirmLanguages()
        }
        binding.languageTag.adapter = languageAdapter
        binding.languageTag.setOnTagClickListener(onTagRemoved)

        binding.levelLayout.throttleFirstClick().subscribe {
            confirmLevels()
        }
        binding.levelTag.adapter = levelAdapter
        binding.levelTag.setOnTagClickListener(onTagRemoved3)

        binding.roleEpalTag.adapter = epalRoleAdapter
        binding.roleEpalTag.setOnTagClickListener(epalRoleItemClickListener)

        binding.roleEstarTag.adapter = estarRoleAdapter
        binding.roleEstarTag.setOnTagClickListener(estarRoleItemClickListener)

        binding.eliteEPalsLayout.visibility = View.VISIBLE
        // btnCreator computes 1 when coachStatus is 0 and 0 when it is 1, then stores that in
        // coachStatus; btnCoach does the same with creatorStatus. Status 0 paints the button
        // highlighted and 1 paints it plain, the same rule updateCoachView and updateCreatorView
        // use. Example: coachStatus 0, tap btnCreator, status becomes 1, the button turns plain,
        // and Confirm sets pd.coach to true. Errors go to ClickErrorLogger.
        listOf(binding.btnCreator, binding.btnCoach).forEach { view ->
            view?.throttleFirstClick()?.subscribe({
                val status = if (view == binding.btnCreator) {
                    if (coachStatus == 1) 0 else 1
                } else {
                    if (creatorStatus == 1) 0 else 1
                }

                if (status == 0) {
                    view.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                    view.setTextColor(Color.WHITE)
                } else {
                    view.setBackgroundResource(R.drawable.bg_index_top_serch)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.Black))
                }

                if (view == binding.btnCreator) {
                    coachStatus = status
                } else {
                    creatorStatus = status
                }

            }, ClickErrorLogger)
        }

        binding.genderTag.adapter = genderAdapter
        binding.genderTag.setOnTagClickListener(genderItemClickListener)

        binding.ageTag.adapter = ageAdapter
        binding.ageTag.setOnTagClickListener(ageItemClickListener)

        // The platform section is hidden for lifestyle games and for a null or empty platform
        // string. Otherwise the JSON array is parsed with Gson into Platform items, each becoming
        // a Keyword of code and name, with a null name turned into empty text.
        this.game?.let { currentGame ->
            if (!currentGame.isLifestyle()) {
                if (!currentGame.platform.isNullOrEmpty()) {
                    // Gson throws on malformed JSON, and the constructor does not catch it.
                    val fromJson = Gson().fromJson<ArrayList<Platform>>(
                        currentGame.platform,
                        object : TypeToken<ArrayList<Platform>>() {}.type
                    )
                    val platformArrayList = arrayListOf<Keyword>()
                    fromJson.forEach {
                        val item = Keyword(it.code, it.name.orEmpty())
                        platformArrayList.add(item)
                    }
                    // Refills the adapter's own list in place, so the lazy adapter keeps the same
                    // list object.
                    platformAdapter.keywords.clear()
                    platformAdapter.keywords.addAll(platformArrayList)
                    binding.platformTag.adapter = platformAdapter
                    binding.platformTag.setOnTagClickListener(platformItemClickListener)
                    // Even when platforms were parsed, the title and tags show only if
                    // platformStatus is positive.
                    binding.tvPlatformTitle.visibility = if (currentGame.platformStatus > 0) View.VISIBLE else View.GONE
                    binding.platformTag.visibility = if (currentGame.platformStatus > 0) View.VISIBLE else View.GONE
                } else {
                    binding.tvPlatformTitle.visibility = View.GONE
                    binding.platformTag.visibility = View.GONE
                }
            } else {
                binding.tvPlatformTitle.visibility = View.GONE
                binding.platformTag.visibility = View.GONE
            }
        }



        binding.priceTag.adapter = priceAdapter
        binding.priceTag.setOnTagClickListener(priceItemClickListener)

        binding.promotionTag.adapter = discountAdapter
        binding.promotionTag.setOnTagClickListener(discountItemClickListener)

        // Close only dismisses, so the dismiss listener restores the last confirmed state.
        binding.ivClose.throttleFirstClick().subscribe {
            onCloseClicked()
        }

        // Neither Reset nor Confirm closes the popup.
        binding.btnReset.throttleFirstClick().subscribe {
            resetFilters()
        }

        binding.btnConfirm.throttleFirstClick().subscribe {
            applyFilters()
        }

        // The level and server rows show only when levelStatus and largeAreaStatus are positive.
        // With a null game they keep the layout's own visibility.
        this.game?.let { currentGame ->
            binding.levelLayout.visibility = if (currentGame.levelStatus > 0) View.VISIBLE else View.GONE
            binding.serverLayout.visibility = if (currentGame.largeAreaStatus > 0) View.VISIBLE else View.GONE
        }

        // 设置窗口的基础属性
        isClippingEnabled = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // getPopupHeight takes an Activity, so a plain Context throws ClassCastException here.
        height = getPopupHeight(context as Activity)
        // 设置动画样式
        animationStyle = R.style.PopupAnimationAtBottom
    }

    private fun onCloseClicked() {
        dismiss()
    }

    /**
     * From null or 2 this selects 1 and dims Offline. From 1 it clears to null and dims only
     * Online, since Offline is already dim.
     */
    private fun toggleOnlineStatus(tvOnline: TextView) {
        if (selectedRealtimeStatus == null || selectedRealtimeStatus != 1) {
            this.selectedRealtimeStatus = 1
            binding.btnOnline.setTextColor(tvOnline.context.getColor(R.color.white))
            binding.btnOnline.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            binding.btnOffline.setTextColor(tvOnline.context.getColor(R.color.textDefault))
            binding.btnOffline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        } else {
            this.selectedRealtimeStatus = null
            binding.btnOnline.setTextColor(tvOnline.context.getColor(R.color.textDefault))
            binding.btnOnline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        }
    }

    /**
     * Mirror of toggleOnlineStatus for the value 2. The parameter only supplies a context for
     * colours; both buttons are styled through binding.
     */
    private fun toggleOfflineStatus(tvOffline: TextView) {
        if (selectedRealtimeStatus == null || selectedRealtimeStatus != 2) {
            this.selectedRealtimeStatus = 2
            binding.btnOffline.setTextColor(tvOffline.context.getColor(R.color.white))
            binding.btnOffline.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            binding.btnOnline.setTextColor(tvOffline.context.getColor(R.color.textDefault))
            binding.btnOnline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        } else {
            this.selectedRealtimeStatus = null
            binding.btnOffline.setTextColor(tvOffline.context.getColor(R.color.textDefault))
            binding.btnOffline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        }
    }

    /**
     * Sends the server codes currently shown, with a null code sent as an empty string. The local
     * list shadows the selectedServers field, which stays unchanged.
     */
    private fun confirmServers() {
        // 在这里处理确认服务器的逻辑，例如传递选择的服务器给外部
        val selectedServers = ArrayList<String>()
        serverAdapter.dicts.forEach { data ->
            selectedServers.add(data.code.orEmpty())
        }
        listener?.onServersConfirmed(selectedServers)
    }

    /**
     * Sends the ids of the languages currently shown. The snapshot field is left untouched.
     */
    private fun confirmLanguages() {
        // 在这里处理确认语言的逻辑，例如传递选择的语言给外部
        val selectedLanguages = ArrayList<Int>()
        languageAdapter.languages.forEach { data ->
            selectedLanguages.add(data.id)
        }
        listener?.onLanguagesConfirmed(selectedLanguages)
    }

    /**
     * Sends the level codes currently shown, with null codes sent as empty strings.
     */
    private fun confirmLevels() {
        val selectedLevels = ArrayList<String>()
        levelAdapter.dicts.forEach { data ->
            selectedLevels.add(data.code.orEmpty())
        }
        listener?.onLevelsConfirmed(selectedLevels)
    }

    /**
     * Paints btnCoach: highlighted for null or any value other than 1, plain for 1. resetFilters
     * calls it with null, which gives the highlighted style.
     */
    fun updateCreatorView(status: Int?) {
        if (status == null || status != 1) {
            binding.btnCoach.setTextColor(context.getColor(R.color.white))
            binding.btnCoach.setBackgroundResource(R.drawable.shape_7041e6_r_40)
        } else {
            binding.btnCoach.setTextColor(context.getColor(R.color.textDefault))
            binding.btnCoach.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        }
    }

    /**
     * Paints btnCreator from a coachStatus value, using the same rule.
     */
    fun updateCoachView(status: Int?) {
        if (status == null || status != 1) {
            binding.btnCreator.setTextColor(context.getColor(R.color.white))
            binding.btnCreator.setBackgroundResource(R.drawable.shape_7041e6_r_40)
        } else {
            binding.btnCreator.setTextColor(context.getColor(R.color.textDefault))
            binding.btnCreator.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        }
    }

    /**
     * null dims both buttons, 1 highlights Online and 2 highlights Offline. Any other value leaves
     * both buttons as they were.
     */
    fun updateRealtimeButtons(status: Int?) {
        if (status == null) {
            binding.btnOnline.setTextColor(context.getColor(R.color.textDefault))
            binding.btnOnline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
            binding.btnOffline.setTextColor(context.getColor(R.color.textDefault))
            binding.btnOffline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
        } else {
            if (status == 1) {
                binding.btnOnline.setTextColor(context.getColor(R.color.white))
                binding.btnOnline.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                binding.btnOffline.setTextColor(context.getColor(R.color.textDefault))
                binding.btnOffline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
            } else if (status == 2) {
                binding.btnOnline.setTextColor(context.getColor(R.color.textDefault))
                binding.btnOnline.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
                binding.btnOffline.setTextColor(context.getColor(R.color.white))
                binding.btnOffline.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            }
        }
    }

    /**
     * Replaces the shown languages with the argument's entries. The argument must not be
     * languageAdapter.languages itself, because that list is cleared before addAll. An empty
     * argument hides the tag row and shows the prompt text.
     */
    fun updateLanguages(servers: List<Language>) {
        languageAdapter.languages.clear()
        languageAdapter.languages.addAll(servers)
        languageAdapter.notifyDataChanged()
        if (servers.size > 0) {
            binding.languageTag.visibility = View.VISIBLE
            binding.tvSelectLanguage.visibility = View.GONE
        } else {
            binding.languageTag.visibility = View.GONE
            binding.tvSelectLanguage.visibility = View.VISIBLE
        }
    }

    /**
     * Same contract as updateLanguages, applied to levels.
     */
    fun updateLevels(levels: List<GameDict>) {
        levelAdapter.dicts.clear()
        levelAdapter.dicts.addAll(levels)
        levelAdapter.notifyDataChanged()
        if (levels.size > 0) {
            binding.levelTag.visibility = View.VISIBLE
            binding.tvSelectLevel.visibility = View.GONE
        } else {
            binding.levelTag.visibility = View.GONE
            binding.tvSelectLevel.visibility = View.VISIBLE
        }
    }

    /**
     * Same contract as updateLanguages, applied to servers.
     */
    fun updateServers(servers: List<GameDict>) {
        serverAdapter.dicts.clear()
        serverAdapter.dicts.addAll(servers)
        serverAdapter.notifyDataChanged()
        if (servers.size > 0) {
            binding.serverTag.visibility = View.VISIBLE
            binding.tvSelectServer.visibility = View.GONE
        } else {
            binding.serverTag.visibility = View.GONE
            binding.tvSelectServer.visibility = View.VISIBLE
        }
    }

    /**
     * Clears only the working state; the snapshot fields stay, so closing without Confirm brings
     * back the last confirmed filters. The type statuses return to 0, and the buttons are painted
     * from null, which gives the same highlighted style.
     */
    private fun resetFilters() {
        selectedCount = 1
        selectedRealtimeStatus = null
        creatorStatus = 0
        coachStatus = 0
        updateRealtimeButtons(null)
        updateCreatorView(null)
        updateCoachView(null)


        // The level, server and language tag lists are emptied here but their tag rows are not
        // hidden, unlike in the update methods.
        binding.tvSelectLevel.visibility = View.VISIBLE
        levelAdapter.dicts.clear()
        levelAdapter.notifyDataChanged()

        serverAdapter.dicts.clear()
        serverAdapter.notifyDataChanged()
        binding.tvSelectServer.visibility = View.VISIBLE

        binding.tvSelectLanguage.visibility = View.VISIBLE
        languageAdapter.languages.clear()
        languageAdapter.notifyDataChanged()

        epalRoleAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        epalRoleAdapter.notifyDataChanged()
        estarRoleAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        estarRoleAdapter.notifyDataChanged()

        genderAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        genderAdapter.notifyDataChanged()

        ageAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        ageAdapter.notifyDataChanged()

        platformAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        platformAdapter.notifyDataChanged()

        priceAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        priceAdapter.notifyDataChanged()

        discountAdapter.keywords.forEach { keyword ->
            keyword.checked = false
        }
        discountAdapter.notifyDataChanged()

        // Passes selectedCount, which is 1 here, whereas applyFilters with nothing selected would
        // give 0.
        listener?.onFiltersReset(selectedCount)
    }

    /**
     * Builds the query and the active-filter count in one pass over every group, writing each
     * group's snapshot along the way. Requires a non-null game and id. Example: Online, one ePal
     * role, two languages and price 2 give selectedCount 5, realtimeOnlineStatus 1,
     * merchantLevelList [EPAL1], both language ids and priceType "2".
     */
    private fun applyFilters() {
        selectedCount = 0
        val pd = QueryEpalDTO(game?.id!!)

        // 在线状态
        if (selectedRealtimeStatus == 2) {
            selectedCount++
            pd.realtimeOnlineStatus = selectedRealtimeStatus
        } else if (selectedRealtimeStatus == 1) {
            selectedCount++
            pd.realtimeOnlineStatus = selectedRealtimeStatus
        } else {
            pd.realtimeOnlineStatus = null
        }
        // The three status snapshots are taken here and read back by restoreSelectionState.
        savedRealtimeStatus = selectedRealtimeStatus
        initialCreatorStatus = creatorStatus
        initialCoachStatus = coachStatus

        // 类型
        if (creatorStatus == 1) {
            selectedCount++
            pd.creator = true
        } else {
            pd.creator = null
        }

        // 类型
        if (coachStatus == 1) {
            selectedCount++
            pd.coach = true
        } else {
            pd.coach = null
        }

        // 角色
        selectedMerchantLevels.clear()
        // Each checked role adds one to the count. Both role groups share one list, which is
        // assigned only when it is not empty; otherwise merchantLevelList is not set here.
        epalRoleAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                selectedMerchantLevels.add(it.name)
            }
        }
        estarRoleAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                selectedMerchantLevels.add(it.name)
            }
        }
        if (selectedMerchantLevels.isNotEmpty()) {
            pd.merchantLevelList = selectedMerchantLevels
        }

        // 性别
        selectedGender = null
        // Single choice, so at most one pass through this loop sets pd.sex. selectedGender stays
        // null when nothing is checked.
        genderAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                pd.sex = it.name
                selectedGender = it.name
            }
        }

        // 年龄
        selectedAgeType = null
        ageAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                pd.ageType = it.name
                selectedAgeType = it.name
            }
        }

        // 选择对应等级
        selectedLevels.clear()
        val selectedLevelList = ArrayList<String>()
        // Every level tag adds one to the count. Codes are joined with commas, so codes A and B
        // give "A,B", and a null code becomes an empty string.
        levelAdapter.dicts.forEach { data ->
            selectedLevels.add(data)
            selectedCount++
            selectedLevelList.add(data.code.orEmpty())
        }
        if (selectedLevelList.isNotEmpty()) {
            pd.level = selectedLevelList.joinToString(",")
        }

        // 选择对应服务器
        selectedServers.clear()
        val selectedServer = ArrayList<String>()
        // Same counting and comma joining for servers, sent as pd.region.
        serverAdapter.dicts.forEach { data ->
            selectedServers.add(data)
            selectedCount++
            selectedServer.add(data.code.orEmpty())
        }
        if (selectedServer.isNotEmpty()) {
            pd.region = selectedServer.joinToString(",")
        }

        // 选择对应语言
        selectedLanguages.clear()
        val list = ArrayList<Int>()
        // Language ids are sent as a list rather than a joined string.
        languageAdapter.languages.forEach { data ->
            selectedCount++
            list.add(data.id)
            selectedLanguages.add(data)
        }
        if (list.isNotEmpty()) {
            pd.languageIds = list
        }

        // 平台
        selectedPlatform = null
        // Each checked platform adds one to the count and overwrites pd.platform and
        // selectedPlatform, so the last checked one in list order is the one kept.
        platformAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                pd.platform = it.name
                selectedPlatform = it.name
            }
        }

        // 价格
        selectedPriceType = null
        // Single choice, so at most one name reaches pd.priceType.
        priceAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                pd.priceType = it.name
                selectedPriceType = it.name
            }
        }

        // 优惠
        selectedDiscountTypes.clear()
        // Each checked discount adds one to the count.
        discountAdapter.keywords.forEach {
            if (it.checked) {
                selectedCount++
                selectedDiscountTypes.add(it.name)
            }
        }
        if (selectedDiscountTypes.isNotEmpty()) {
            pd.discountType = selectedDiscountTypes.joinToString(",")
        }

        // Groups with no selection are set to null or simply not set, so the DTO carries only the
        // active filters.
        listener?.onFiltersApplied(selectedCount, pd)
    }

    /**
     * Callbacks from this popup to its host, each made through the listener field.
     */
    interface FilterListener {
        /**
         * Server codes sent when the server row is tapped, before any Confirm.
         */
        fun onServersConfirmed(selectedServers: ArrayList<String>)
        /**
         * Language ids sent when the language row is tapped.
         */
        fun onLanguagesConfirmed(selectedLanguages: ArrayList<Int>)
        /**
         * Level codes from confirmLevels.
         */
        fun onLevelsConfirmed(selectedServers: ArrayList<String>)
        /**
         * Count and query built by applyFilters on Confirm.
         */
        fun onFiltersApplied(selectedCount: Int, pd: QueryEpalDTO)
        /**
         * Count from resetFilters, which is always 1.
         */
        fun onFiltersReset(count: Int)
    }
}
