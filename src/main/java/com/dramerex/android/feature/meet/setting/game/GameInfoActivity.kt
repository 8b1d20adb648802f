/*
 * Lets the user pick a server, level, role, play style and tags for one game type, then submits
 * the choices as a MeetProductDTO. Launcher routes here with isAdd, meetProductId and optional
 * existing info; onCreate copies that info into meetProductDTO and fetches the game type's
 * attributes through the presenter. Tapping a row opens the selection route with the matching
 * list, and the pick comes back as an OnMeetGameInfoSelect event that is written into
 * meetProductDTO before updateViews refreshes labels and the save button. The required flags from
 * the load decide which rows show, which fields gate saving and when back asks for confirmation.
 */
package com.dramerex.android.feature.meet.setting.game

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityGameInfoBinding
import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.dto.MeetProductDTO
import com.dramerex.android.entity.response.MeetProductDict
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.event.OnMeetGameInfoSelect
import app.ext.activityViewBinding
import app.ext.fetchProductAttrs
import app.ext.registerSubscriber
import app.ext.showActivityTitle
import app.ext.showBackConfirmDialog
import app.ext.unregisterSubscriber
import app.feature.meet.game.callback.GameInfoContract
import app.feature.meet.game.callback.GameInfoLoadConsumer
import app.feature.meet.game.callback.GameInfoLoadHideLoadingAction
import app.feature.meet.game.callback.GameInfoSaveHideLoadingAction
import app.feature.meet.game.callback.GameInfoLoadErrorConsumer
import app.feature.meet.game.callback.GameInfoSaveConsumer
import app.feature.meet.game.callback.GameInfoSaveErrorConsumer
import app.util2.ClickErrorLogger
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The path must match the one Launcher builds, or start() cannot reach this screen.
 */
@Route(
    path = "/router/meetGameSetting"
)
class GameInfoActivity : AbsDaggerCompatActivity(), GameInfoContract {

    companion object Launcher {
        fun start(isAdd: Boolean, meetProductId: Int, info: UserMeetsGameInfo? = null) {
            ARouter.getInstance().build("/router/meetGameSetting")
                .withBoolean("isAdd", isAdd)
                .withInt("meetProductId", meetProductId).apply {
                    if (info != null) {
                        withParcelable("userMeetsGameInfo", info)
                    }

                }.navigation()
        }
    }

    /**
     * Supplies the loading view, the network service and the disposable container used by both the
     * attribute load and the save.
     */
    @Inject
    lateinit var presenter: GameInfoPresenter

    @Autowired
    @JvmField
    var meetProductId: Int = 0

    @Autowired
    @JvmField
    var userMeetsGameInfo: UserMeetsGameInfo? = null

    /**
     * Set only in onGameInfoLoadResult; SelectOptionsConsumer reads it, so the option rows depend
     * on the load having finished.
     */
    lateinit var meetProductType: MeetProductType

    /**
     * All five flags start false, so until the load arrives every field counts as satisfied in
     * updateViews and nothing triggers the add-mode back confirmation.
     */
    var serverRequired: Boolean = false
    var levelRequired: Boolean = false
    var roleRequired: Boolean = false
    var gameStyleRequired: Boolean = false
    var gameTagRequired: Boolean = false

    @Autowired
    @JvmField
    var isAdd: Boolean = true

    /**
     * The working copy that selections mutate and that SaveInfoConsumer posts as it stands at
     * click time.
     */
    private var meetProductDTO: MeetProductDTO = MeetProductDTO()

