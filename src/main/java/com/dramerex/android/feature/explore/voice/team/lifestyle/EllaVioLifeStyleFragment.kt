/*
 * Edits a voice room's settings (name, topics, optional password, cover and background) and sends
 * them through the injected presenter. initData wires the listeners and click streams. It then
 * reads "names", "myRoom", "isCreate" and "allData" from the arguments and fills both the views
 * and the shared roomDto from the given room. Topic and background choices arrive as EventBus
 * events, and a picked cover returns through RoomCoverPickCallback. Most changes end in
 * updateConfirmState, which enables the confirm button only while every rule holds. submitRoom
 * sends roomDto directly, or first uploads a pending cover URI held by the presenter and lets
 * RoomCoverUploadConsumer continue with roomDto.
 */
package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.os.Bundle
import android.view.View
import app.feature.ellavio.topic.RoomCoverPickCallback
import app.feature.ellavio.topic.RoomCoverUploadConsumer
import app.feature.ellavio.topic.EllaVioLifeStyleCallback
import app.feature.ellavio.topic.EllaVioLifeStyleClickConsumer
import app.feature.ellavio.topic.EllaVioLifeStyleErrorConsumer
import app.feature.ellavio.topic.TeamTopicTagAdapter
import app.helper.GameUtils
import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.ui.picker.builder.PickerBuilder
import app.ui.picker.bean.MimeType
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentEllaVioLifestyleBinding
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomBackground
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.event.OnTeamTopicSelectEvent
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random
import app.ext.buildImagePart
import app.ext.fragmentViewBinding
import app.ext.loadImageNoPlaceholder
import app.ext.loadImageUrl
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.ext.uploadImage
import app.feature.ellavio.topic.LifeStyleTagListener
import com.zhy.view.flowlayout.FlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Helper objects such as the click consumer, the tag listener and the pick callback are handed
 * this fragment, and they call back into its public members.
 */
class EllaVioLifeStyleFragment : AbsDaggerFragment(), EllaVioLifeStyleCallback {
    companion object {
        /** A tapped topic is taken off the chosen topics and the room's. */
        @JvmStatic
        fun removeTopicTag(fragment: EllaVioLifeStyleFragment, view: View?, position: Int, parent: FlowLayout?) = with(fragment) {
            selectedTopics.removeAt(position)
            // Rebuilding the adapter from the shortened list keeps the tag positions equal to the
            // list indices for the next tap.
            binding.topicTag.adapter = TeamTopicTagAdapter(requireActivity(), selectedTopics, true)
            roomDto.topic = selectedTopics
            updateConfirmState()
        }
    }

