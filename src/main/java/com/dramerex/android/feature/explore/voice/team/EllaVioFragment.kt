/*
 * Runs a form for creating or editing a team room, with the shared roomDTO as the single draft
 * that every path reads or changes. initData loads the launch arguments into roomDTO and the
 * views, and wires the switch, text watchers and click consumers. EventBus handlers write the
 * choices made on selection screens back into roomDTO. updateConfirmButton re-checks the draft
 * after each change and enables confirm only when it is complete. submitRoom, in the companion,
 * finishes the draft and sends it through the presenter's roomService as a save or an update.
 */
package com.dramerex.android.feature.explore.voice.team

import android.os.Bundle
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.saveRoom
import app.ext.unregisterSubscriber
import app.ext.updateRoom
import app.ext.withSlideUpTransition
import com.dramerex.android.databinding.ActivityEllaVioBinding
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.event.OnMeetGameInfoSelect
import com.dramerex.android.event.OnTeamServiceSelectEvent
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import app.helper.GameUtils
import app.util2.ClickErrorLogger
import com.jakewharton.rxbinding3.view.clicks
import feature.explore.voice.team.event.EllaVioClickConsumer
import feature.explore.voice.team.event.HideLoadingAction
import feature.explore.voice.team.event.HideLoadingTask
import feature.explore.voice.team.event.RoomDetailResponseConsumer
import feature.explore.voice.team.event.RoomEditResponseConsumer
import feature.explore.voice.team.event.RoomEnterResponseConsumer
import feature.explore.voice.team.event.RoomErrorDismissConsumer
import feature.explore.voice.team.event.RoomErrorShowConsumer
import feature.explore.voice.team.event.RoomErrorToastConsumer
import feature.explore.voice.team.event.RoomNameWatcher
import feature.explore.voice.team.event.RoomPasswordWatcher
import feature.explore.voice.team.event.TeamEventListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Also acts as the TeamEventListener handed to the watchers and click consumers, so they call back
 * into this fragment.
 */
class EllaVioFragment : AbsDaggerFragment(), TeamEventListener {

    @Inject
    lateinit var presenter: EllaVioPresenter

    val binding: ActivityEllaVioBinding by fragmentViewBinding(ActivityEllaVioBinding::bind)

    /**
     * Set from the arguments and read in submitRoom to choose between the create and edit
     * requests; defaults to false.
     */
    private var isCreate = false
    /**
     * Full pool of suggested names from the arguments, which pickRandomName draws from.
     */
    private val names = mutableListOf<RoomName>()

    private var myRoom: Room? = null

    /**
     * These three flags are not set in this class; when one is true, updateConfirmButton requires
     * the matching region, level range or role to be chosen.
     */
    var needRegion = false
    var needLevel = false
    var needRole = false

    /**
     * Product id used for rooms whose typeClassify is not GAME.
     */
    private val gameId = 4

    /**
     * Names not yet suggested in the current round; pickRandomName removes each one it uses and
     * refills the list from names once it is empty.
     */
    private val randomNames = mutableListOf<RoomName>()

    /**
     * Shared draft that initData and the event handlers fill, updateConfirmButton checks, the
     * select screen receives and submitRoom sends.
     */
    val roomDTO = RoomDTO()

    /**
     * Not set in this class; navigateToEllaVioSelect does nothing while it is null.
     */
    var gameAttr: MeetProductType? = null

    override fun getLayoutId(): Int = R.layout.activity_ella_vio

    /**
     * Opens the detail screen and then finishes the host activity, so the form closes once the
     * room is shown.
     */
    fun navigateToRoomDetail(roomId: Int) {
        EllaVioDetailActivity.start(roomId, requireContext())
        activity?.finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Lets the presenter follow this fragment's lifecycle.
        lifecycle.addObserver(presenter)
        // Needed for the @Subscribe handlers below to receive events; onDestroy undoes it.
        EventBus.getDefault().registerSubscriber(this)

        isCreate = arguments?.getBoolean("isCreate") ?: false

        // Turning privacy on shows the password field. The button is re-checked because the
        // password rule only applies while the switch is on.
        binding.teamPrivacySwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.teamPwdEt.isVisible = isChecked
            updateConfirmButton()
        }