    val binding by activityViewBinding(ActivityGameInfoBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before isAdd, meetProductId or userMeetsGameInfo are read below, otherwise
        // their defaults would be used.
        ARouter.getInstance().inject(this)
        // Paired with the unregister in onDestroy; needed so onGameInfoSelected receives picks
        // from the selection screen.
        EventBus.getDefault().registerSubscriber(this)
        setSupportActionBar(binding.gameInfoToolbar)
        showActivityTitle(if (isAdd) R.string.meet_set_game_title else R.string.game_info, true)
        // Covers add mode; in edit mode the whole DTO is replaced below, taking gameTypeDictId
        // from the existing info instead.
        meetProductDTO.gameTypeDictId = meetProductId

        if (!isAdd && userMeetsGameInfo != null) {
            userMeetsGameInfo!!.let {
                meetProductDTO = MeetProductDTO(
                    id = it.id,
                    gameStyleDictId = it.gameStyleDictId,
                    gameStyleName = it.gameStyleName,
                    gameTypeDictId = it.gameTypeDictId,
                    levelDictId = it.levelDictId,
                    levelName = it.levelName,
                    roleDictId = it.roleDictId,
                    roleName = it.roleName,
                    serverDictId = it.serverDictId,
                    serverName = it.serverName
                )

                // Joins the tag codes with commas, e.g. [3, 7] gives "3,7"; writing it back to
                // userMeetsGameInfo too gives onBackPressed the same format to compare against.
                if (it.tagCode != null) {
                    //获取数组字符串
                    val tagCode = it.tagCode!!
                    var code = ""
                    tagCode.forEachIndexed { index, s ->
                        val item: String
                        item = if (index == tagCode.size - 1) {
                            "$s"
                        } else {
                            "$s,"
                        }
                        code += item
                    }
                    userMeetsGameInfo?.gameTagCode = code
                    meetProductDTO.gameTagCode = code
                }

                // Joins the tag names with slashes for display, e.g. ["A", "B"] gives "A/B", and
                // keeps the raw list for preselecting tags in the picker.
                if (it.tagName != null) {
                    //获取数组字符串
                    val tagName = it.tagName!!
                    var nameEn = ""
                    tagName.forEachIndexed { index, s ->
                        val item: String
                        item = if (index == tagName.size - 1) {
                            "$s"
                        } else {
                            "$s/"
                        }
                        nameEn += item
                    }
                    meetProductDTO.gameTagName = nameEn
                    meetProductDTO.tagName = tagName
                }
            }

        }
        // Loading is shown here and hidden by GameInfoLoadHideLoadingAction through the load
        // consumers; the fetched MeetProductType is applied in onGameInfoLoadResult.
        presenter.view.showLoading()
        val loadCallback = GameInfoLoadHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.fetchProductAttrs(
                body = EpalMatchConditionDTO(gameTypeId = meetProductId)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GameInfoLoadConsumer<MeetProductType>(null, loadCallback, null, presenter),
                    GameInfoLoadErrorConsumer<MeetProductType>(loadCallback, presenter)
                )
        )