    @Inject
    lateinit var presenter: EllaVioLifeStylePresenter
    /**
     * Read from the arguments. When it is false, the loaded room's id is copied into roomDto so
     * the existing room is addressed.
     */
    private var isCreate: Boolean = false
    val binding by fragmentViewBinding(FragmentEllaVioLifestyleBinding::bind)
    /**
     * names holds the full pool from the arguments, and remainingNames holds the names not yet
     * shown in the current round.
     */
    private val names = mutableListOf<RoomName>()
    private val remainingNames = mutableListOf<RoomName>()
    val selectedTopics = mutableListOf<TeamTopic>()
    val allTopics = mutableListOf<TeamTopic>()
    /**
     * Product id given to a room that is not yet a lifestyle room.
     */
    private val gameId: Int = 41
    var roomDto: RoomDTO = RoomDTO()
    /**
     * Stays empty unless the loaded cover has status "NOTPASS". While it holds any other value,
     * the confirm button stays disabled.
     */
    var notPassedCoverStatus = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_ella_vio_lifestyle
    }

    override fun initData(bundle: Bundle?) {
        // The presenter observes this fragment's lifecycle.
        lifecycle.addObserver(presenter)
        // Registration for the @Subscribe methods below. onDestroy undoes it.
        registerSubscriber(EventBus.getDefault(), this)
        with(binding) {
            // Turning the switch on shows the password field. Either way, the confirm rules are
            // checked again.
            teamPrivacySwitch.setOnCheckedChangeListener { _, isChecked ->
                teamPwdEt.visibility = if (isChecked) View.VISIBLE else View.GONE
                updateConfirmState()
            }
            teamPwdEt.addTextChangedListener(PasswordTextWatcher(this@EllaVioLifeStyleFragment))
            funRoomName.addTextChangedListener(RoomNameTextWatcher(this@EllaVioLifeStyleFragment))
            // All five views feed one click consumer, which is told which view fired. Stream
            // errors go to ClickErrorLogger, and null entries are skipped.
            arrayOf(
                funRoomRoll, topicTagLayout, funGameConfirm, roomSettingCoverGroup, roomSettingBackgroundGroup
            ).forEach { view ->
                view?.let {
                    view.clicks()
                        .subscribe(EllaVioLifeStyleClickConsumer<Unit>(view, binding, this@EllaVioLifeStyleFragment), ClickErrorLogger)
                }
            }
        }
        val data = arguments
        if (data != null) {
            val names = data.getParcelableArrayList<RoomName>("names")
            val myRoom = data.getParcelable<Room>("myRoom")
            // Both names and myRoom must be present. Otherwise nothing is filled and isCreate
            // stays false.
            if (names != null && myRoom != null) {
                isCreate = data.getBoolean("isCreate")
                allTopics.addAll(data.getParcelableArrayList<TeamTopic>("allData") ?: arrayListOf())
                viewStageNotEmpty(names, myRoom)
            }
        }
    }

    private fun viewStageNotEmpty(
        names: ArrayList<RoomName>,
        myRoom: Room
    ) {
        this.names.addAll(names)
        roomDto.backgroundId = myRoom.backgroundId
        roomDto.background = myRoom.background
        roomDto.cover = myRoom.cover
        // updateConfirmState requires this timestamp to be at most 0, so a room with a positive
        // close time cannot be confirmed.
        presenter.roomId = myRoom.id
        presenter.timestamp = myRoom.closeRoomTime
        with(binding) {
            // The add icon shows only when the room has no cover yet.
            roomSettingCoverAdd.visibility = if (myRoom.cover == null) View.VISIBLE else View.GONE
            loadImageNoPlaceholder(roomSettingCover, myRoom.cover)
            loadImageUrl(roomSettingBackground, myRoom.background)
            // "WAITING" shows the review text in orange, "NOTPASS" shows it in red and also blocks
            // confirming, and any other status shows the default hint.
            when (myRoom.coverStatus) {
                "WAITING" -> {
                    roomSettingCoverHint.setTextColor(requireActivity().getColor(R.color.color_F0800A_all))
                    roomSettingCoverHint.text = myRoom.getReview(requireContext()).uppercase(Locale.ROOT)
                }
                "NOTPASS" -> {
                    roomSettingCoverHint.setTextColor(requireActivity().getColor(R.color.color_FF4D4F_all))
                    roomSettingCoverHint.text = myRoom.getReview(requireContext()).uppercase(Locale.ROOT)
                    // coverStatus has just matched the literal, so it is non-null here.
                    notPassedCoverStatus = myRoom.coverStatus!!
                }
                else -> {
                    roomSettingCoverHint.setTextColor(requireActivity().getColor(R.color.textHint))
                    roomSettingCoverHint.text = getString(R.string.room_setting_cover_hint)
                }
            }
            if (!isCreate) {
                roomDto.id = myRoom.id
            }
            funRoomName.setText(myRoom.name)
            topicTag.setOnTagClickListener(LifeStyleTagListener(this@EllaVioLifeStyleFragment))
            // roomDto.topic points at the same list as selectedTopics, so later edits to the list
            // show up in both.
            roomDto.topic = selectedTopics
            // Topics are marked checked before the adapter is built from them.
            myRoom.topic?.forEach { it.checked = true }
            selectedTopics.addAll(myRoom.topic ?: arrayListOf())
            topicTag.adapter = TeamTopicTagAdapter(requireActivity(), myRoom.topic ?: arrayListOf(), true)
            // A lifestyle room keeps its product and password. Any other room is moved to the
            // gameId product with the password cleared and gets a random name, which replaces the
            // name set above.
            if (myRoom.isLifestyle()) {
                roomDto.productId = myRoom.productId
                roomDto.productName = myRoom.productName
                if (!myRoom.password.isNullOrEmpty()) {
                    teamPrivacySwitch.isChecked = true
                    teamPwdEt.setText(myRoom.password)
                }
            } else {
                roomDto.productId = gameId
                roomDto.productName = GameUtils.findGame(requireContext(), gameId)?.name ?: ""
                teamPrivacySwitch.isChecked = false
                teamPwdEt.setText("")
                pickRandomRoomName()
            }
            updateConfirmState()
        }
    }

    fun updateConfirmState() {
        with(binding) {
            tvSelectTopic.visibility = if (selectedTopics.size == 0) View.VISIBLE else View.GONE
            topicTag.visibility = if (selectedTopics.size == 0) View.GONE else View.VISIBLE
            // False only when the switch is on and the text length is not 6. For example, switch
            // on with "12345" gives 5 != 6, so the hint shows and the button is disabled.
            val validPassword: Boolean = !(
                    teamPrivacySwitch.isChecked
                            && teamPwdEt.text.toString().length != 6)
            teamPwdHint.visibility = if (!validPassword) View.VISIBLE else View.GONE
            // The button also needs at least one topic, a non-blank name, no close time, either an
            // existing cover or a pending one, and a backgroundId that is null or non-zero.
            funGameConfirm.isEnabled = validPassword
                    && roomDto.topic.isNullOrEmpty()
                    .not()
                    && funRoomName.text.toString().isBlank().not()
                    && presenter.timestamp <= 0L
                    && (roomDto.cover != null || presenter.pageUri != null)
                    && (roomDto.backgroundId == null || roomDto.backgroundId != 0)
                    && notPassedCoverStatus == ""
            funGameConfirm.setTextColor(requireContext().getColor(if (funGameConfirm.isEnabled) R.color.white else R.color.colorDivider))
            funGameConfirm.setBackgroundResource(if (funGameConfirm.isEnabled) R.drawable.shape_7041e6_r_40 else R.drawable.shape_ededfb_and_21212c_r_40)
        }
    }

    /**
     * Each name is shown once per round. With three names, three calls show all three in random
     * order, and a fourth call starts a new round. That round may begin with the name just shown.
     */
    fun pickRandomRoomName() {
        if (names.isNotEmpty()) {
            // Refill the pool once every name has been used
            if (remainingNames.isEmpty()) {
                remainingNames.addAll(names)
            }
            // The pool is non-empty here, so nextInt gets a positive bound and returns an index
            // from 0 to size - 1.
            val randomIndex = Random.nextInt(remainingNames.size)
            val listName = remainingNames[randomIndex]
            remainingNames.removeAt(randomIndex)
            binding.funRoomName.setText(listName.name)
        }
    }

    fun pickCoverImage() {
        val activity = requireActivity()
        val pickerProperties = PickerBuilder(PickerConfig())
        // Allows one image with GIFs filtered out and the camera offered, cropped to a 343:131
        // rectangle. The result goes to RoomCoverPickCallback.
        pickerProperties.maxCount(1)
            .selectionMode(0)
            .spanCount(3)
            .mimeTypes(MimeType.ofImage())
            .filterMimeTypes(MimeType.GIF)
            .showCamera(true)
            .previewEnabled(true)
            .cropEnabled(true)
            .cropMargin(50)
            .cropStyle(1)
            .cropRatio(343, 131)
            .circleCrop(false)
            .pick(activity, PickerCallbackAdapter(activity, RoomCoverPickCallback(this)))
    }

    fun submitRoom() {
        RoomDTO()
        roomDto.topic = selectedTopics
        // The typed name, and with the switch on the typed password, go with the room.
        roomDto.name = binding.funRoomName.text.toString()
        if (binding.teamPrivacySwitch.isChecked) {
            roomDto.password = binding.teamPwdEt.text.toString()
        }
        // With the switch off, any password and pwdEncryption carried from earlier are cleared
        // before sending.
        if (!binding.teamPrivacySwitch.isChecked) {
            roomDto.password = null
            roomDto.pwdEncryption = null
        }
        presenter.view.showLoading()
        val uri = presenter.pageUri
        // If no new cover is pending, roomDto goes straight to the presenter.
        if (uri == null) {
            if (isCreate) {
                presenter.saveRoom(roomDto)
            } else {
                presenter.createRoom(roomDto)
            }
        } else {
            // The pending cover is uploaded on the io scheduler and its result is handled on the
            // main thread. RoomCoverUploadConsumer gets roomDto and isCreate to finish the save.
            val request = presenter.roomStore.uploadImage(buildImagePart(uri))
            val errorConsumer = EllaVioLifeStyleErrorConsumer<Any>(null, presenter)
            val disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RoomCoverUploadConsumer<Any>(
                        null,
                        null,
                        null,
                        roomDto,
                        isCreate,
                        presenter
                    ),
                    errorConsumer
                )
            // The subscription is handed to the presenter.
            presenter.addDisposable(disposable)
        }
    }

    /**
     * Opens the room's detail screen and closes the host activity.
     */
    fun openEllaVioDetail(roomId: Int) {
        EllaVioDetailActivity.start(roomId, requireContext())
        getActivity()?.finish()
    }

    /**
     * Replaces the chosen topics with the event's list, rebuilds the tags and rechecks the button.
     */
    @Subscribe
    fun onTeamTopicSelect(onTeamTopicSelectEvent: OnTeamTopicSelectEvent) {
        binding.topicTag.adapter =
            TeamTopicTagAdapter(requireActivity(), onTeamTopicSelectEvent.teamTopicData, true)
        selectedTopics.clear()
        selectedTopics.addAll(onTeamTopicSelectEvent.teamTopicData)
        roomDto.topic = selectedTopics
        updateConfirmState()
    }

    /**
     * A chosen background updates roomDto and the preview. Its id feeds the non-zero rule in
     * updateConfirmState.
     */
    @Subscribe
    fun onBackgroundSelect(roomBg: RoomBackground) {
        roomDto.background = roomBg.imgUrl
        roomDto.backgroundId = roomBg.id
        loadImageUrl(binding.roomSettingBackground, roomBg.imgUrl)
        updateConfirmState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData.
        unregisterSubscriber(EventBus.getDefault(), this)
    }

}