        // Both watchers get this fragment as listener, so typing can refresh the confirm button.
        binding.ellaVioName.addTextChangedListener(RoomNameWatcher(this))
        binding.teamPwdEt.addTextChangedListener(RoomPasswordWatcher(this))

        // Clicks on each view, including confirm, go to EllaVioClickConsumer, and stream errors go
        // to ClickErrorLogger. The safe call skips any binding view that is null.
        listOf(
            binding.ellaVioRoll,
            binding.teamGameName,
            binding.teamServer1,
            binding.teamRole1,
            binding.teamFromLevel1,
            binding.teamToLevel1,
            binding.teamConfirm
        ).forEach { view ->
            view?.clicks()?.subscribe(EllaVioClickConsumer(view, binding, this), ClickErrorLogger)
        }

        // The block stops early unless both names and myRoom are present. In that case nothing is
        // prefilled, loadMatches is not called and the button is not re-checked.
        arguments?.run {
            val names = getParcelableArrayList<RoomName>("names") ?: return@run
            val myRoom = getParcelable<Room>("myRoom") ?: return@run
            this@EllaVioFragment.isCreate = getBoolean("isCreate")

            this@EllaVioFragment.myRoom = myRoom
            this@EllaVioFragment.names.addAll(names)

            // The room id becomes pendingCount. When creating, a nonzero value turns submitRoom
            // into an update of that id: id 57 gives an update of room 57, while id 0 gives a new
            // save.
            presenter.pendingCount = myRoom.id
            // While closeRoomTime is above 0, updateConfirmButton keeps confirm disabled.
            presenter.timestamp = myRoom.closeRoomTime

            // Only an edit carries the existing id in the draft.
            if (!isCreate) {
                roomDTO.id = myRoom.id
            }

            binding.ellaVioName.setText(myRoom.name)
            // A GAME room brings back all of its earlier choices. Any other room starts on the
            // default game with no password and a random name.
            if (myRoom.typeClassify == "GAME") {
                roomDTO.productId = myRoom.productId
                roomDTO.productName = myRoom.productName
                roomDTO.regionId = myRoom.regionId
                roomDTO.regionName = myRoom.regionName
                roomDTO.roleId = myRoom.roleId
                roomDTO.roleName = myRoom.roleName
                roomDTO.fromLevelId = myRoom.fromLevelId
                roomDTO.fromLevelName = myRoom.fromLevelName
                roomDTO.toLevelId = myRoom.toLevelId
                roomDTO.toLevelName = myRoom.toLevelName

                binding.teamServer1.text = myRoom.regionName
                myRoom.roleName?.let {
                    // Roles are stored comma-separated but shown with slashes, so "Tank,Healer"
                    // appears as "Tank/Healer".
                    binding.teamRole1.text = it.replace(",", "/")
                }
                binding.teamFromLevel1.text = myRoom.fromLevelName
                binding.teamToLevel1.text = myRoom.toLevelName
                binding.teamGameName.text = myRoom.productName
                if (!myRoom.password.isNullOrEmpty()) {
                    binding.teamPrivacySwitch.isChecked = true
                    binding.teamPwdEt.setText(myRoom.password!!)
                }
            } else {
                roomDTO.productId = gameId
                // The product name becomes empty when findGame returns null for the default id.
                roomDTO.productName = GameUtils.findGame(requireContext(), gameId)?.name.orEmpty()
                binding.teamGameName.text = roomDTO.productName
                binding.teamPrivacySwitch.isChecked = false
                binding.teamPwdEt.setText("")
                pickRandomName()
            }
            // A null productId loads matches for 0.
            presenter.loadMatches(roomDTO.productId ?: 0)

            updateConfirmButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * infoType 1 sets the region, 2 the roles, 3 the lower level and 4 the upper level. Other
     * values change nothing, but the button is still re-checked.
     */
    @Subscribe
    fun onGameAttrSelected(info: OnMeetGameInfoSelect) {
        when (info.infoType) {
            1 -> {
                info.meetProductDict?.run {
                    roomDTO.regionId = id
                    roomDTO.regionName = nameEn
                    binding.teamServer1.text = nameEn
                }
            }
            // Builds ids and names as comma-separated strings with no trailing comma; items with
            // ids 3 and 8 give roleId "3,8". The display text joins the same names with slashes.
            2 -> {
                info.meetProductDictList?.let { selectedList ->
                    var text = ""
                    var ids = ""
                    var names = ""
                    selectedList.forEachIndexed { index, selectedItem ->
                        selectedItem.run {
                            names += if (index == selectedList.size - 1) {
                                nameEn
                            } else {
                                "$nameEn,"
                            }

                            ids += if (index == selectedList.size - 1) {
                                id
                            } else {
                                "$id,"
                            }
                        }
                    }

                    roomDTO.roleId = ids
                    roomDTO.roleName = names

                    selectedList.forEachIndexed { index, selectedItem ->
                        text += if (index == selectedList.size - 1) {
                            selectedItem.nameEn
                        } else {
                            "${selectedItem.nameEn}/"
                        }
                    }
                    binding.teamRole1.text = text
                }
            }
            3 -> {
                info.meetProductDict?.run {
                    roomDTO.fromLevelName = nameEn
                    roomDTO.fromLevelId = id

                    binding.teamFromLevel1.text = nameEn
                }
            }
            4 -> {
                info.meetProductDict?.run {
                    roomDTO.toLevelName = nameEn
                    roomDTO.toLevelId = id

                    binding.teamToLevel1.text = nameEn
                }
            }
        }

        updateConfirmButton()
    }

    /**
     * Lifestyle games are ignored. For any other game, every region, role and level choice is
     * cleared because it was picked for the previous game, and then matches for the new game are
     * loaded.
     */
    @Subscribe
    fun teamServiceSelect(event: OnTeamServiceSelectEvent) {
        if (event.game.isLifestyle()) {
            return
        }
        roomDTO.roleId = null
        roomDTO.roleName = null
        roomDTO.regionId = null
        roomDTO.regionName = null
        roomDTO.fromLevelId = null
        roomDTO.fromLevelName = null
        roomDTO.toLevelId = null
        roomDTO.toLevelName = null
        binding.teamServer1.text = ""
        binding.teamRole1.text = ""
        binding.teamFromLevel1.text = ""
        binding.teamToLevel1.text = ""

        binding.teamGameName.text = event.game.name
        roomDTO.productId = event.game.id

        roomDTO.productName = event.game.name
        presenter.loadMatches(event.game.id)
    }

    /**
     * Confirm is enabled only when each required group is filled, the password passes, the name is
     * not blank and presenter.timestamp is at most 0. The colours and background follow that
     * result.
     */
    fun updateConfirmButton() {
        binding.run {
            // With needRegion true and no regionId chosen, this is false; with needRegion false,
            // it is always true.
            val regionOk = if (needRegion) !(needRegion && roomDTO.regionId == null) else true
            val levelOk = if (needLevel) {
                // Both ends of the level range must be chosen; one end alone fails.
                if (!needLevel || roomDTO.fromLevelId != null && roomDTO.toLevelId != null) {
                    true
                } else {
                    false
                }
            } else {
                true
            }
            val roleOk = if (needRole) {
                if (!needRole || roomDTO.roleId != null) {
                    true
                } else {
                    false
                }
            } else {
                true
            }

            // With privacy on, the password must be exactly 6 characters, so "12345" shows the
            // hint and disables confirm. With privacy off, any text passes.
            val pwd = !teamPrivacySwitch.isChecked || teamPwdEt.text.toString().length == 6
            val pwdOk = if (pwd) {
                true
            } else {
                false
            }
            teamPwdHint.isVisible = !pwdOk
            teamConfirm.isEnabled = (regionOk && levelOk && roleOk && pwdOk
                    && ellaVioName.text.toString().isNotBlank()
                    && presenter.timestamp <= 0L)

            teamConfirm.setTextColor(
                requireContext().getColor(
                    if (teamConfirm.isEnabled) {
                        R.color.white
                    } else {
                        R.color.colorDivider
                    }
                )
            )

            teamConfirm.setBackgroundResource(
                if (teamConfirm.isEnabled) {
                    R.drawable.shape_7041e6_r_40
                } else {
                    R.drawable.shape_ededfb_and_21212c_r_40
                }
            )
        }
    }

    companion object {
        /**
         * Opens the select screen with the type and the current draft, so it can show what is
         * already chosen.
         */
        fun navigateToEllaVioSelect(fragment: EllaVioFragment, type: Int) {
            fragment.gameAttr?.run {
                ARouter.getInstance().build("/router/ellaVioSelect")
                    .withInt("type", type)
                    .withParcelable("teamGameAttr", fragment.gameAttr)
                    .withParcelable("roomDTO", fragment.roomDTO)
                    .withSlideUpTransition().navigation(fragment.requireContext())
            }
        }

        fun pickRandomNameFromFragment(fragment: EllaVioFragment) {
            fragment.pickRandomName()
        }

        /**
         * Works on the fragment's own roomDTO in place, so the changes below remain in the draft
         * after sending.
         */
        fun submitRoom(fragment: EllaVioFragment) {
            val finalRoom = RoomDTO()
            val roomDTO = fragment.roomDTO

            // Keep the level range ordered from the lower to the higher level
            roomDTO.run {
                if (fromLevelId != null && toLevelId != null) {
                    // Compares ids, so a range from 5 to 2 is stored as 2 to 5, with the names
                    // swapped along with them.
                    if (fromLevelId!! > toLevelId!!) {
                        val fromLevelIdTemp = fromLevelId
                        val fromLevelNameTemp = fromLevelName
                        fromLevelId = toLevelId
                        fromLevelName = toLevelName

                        toLevelId = fromLevelIdTemp
                        toLevelName = fromLevelNameTemp
                    }
                }
            }

            // The typed name, and with the switch on the typed password, go with the room.
            roomDTO.name = fragment.binding.ellaVioName.text.toString()
            if (fragment.binding.teamPrivacySwitch.isChecked) {
                roomDTO.password = fragment.binding.teamPwdEt.text.toString()
            }
            // With privacy off, both password fields are cleared so a password kept from an edited
            // room is not sent.
            if (!fragment.binding.teamPrivacySwitch.isChecked) {
                roomDTO.password = null
                roomDTO.pwdEncryption = null
            }

            // Both paths show loading and mark the room as FLEET. Requests run on the io scheduler
            // and their results arrive on the main thread.
            if (fragment.isCreate) {
                fragment.presenter.run {
                    view.showLoading()
                    roomDTO.type = "FLEET"
                    // A create whose pendingCount is nonzero updates that room and handles the
                    // reply with RoomDetailResponseConsumer. Otherwise a new room is saved and the
                    // reply goes to RoomEnterResponseConsumer.
                    if (pendingCount != 0) {
                        roomDTO.id = pendingCount

                        // The subscription is handed to the presenter through addDisposable.
                        addDisposable(
                            roomService.updateRoom(room = roomDTO)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    RoomDetailResponseConsumer(
                                        null,
                                        null,
                                        null,
                                        this
                                    ),
                                    RoomErrorDismissConsumer(null, this)
                                )
                        )
                    } else {
                        val saveRequest = roomService.saveRoom(room = roomDTO)
                        // The success and error consumers share this one HideLoadingAction.
                        val hideLoading = HideLoadingAction(this)
                        addDisposable(
                            saveRequest
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    RoomEnterResponseConsumer(
                                        null,
                                        hideLoading,
                                        null,
                                        this
                                    ),
                                    RoomErrorToastConsumer(hideLoading, this)
                                )
                        )
                    }
                }
            } else {
                fragment.presenter.run {
                    view.showLoading()
                    roomDTO.type = "FLEET"
                    val updateRequest = roomService.updateRoom(room = roomDTO)
                    // The edit consumers share this one HideLoadingTask.
                    val hideLoading = HideLoadingTask(this)
                    addDisposable(
                        updateRequest
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                RoomEditResponseConsumer(
                                    null,
                                    hideLoading,
                                    null,
                                    this
                                ),
                                RoomErrorShowConsumer(hideLoading, this)
                            )
                    )
                }
            }
        }
    }

    /**
     * Suggests names without repeats within a round. With names A, B and C, three calls show each
     * once in random order, and the fourth refills the pool. When names is empty, nothing happens.
     */
    private fun pickRandomName() {
        if (names.isNotEmpty()) {
            if (randomNames.isEmpty()) {
                randomNames.addAll(names)
            }
            val index = Random.nextInt(randomNames.size)
            val name = randomNames[index]
            randomNames.removeAt(index)
            binding.ellaVioName.setText(name.name)
        }
    }
}