        with(binding) {
            //保存游戏信息
            gameInfoSave.clicks().subscribe(
                SaveInfoConsumer(gameInfoSave, this@GameInfoActivity),
                ClickErrorLogger
            )

            //修改选项
            arrayOf(gameServer, gameRank, gameRole, gameStyle, lifeTag).forEach {
                // Each row gets its own consumer holding the tapped view, which
                // SelectOptionsConsumer matches against the binding to choose the list.
                it.clicks().subscribe(
                    SelectOptionsConsumer(it, this, this@GameInfoActivity),
                    ClickErrorLogger
                )
            }
        }
    }

    override fun onBackPressed() {
        if (isAdd) {
            // In add mode the dialog appears when any visible field already has a value; fields
            // whose row is hidden are ignored even if set.
            if (serverRequired && meetProductDTO.serverDictId != null ||
                levelRequired && meetProductDTO.levelDictId != null ||
                roleRequired && meetProductDTO.roleDictId != null ||
                gameStyleRequired && meetProductDTO.gameStyleDictId != null ||
                gameTagRequired && meetProductDTO.gameTagCode != null
            ) {
                showBackConfirmDialog(this)
            } else {
                super.onBackPressed()
            }
        } else if (!hasUserMeetsGameInfo) {
            // In edit mode without starting info there is nothing to compare against, so back
            // simply closes.
            super.onBackPressed()
        } else if (meetProductDTO.serverDictId == userMeetsGameInfo!!.serverDictId &&
            meetProductDTO.roleDictId == userMeetsGameInfo!!.roleDictId &&
            meetProductDTO.levelDictId == userMeetsGameInfo!!.levelDictId &&
            meetProductDTO.gameStyleDictId == userMeetsGameInfo!!.gameStyleDictId &&
            meetProductDTO.gameTagCode == userMeetsGameInfo!!.gameTagCode
        ) {
            // Every field still equals the starting info, so nothing would be lost.
            super.onBackPressed()
        } else {
            showBackConfirmDialog(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super keeps the subscription alive for the whole activity lifetime.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onGameInfoSelected(onMeetGameInfoSelect: OnMeetGameInfoSelect) {
        // A placeholder object makes hasUserMeetsGameInfo true, which updateViews needs before it
        // refreshes anything; in add mode this first happens on the first pick.
        if (!hasUserMeetsGameInfo) {
            userMeetsGameInfo = UserMeetsGameInfo(0)
        }

        // The type numbers match those SelectOptionsConsumer sends: 1 server, 2 level, 3 role, 4
        // style, 5 tags; a null dict clears both id and name.
        when (onMeetGameInfoSelect.infoType) {
            1 -> {
                meetProductDTO.serverDictId = onMeetGameInfoSelect.meetProductDict?.id
                meetProductDTO.serverName = onMeetGameInfoSelect.meetProductDict?.nameEn
            }
            2 -> {
                meetProductDTO.levelDictId = onMeetGameInfoSelect.meetProductDict?.id
                meetProductDTO.levelName = onMeetGameInfoSelect.meetProductDict?.nameEn
            }
            3 -> {
                meetProductDTO.roleDictId = onMeetGameInfoSelect.meetProductDict?.id
                meetProductDTO.roleName = onMeetGameInfoSelect.meetProductDict?.nameEn
            }
            4 -> {
                meetProductDTO.gameStyleDictId = onMeetGameInfoSelect.meetProductDict?.id
                meetProductDTO.gameStyleName = onMeetGameInfoSelect.meetProductDict?.nameEn
            }
            5 -> {
                // Builds codes joined by commas and names joined by slashes, e.g. codes 3 and 7
                // with names A and B give "3,7" and "A/B"; a null list leaves the tag fields
                // unchanged.
                var codeTemp = ""
                var templateName = ""
                onMeetGameInfoSelect.meetProductDictList?.let { dictList ->
                    val list = arrayListOf<String>()
                    dictList.forEachIndexed { index, it ->
                        codeTemp += if (index == dictList.size - 1) {
                            it.code.toString()
                        } else {
                            "${it.code},"
                        }

                        templateName += if (index == dictList.size - 1) {
                            "${it.nameEn}"
                        } else {
                            "${it.nameEn}/"
                        }

                        // This list is what SelectOptionsConsumer checks by name to preselect tags
                        // when the picker is reopened.
                        list.add(it.nameEn)
                    }
                    meetProductDTO.tagName = list
                    meetProductDTO.gameTagCode = codeTemp
                    meetProductDTO.gameTagName = templateName
                }
            }
        }
        // Labels and the save button are only refreshed after the DTO has been updated.
        updateViews()
    }

    /**
     * Does nothing while userMeetsGameInfo is null, so in add mode the button keeps its layout
     * state until the first selection.
     */
    fun updateViews() {
        if (hasUserMeetsGameInfo) {
            with(binding) {
                gameServerName.text = meetProductDTO.serverName
                gameRoleName.text = meetProductDTO.roleName
                gameRankName.text = meetProductDTO.levelName
                gameStyleName.text = meetProductDTO.gameStyleName
                lifeTagName.text = meetProductDTO.gameTagName

                // Each expression reduces to "not required, or has a value": with serverRequired
                // true and serverDictId null it is false; with serverRequired false it is true
                // whatever the id.
                val serverSet = !(serverRequired && (!serverRequired || meetProductDTO.serverDictId == null))
                val levelSet = !(levelRequired && (!levelRequired || meetProductDTO.levelDictId == null))
                val roleSet = !(roleRequired && (!roleRequired || meetProductDTO.roleDictId == null))
                val styleSet = !(gameStyleRequired && (!gameStyleRequired || meetProductDTO.gameStyleDictId == null))
                val tagSet = !(gameTagRequired && (!gameTagRequired || meetProductDTO.gameTagCode == null))
                //根据条件设置按钮
                gameInfoSave.isEnabled = serverSet && levelSet && roleSet && tagSet && styleSet
                // The color follows isEnabled so a disabled button also looks disabled.
                gameInfoSave.setTextColor(getColor(if (gameInfoSave.isEnabled) R.color.color_AF93EF else R.color.colorTextDisable))
            }
        }
    }

    /**
     * Stores the required flags first, since updateViews and onBackPressed read them and
     * SelectOptionsConsumer reads meetProductType.
     */
    override fun onGameInfoLoadResult(meetProductType: MeetProductType) {
        serverRequired = meetProductType.serverRequired
        levelRequired = meetProductType.levelRequired
        roleRequired = meetProductType.roleRequired
        gameStyleRequired = meetProductType.gameStyleRequired
        gameTagRequired = meetProductType.gameTagRequired
        this.meetProductType = meetProductType

        with(binding) {
            // Each option row and its divider line are shown only when that field is required.
            gameServer.isVisible = serverRequired
            gameServerLine.isVisible = serverRequired
            gameRole.isVisible = roleRequired
            gameRoleLine.isVisible = roleRequired
            gameRank.isVisible = levelRequired
            gameRankLine.isVisible = levelRequired
            gameStyle.isVisible = gameStyleRequired
            gameStyleLine.isVisible = gameStyleRequired
            lifeTag.isVisible = gameTagRequired
            lifeTagLine.isVisible = gameTagRequired
        }

        // In edit mode the select flags are set from the starting ids so the picker opens with the
        // current choice marked, then labels and the button are filled.
        if (!isAdd && userMeetsGameInfo != null) {
            userMeetsGameInfo?.run {
                meetProductType.run {
                    serverList?.forEachIndexed { index, meetProductDict ->
                        meetProductDict.select = meetProductDict.id == serverDictId
                    }
                    levelList?.forEachIndexed { index, meetProductDict ->
                        meetProductDict.select = meetProductDict.id == levelDictId
                    }
                    roleList?.forEachIndexed { index, meetProductDict ->
                        meetProductDict.select = meetProductDict.id == roleDictId
                    }
                    styleList?.forEachIndexed { index, meetProductDict ->
                        meetProductDict.select = meetProductDict.id == gameStyleDictId
                    }
                    tagList?.forEachIndexed { index, meetProductDict ->
                        meetProductDict.select = tagCode != null && tagCode!!.contains(meetProductDict.code)
                    }
                }
                updateViews()
            }

        }
    }

    /**
     * Doubles as the marker that a selection or starting info exists, gating updateViews and the
     * edit-mode back check.
     */
    private val hasUserMeetsGameInfo
        get() = userMeetsGameInfo != null

    /**
     * Saving is gated only by the button's enabled state from updateViews; the click value itself
     * is not used.
     */
    class SaveInfoConsumer<T>(private val view: View, private val activity: GameInfoActivity) :
        Consumer<T> {
        override fun accept(t: T) {
            activity.presenter.view.showLoading()
            val saveCallback = GameInfoSaveHideLoadingAction(activity.presenter)
            // Loading is shown before the request and hidden by GameInfoSaveHideLoadingAction from
            // both the success and error consumers.
            activity.presenter.addDisposable(
                activity.presenter.service.submitMeetProduct(url = "https://community.example/user/meets/game/info/save_or_update", body = activity.meetProductDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        GameInfoSaveConsumer<Any>(null, saveCallback, null, activity.presenter),
                        GameInfoSaveErrorConsumer<Any>(saveCallback, activity.presenter)
                    )
            )
        }
    }

    /**
     * Chooses the option list and type number from the tapped row, then opens the selection
     * screen, whose result returns through onGameInfoSelected.
     */
    class SelectOptionsConsumer<T>(
        private val view: View,
        val binding: ActivityGameInfoBinding,
        private val activity: GameInfoActivity
    ) :
        Consumer<T> {
        override fun accept(t: T) {
            // Defaults give type 1 and id 0 if the view matches no row.
            var selectData = arrayListOf<MeetProductDict>()
            var id = 0
            var type = 1
            var isMulti = false
            with(binding) {
                when (view) {
                    gameServer -> {
                        // The cast requires the list to be an ArrayList because
                        // withParcelableArrayList takes one; it fails if the list is null.
                        selectData = activity.meetProductType.serverList as ArrayList<MeetProductDict>
                        type = 1
                        id = activity.meetProductDTO.serverDictId ?: 0
                    }
                    gameRole -> {
                        selectData = activity.meetProductType.roleList as ArrayList<MeetProductDict>
                        type = 3
                        id = activity.meetProductDTO.roleDictId ?: 0
                    }
                    gameRank -> {
                        selectData = activity.meetProductType.levelList as ArrayList<MeetProductDict>
                        type = 2
                        id = activity.meetProductDTO.levelDictId ?: 0
                    }
                    gameStyle -> {
                        selectData = activity.meetProductType.styleList as ArrayList<MeetProductDict>
                        type = 4
                        id = activity.meetProductDTO.gameStyleDictId ?: 0
                    }
                    lifeTag -> {
                        selectData = activity.meetProductType.tagList as ArrayList<MeetProductDict>
                        type = 5
                        //标签选择
                        isMulti = true
                        // Every tag is reset first so only names in the current
                        // meetProductDTO.tagName stay marked, dropping marks left from the load or
                        // an earlier pick.
                        selectData.forEachIndexed { index, meetProductDict ->
                            meetProductDict.select = false
                            if (activity.meetProductDTO.tagName?.contains(meetProductDict.nameEn) == true) {
                                meetProductDict.select = true
                            }
                        }

                    }
                }
            }
            // The tag picker gets isMulti and no current id; the other pickers get currId, which
            // is 0 when nothing is chosen yet.
            if (isMulti) {
                ARouter.getInstance().build("/router/meetGameInfoSelect")
                    .withInt("infoType", type)
                    .withBoolean("isMulti", isMulti)
                    .withParcelableArrayList("meetProductDictData", selectData)
                    .navigation()
            } else {
                ARouter.getInstance().build("/router/meetGameInfoSelect")
                    .withInt("infoType", type)
                    .withParcelableArrayList("meetProductDictData", selectData)
                    .withInt("currId", id)
                    .navigation()
            }

        }
    }
}
