/*
 * Runs the screen for one voice chat room. It binds a Room into the seat grid, the chat list, the
 * viewer strip and the header, and it answers the callbacks that ChatRoomManager and
 * EllaVioDetailPresenter deliver. A room arrives through the launch intent, either as an id that
 * the presenter loads or as a parcelled Room. bindRoom then passes it to presenter.joinRoom; when
 * tokens arrive in onAgoraTokenReady, the microphone permission is checked and the channels are
 * joined, and onRtmChannelJoined announces the user and loads room data. The adapters share
 * ChatRoomManager.chatData's seat, message and viewer lists, and a ROOM_TAG floating window can
 * keep the channel alive after the screen finishes, as set by floatPinned and floatDismissed.
 */
package com.dramerex.android.feature.explore.ellavio

import android.content.Context
import android.content.Intent
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.response.AgoraRtcRtmToken
import com.dramerex.android.entity.response.OnlineTimeBean
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.entity.response.User
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import app.ext.isEntertainmentRoom
import app.ext.isOwnRoom
import com.dramerex.android.base.ext.loadImage
import app.ext.loadImageAsBitmap
import app.ext.registerIfNeeded
import app.ext.setFormattedText
import app.ext.unregisterIfNeeded
import app.api.ThresholdConfig
import com.dramerex.android.databinding.ActivityEllaVioDetailBinding
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.model.Song
import com.dramerex.android.entity.model.UserIds
import com.dramerex.android.entity.model.Viewer
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.SendGiftBean
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnRewardUserOnClick
import com.dramerex.android.event.OnRoomEditSuccess
import com.dramerex.android.event.OnRoomListRefresh
import com.dramerex.android.event.OnRoomSetPasswordSuccess
import com.dramerex.android.event.OnShowRoomForceCloseDialog
import com.dramerex.android.event.ReSetRtmListenerEvent
import app.util2.ClickErrorLogger
import app.helper.KeyboardHelper
import app.util2.isAppFlagSet
import com.dramerex.android.ext.showTip
import app.util2.showToast
import app.util2.dpToPx as toDp
import com.dramerex.android.feature.explore.chatroom.adapter.ChatRoomMessageAdapter
import com.dramerex.android.feature.explore.chatroom.adapter.LFGRoomSeatAdapter
import com.dramerex.android.feature.explore.chatroom.adapter.MemberHeadImgAdapter
import com.dramerex.android.feature.explore.dialog.ContributionDialogFragment
import app.chat.rtm.ChatRoomManager
import com.dramerex.android.feature.explore.manager.RoomDialogManager
import app.chat.rtm.RoomView
import app.ellavio.callbacks.EllaVioView
import app.ellavio.callbacks.EllaVioContributionHandler
import app.ellavio.callbacks.GiftRecordUpdater
import app.ellavio.callbacks.GiftRewardAdapter
import app.ellavio.callbacks.MicRewardAdapter
import app.ellavio.callbacks.OpenEllaVioAction
import app.ellavio.callbacks.OpenEllaVioWithRoomAction
import app.ellavio.callbacks.EllaVioMessageHandler
import app.ellavio.callbacks.EllaVioMicCallback
import app.ellavio.callbacks.EllaVioSeatListener
import app.ellavio.callbacks.ExitRoomListener
import app.ellavio.callbacks.MemberMenuHandler
import app.ellavio.callbacks.EmojiSendHandler
import app.ellavio.callbacks.MicActionListener
import app.ellavio.callbacks.MemberActionListener
import app.ellavio.callbacks.ViewerCardActionListener
import app.ellavio.callbacks.RoomPanelActionHandler
import app.ellavio.callbacks.EllaVioSettingListener
import app.ellavio.callbacks.EllaVioActionsImpl
import app.ellavio.callbacks.WheatInviteHandler
import app.ellavio.callbacks.MicApplyHandler
import app.ellavio.callbacks.EllaVioMicListener
import app.ellavio.callbacks.MemberClickListener
import app.ellavio.callbacks.EllaVioCardCallback
import app.ellavio.callbacks.EllaVioRewardSender
import app.ellavio.callbacks.InviteUsersAction
import app.ellavio.callbacks.EllaVioMusicControls
import app.ellavio.callbacks.EllaVioShareListener
import app.ellavio.callbacks.RoomAnimationEndListener
import app.ellavio.callbacks.FloatCallbackRegistrar
import app.ellavio.callbacks.RoomViewClickListener
import app.model.user.AppUtils
import com.dramerex.android.service.TeamVoiceService
import app.helper.DataStoreHelper
import app.helper.RichTextBuilder
import com.dramerex.android.util.SoftKeyboardHelper
import app.helper.applyTransparentStatusBar
import com.dramerex.android.widget.EpalLinearLayoutManager
import app.ui.filter.InputDialogHelper
import com.dramerex.android.widget.SpaceItemDecoration
import com.dramerex.android.widget.gift.GiftRecord
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.scwang.smart.refresh.layout.util.SmartUtil
import io.agora.rtc.Constants
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.concurrent.thread

class EllaVioDetailActivity : AbsDaggerCompatActivity(), EllaVioView, RoomView, TextView.OnEditorActionListener,
    OnItemChildClickListener, SoftKeyboardHelper.OnSoftKeyboardListener {
    /**
     * A single object shared beyond this screen. Its chatData lists (seats, messages, viewers,
     * songs) outlive the activity, which is what lets a floated room be reopened with its state.
     */
    val channelManager = ChatRoomManager

    /**
     * Must be set before onCreate runs, because onCreate adds it as a lifecycle observer and reads
     * presenter.room. It holds the current Room that most methods here read and write.
     */
    lateinit var presenter: EllaVioDetailPresenter

    /**
     * Together with pendingPassword, this is filled by onAgoraTokenReady (with the RTM and RTC
     * tokens) and read back in onRequestPermissionsResult, so the join can wait for the permission
     * answer.
     */
    var pendingRoomId: String = ""
    var pendingPassword: String = ""

    lateinit var binding: ActivityEllaVioDetailBinding
    lateinit var bottomSheetBar: InputDialogHelper
    val seatAdapter = LFGRoomSeatAdapter()
    val messageAdapter = ChatRoomMessageAdapter()
    private val viewerAdapter = MemberHeadImgAdapter()

    val contributionDialog = ContributionDialogFragment()

    /**
     * Set to true by updateSeats each time the seat data comes in.
     */
    var seatListReady = false

    /**
     * When true, leaveChannel returns without leaving, so the channel stays joined while the room
     * is floated.
     */
    var floatPinned = false

    /**
     * Set to true by leaveChannel once the channel has been left, so later calls from onPause and
     * onDestroy do nothing. The forced-exit callbacks clear it, together with floatPinned, just
     * before they call leaveChannel.
     */
    var floatDismissed = false

    /**
     * Position of the newest message inserted by onMessageInserted, used to scroll back to the
     * bottom after the user sends a message.
     */
    var lastMessagePosition = 0

    /**
     * Seat-switch gate, opened in onRtmChannelJoined and throttled in onItemChildClick.
     */
    var canSwitchSeat = false

    private var onlineMicCount = 0

    /**
     * True while the chat list sits at its last item. New messages then scroll into view;
     * otherwise the new-message label is shown instead.
     */
    var autoScroll = true

    /**
     * Created on first use in onCreate, where it is made a lifecycle observer and given every
     * dialog callback before any dialog can open.
     */
    val roomDialogManager by lazy {
        RoomDialogManager()
    }

    /**
     * True when the intent opens the same room that the ROOM_TAG float was showing. In that case
     * the existing seats, messages and song state in chatData are reused and the room is not
     * joined again.
     */
    private var isFromFloat = false

    /**
     * Both highlight styles draw a 2 dp dashed outline (4 dp dash, 4 dp gap) and then a
     * translucent fill over the same shape. This one uses a rounded rectangle with 8 dp corners;
     * optionsRound uses a circle.
     */
    lateinit var options: HighlightOptions

    lateinit var optionsRound: HighlightOptions

    /**
     * The view slides in from one parent width to the right over 1000 ms, then fades out from 2000
     * ms to 2300 ms. Timings and the end listener are set near the end of onCreate.
     */
    val enterAnimationSet = AnimationSet(true)
    private val slideAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
    )
    private val fadeAnimation = AlphaAnimation(1f, 0f)
    val pendingGifts = arrayListOf<GiftRecord>()

    var micRecordDialog: GiftRecord? = null

    var giftRecordDialog: GiftRecord? = null

    /**
     * The order matters here. The dialog callbacks and listeners are wired first. Any float is
     * dismissed and the room is resolved next, and the adapters are set up only after bindRoom may
     * already have run, because they read chatData lists that bindRoom and the float path rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEllaVioDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both observers receive lifecycle events from here on, so they must be added before any
        // room loading starts below.
        lifecycle.addObserver(roomDialogManager)
        lifecycle.addObserver(presenter)

        // Each dialog callback is a small handler object that holds this activity, so the dialogs
        // call back into the screen without keeping their own copy of the room.
        roomDialogManager.apply {
            context = this@EllaVioDetailActivity
            onRoomTipsConfirmClickListener = EllaVioMessageHandler(this@EllaVioDetailActivity)
            onRoomQueueItemClick = EllaVioMicCallback(this@EllaVioDetailActivity)
            onRoomInformationCallBack = EllaVioSeatListener(this@EllaVioDetailActivity)
            onRoomLiveEnd = ExitRoomListener(this@EllaVioDetailActivity)
            onRoomOnMicUserItemClick = MemberMenuHandler(this@EllaVioDetailActivity)
            onRoomEmojiClickListener = EmojiSendHandler(this@EllaVioDetailActivity)
            onRoomMicPositionItemClick = MicActionListener(this@EllaVioDetailActivity)
            onRoomNoOnMicUserItemClick = MemberActionListener(this@EllaVioDetailActivity)
            onRoomViewerWatchSelfItemClick = ViewerCardActionListener(this@EllaVioDetailActivity)
            onRoomJoinSpecialListener = RoomPanelActionHandler(this@EllaVioDetailActivity)
            onRoomSettingItemClick = EllaVioSettingListener(this@EllaVioDetailActivity)
            onRoomSwitchItemClick = EllaVioActionsImpl(this@EllaVioDetailActivity)
            onRoomInviteOnMicListener = WheatInviteHandler(this@EllaVioDetailActivity)
            onRoomViewerQueueListener = MicApplyHandler(this@EllaVioDetailActivity)
            onRoomVolumeChange = EllaVioMicListener(this@EllaVioDetailActivity)
            onRoomWatchSelfItemOnClick = MemberClickListener(this@EllaVioDetailActivity)
            onRoomGameCardListener = EllaVioCardCallback(this@EllaVioDetailActivity)
            onRoomSendGift = EllaVioRewardSender(this@EllaVioDetailActivity)
            onRoomHostInvite = InviteUsersAction(this@EllaVioDetailActivity)
            onRoomPlayMusicDialogListener = EllaVioMusicControls(this@EllaVioDetailActivity)
            onRoomShareListener = EllaVioShareListener(this@EllaVioDetailActivity)
        }
        contributionDialog.listener = EllaVioContributionHandler(this)
        SoftKeyboardHelper(this).listener = this
        channelManager.setListener(this)

        options = HighlightOptions.Builder()
            .setOnHighlightDrewListener { canvas, f ->
                canvas.apply {
                    val paint = Paint().apply {
                        color = getColor(R.color.color_AF93EF)
                        style = Paint.Style.STROKE
                        strokeWidth = SmartUtil.dp2px(2.0f).toFloat()
                        pathEffect =
                            DashPathEffect(
                                floatArrayOf(
                                    SmartUtil.dp2px(4.0f).toFloat(),
                                    SmartUtil.dp2px(4.0f).toFloat()
                                ), 0f
                            )
                    }
                    drawRoundRect(f, SmartUtil.dp2px(8.0f).toFloat(), SmartUtil.dp2px(8.0f).toFloat(), paint)
                    // The same Paint is reset and reused for the fill pass, so the translucent
                    // fill is painted over the dashed outline inside the same rounded rectangle.
                    paint.apply {
                        reset()
                        color = getColor(R.color.color_337041E6_all)
                        style = Paint.Style.FILL
                    }
                    drawRoundRect(f, SmartUtil.dp2px(8.0f).toFloat(), SmartUtil.dp2px(8.0f).toFloat(), paint)
                }
            }
            .build()
        // The circle is centred in the highlight rect, with a radius of half its width. For a 48
        // px wide rect it is drawn at the centre with a radius of 24.
        optionsRound = HighlightOptions.Builder()
            .setOnHighlightDrewListener { canvas, f ->
                canvas.apply {
                    val paint = Paint().apply {
                        color = getColor(R.color.color_AF93EF)
                        style = Paint.Style.STROKE
                        strokeWidth = SmartUtil.dp2px(2.0f).toFloat()
                        pathEffect = DashPathEffect(
                            floatArrayOf(
                                SmartUtil.dp2px(4.0f).toFloat(),
                                SmartUtil.dp2px(4.0f).toFloat()
                            ), 0f
                        )
                    }
                    drawCircle(f.centerX(), f.centerY(), f.width() / 2, paint)
                    paint.apply {
                        reset()
                        color = getColor(R.color.color_337041E6_all)
                        style = Paint.Style.FILL
                    }
                    drawCircle(f.centerX(), f.centerY(), f.width() / 2, paint)
                }
            }
            .build()

        // showRoomFloat stores the room id as the float view's tag. Reading it back gives the
        // floated room's id, or 0 when no float is shown; the float is then dismissed in every
        // case.
        val floatRoomId =
            EasyFloat.getAppFloatView("ROOM_TAG")?.tag?.toString()
                ?.toInt() ?: 0
        EasyFloat.dismissAppFloat("ROOM_TAG")

        // An int extra takes priority over a parcelled Room. With an id, the presenter loads the
        // room and showRoomDetail binds it later; with a Room, binding happens right away.
        val extraRoomId = intent.getIntExtra("roomId", 0)
        if (extraRoomId != 0) {
            isFromFloat = extraRoomId == floatRoomId
            presenter.loadRoomDetail(extraRoomId)
        } else {
            intent.getParcelableExtra<Room>("room")?.let { room ->
                presenter.initRoom(room)
                isFromFloat = room.id == floatRoomId
                val currentRoom = presenter.room
                messageAdapter.spanCount = currentRoom.userId
                bindRoom(currentRoom)
            }
        }

        // A float for a different room means another channel is still joined, so that room is left
        // locally and the presenter is told to exit it by id.
        if (floatRoomId != 0 && !isFromFloat) {
            channelManager.leaveRoom()
            presenter.exitRoom(floatRoomId)
        }

        applyTransparentStatusBar(window)

        bottomSheetBar = InputDialogHelper.delegation(this)
        bottomSheetBar.editText.setOnEditorActionListener(this)

        binding.lRoomReward.setGiftAdapter(GiftRewardAdapter(this))
        binding.lRoomReward2.setGiftAdapter(MicRewardAdapter(this))

        // The grid starts with 4 columns; updateSeats later switches to 3 columns when exactly 4
        // seats arrive.
        binding.rvRoomSeatGrid.layoutManager = GridLayoutManager(this@EllaVioDetailActivity, 4)
        seatAdapter.setOnItemChildClickListener(this)
        binding.rvRoomSeatGrid.adapter = seatAdapter
        // Without a float, five empty LFGSeat placeholders (indices 0 through 4) fill the grid and
        // chatData until real seats come in through showSeats.
        if (isFromFloat) {
            seatAdapter.setList(channelManager.chatData.seatList)
        } else {
            val list = arrayListOf<LFGSeat>()
            for (i in 0..4) {
                val lfgSeat = LFGSeat()
                list.add(lfgSeat)
            }

            seatAdapter.setList(list)
            channelManager.chatData.setSeatList(list)
        }

        binding.rvRoomMessage.addItemDecoration(SpaceItemDecoration(0, 0, toDp(4.0f).toInt(), 0))
        binding.rvRoomMessage.layoutManager = EpalLinearLayoutManager(this)
        binding.rvRoomMessage.adapter = messageAdapter
        // The item animator is removed, so inserts from onMessageInserted show without animation.
        binding.rvRoomMessage.itemAnimator = null
        // The adapter is given chatData's own message list rather than a copy, which is why
        // onMessageInserted only needs to notify an insert at a position.
        messageAdapter.setNewInstance(channelManager.chatData.messageList)
        messageAdapter.setOnItemChildClickListener { _, view, position ->
            val item = messageAdapter.data[position]
            when (view.id) {
                R.id.tv_invite_friends -> {
                    // Sharing is offered only for a room whose isOnline is true; otherwise a toast
                    // explains that it cannot be shared.
                    if (presenter.room.isOnline) {
                        roomDialogManager.showRoomShare()
                    } else {
                        showToast(getString(R.string.cannot_share_room_hint))
                    }
                }

                R.id.tv_room_msg_user, R.id.tv_room_order_msg_user, R.id.item_emoji_user_name -> {
                    val member =
                        Member(item.sendId, item.sendName, item.sendAvatar, item.sendSex)
                    presenter.forwardMember(member)
                }
            }
        }
        // The auto-scroll state is updated only when scrolling stops. For example, with 50
        // messages and item 49 visible, autoScroll becomes true and the new-message label is
        // hidden; with item 30 last visible, it becomes false.
        binding.rvRoomMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val last =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    autoScroll = last == messageAdapter.itemCount - 1
                    if (autoScroll) {
                        binding.tvRoomNewMessage.visibility = View.GONE
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })

        with(binding.rvRoomViewer) {
            layoutManager = LinearLayoutManager(this@EllaVioDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = viewerAdapter
        }
        viewerAdapter.apply {
            // As with messages, the viewer adapter holds chatData.viewerList itself; showViewer
            // refills that list in place and then notifies.
            setNewInstance(channelManager.chatData.viewerList)
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                item?.let {
                    presenter.forwardMember(item)
                }
            }
            setEmptyView(R.layout.empty_room_viewer)
        }
        // The rank shows 0 until bindRoom or updateContribution formats the real contribution.
        binding.tvRoomRank.text = 0.toString()

        // When the room is reopened from its float, the playing song's progress is read from the
        // engine's mixing position, saved, and the progress ticker restarts from there.
        if (isFromFloat) {
            channelManager.chatData.getSongById(channelManager.chatData.playingSongId)
                ?.let {
                    presenter.stopProgress()
                    it.progress = channelManager.rtcManager.engine?.audioMixingCurrentPosition ?: 0
                    presenter.updateSongs(it)
                    presenter.startProgress(it.progress, it.duration)
                }
        }

        // The listener set after the set is filled is a RoomAnimationEndListener holding this
        // activity.
        slideAnimation.duration = 1000L
        slideAnimation.interpolator = AccelerateDecelerateInterpolator()
        fadeAnimation.startOffset = 2000L
        fadeAnimation.duration = 300L
        enterAnimationSet
            .apply {
                addAnimation(slideAnimation)
                addAnimation(fadeAnimation)
            }

        presenter.queryJoinSpecialMember()
        enterAnimationSet.setAnimationListener(RoomAnimationEndListener(this))

        // Every listed view sends its clicks into one RoomViewClickListener bound to that view.
        // Errors in the click stream go to ClickErrorLogger instead of breaking the subscription.
        listOf(
            binding.ivRoomEmoji,
            binding.lRoomInfo,
            binding.tvRoomUserNum,
            binding.ivRoomMoreControl,
            binding.ivEllaVioH5,
            binding.ivCloseRoom,
            binding.ivShareRoom,
            binding.ivRoomMicQueueLayout,
            binding.ivRoomMicControl,
            binding.sendGiftLottieView,
            binding.ivReportRoom,
            binding.tvRoomNewMessage,
            binding.tvRoomChat,
            binding.tvGameId,
            binding.tvGameCard,
            binding.tvRoomRank
        ).forEach { view ->
            view.clicks()
                .subscribe(RoomViewClickListener<Unit>(view, binding, this), ClickErrorLogger)
        }

        // Sends the same way as onEditorAction. The input is cleared and the list jumps to the
        // newest message only after the send succeeds; on failure nothing changes.
        bottomSheetBar.clearIcon.setOnClickListener {
            val commentText = bottomSheetBar.commentText
            if (commentText.isNotBlank()) {
                val message = Message(0).apply { content = bottomSheetBar.commentText }
                channelManager.sendMessage(message, object : ResultCallback<Void> {
                    override fun onSuccess(data: Void?) {
                        runOnUiThread {
                            bottomSheetBar.editText.setText("")
                            KeyboardHelper.hideKeyboard(this@EllaVioDetailActivity)
                            binding.tvRoomNewMessage.visibility = View.GONE
                            binding.rvRoomMessage.scrollToPosition(lastMessagePosition)
                            autoScroll = true
                        }
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {}
                })
            }
        }

        // Registration comes last, so the @Subscribe handlers never run before the views and the
        // presenter are ready. onDestroy unregisters.
        EventBus.getDefault().registerIfNeeded(this)
    }

    /**
     * Only the presenter's room is replaced here; the views are not rebound by this method.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getParcelableExtra<Room>("room")?.let {
            presenter.initRoom(it)
        }
    }

    /**
     * Returns false, leaving the key to the system, unless the action is IME send or the key is
     * Enter. Blank text also returns false, so nothing is sent.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND && event!!.keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        // The message goes out as a type 0 Message. On success the input is cleared on the UI
        // thread, the keyboard is hidden and auto-scroll is turned back on.
        return if (v.text.toString().isNotBlank()) {
            val message = Message(0).apply {
                content = v.text.toString()
            }
            channelManager.sendMessage(message, object : ResultCallback<Void> {
                override fun onSuccess(data: Void?) {
                    runOnUiThread {
                        v.text = ""
                        KeyboardHelper.hideKeyboard(this@EllaVioDetailActivity)
                        binding.tvRoomNewMessage.visibility = View.GONE
                        binding.rvRoomMessage.scrollToPosition(lastMessagePosition)
                        autoScroll = true
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo?) {}
            })
            true
        } else {
            false
        }
    }

    /**
     * An edited room is reloaded by the presenter with false as its argument.
     */
    @Subscribe
    fun onEditRoomSuccess(ignore: OnRoomEditSuccess) {
        presenter.refreshRoomInfo(false)
    }

    /**
     * A login change that leaves the app flag unset closes the room screen.
     */
    @Subscribe
    fun onLoginStatusChanges(ignore: OnLoginStatusChanged) {
        if (!isAppFlagSet()) {
            finish()
        }
    }

    /**
     * The RTM listener is pointed back at this screen unless the activity is already destroyed.
     */
    @Subscribe
    fun onReSetRtmListenerEvent(event: ReSetRtmListenerEvent) {
        if (!this@EllaVioDetailActivity.isDestroyed) {
            channelManager.setListener(this)
        }
    }

    /**
     * Request code 1000 comes from onAgoraTokenReady, which also calls this method directly when
     * the permission is already held. A grant joins the channels with the pending tokens; a denial
     * finishes the screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                channelManager.joinRoom(
                    pendingPassword,
                    pendingRoomId,
                    presenter.room,
                    object : ResultCallback<Void> {
                        override fun onFailure(errorInfo: ErrorInfo?) {
                            runOnUiThread {
                                showToast(getString(R.string.fail_join_room))
                                dismiss2()
                                finish()
                            }
                        }

                        override fun onSuccess(data: Void?) {
                            Timber.d("login room success")
                            // A success callback with null data calls dismiss2 before the owner
                            // check below.
                            if (data == null) {
                                dismiss2()
                            }
                            // Only when AppUtils.getUserId() equals room.userId is an offline room
                            // switched online after joining.
                            if (!presenter.room.isOnline) {
                                if (AppUtils.getUserId() == presenter.room.userId) {
                                    presenter.setRoomOnline(true)
                                }
                            }
                        }
                    })
            } else {
                dismiss2()
                showToast(getString(R.string.no_permission))
                finish()
            }
        }
    }

    /**
     * The check runs on every resume, so a user signed out while the screen was in the background
     * leaves the room on return. The screen is also kept on while the room is visible.
     */
    override fun onResume() {
        super.onResume()
        // 检查应用登陆状态，如果被T 就退出界面
        if (!isAppFlagSet()) {
            dismiss2()
            finish()
        }

        window.decorView.keepScreenOn = true
        binding.lRoomReward.resume()
    }

    @Subscribe
    fun onRewardUserOnClick(event: OnRewardUserOnClick) {
        if (event.isMemberIsInitialized()) {
            presenter.forwardMember(event.member)
        }
    }

    /**
     * The local room is marked as locked first, so the settings dialog and the broadcast agree.
     * The third argument to updateRoomSettings is true when the current user holds no seat.
     */
    @Subscribe
    fun onRoomSetPasswordSuccess(ignore: OnRoomSetPasswordSuccess) {
        presenter.room.isLock = true
        roomDialogManager.updateRoomSettings(
            presenter.room,
            channelManager.chatData.isAnchorMyself(),
            channelManager.chatData.indexOfSeatArray(AppUtils.getUserId()) == -1
        )

        // Viewers learn of the lock through a type 4 message with orderType 19 and isLock set; no
        // result callback is used.
        channelManager.sendMessage(Message(4).apply {
            orderType = 19
            content = getString(R.string.host_lock_room_hint)
            isLock = true
        }, null)
    }

    /**
     * Any RTM error is treated as a failed join: a toast is shown and the screen finishes.
     */
    override fun onRtmError(errorInfo: ErrorInfo?) {
        dismiss2()
        runOnUiThread {
            showToast(getString(R.string.fail_join_room))
        }
        finish()
    }

    override fun onRoomInfoChanged() {
        runOnUiThread {
            presenter.refreshRoomInfo(false)
        }
    }

    /**
     * The fields are copied into the existing presenter.room instead of replacing it, so values
     * not listed here, such as id, userId, status and contribution, keep what they had.
     */
    override fun showRoom(room: Room) {
        runOnUiThread {
            presenter.room.apply {
                passCover = room.passCover
                productId = room.productId
                regionId = room.regionId
                background = room.background
                regionName = room.regionName
                roleName = room.roleName
                type = room.type
                name = room.name
                productName = room.productName
                extendImg = room.extendImg
                levelName = room.levelName
                typeClassify = room.typeClassify
                rule = room.rule
                tag = room.tag
                userLevel = room.userLevel
            }
            // The views are touched only while the activity is alive. The voice service is
            // restarted with the updated room either way.
            if (!isDestroyed) {
                binding.tvRoomName.text = room.name
                binding.ivRoomBg.loadImageAsBitmap(room.background)
                bindRoom(presenter.room)
            }
            startVoiceService()
        }
    }

    /**
     * The size comes from the Viewer result, not from the list length, so the count can be larger
     * than the avatars shown.
     */
    override fun showViewer(viewers: Viewer) {
        runOnUiThread {
            binding.tvRoomUserNum.text = viewers.size.toString()
            channelManager.chatData.viewerList.clear()
            channelManager.chatData.viewerList.addAll(viewers.data)
            viewerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Leaves the channel, logs out on the UI thread and closes the screen.
     */
    override fun onKicked() {
        channelManager.leaveRoom()
        runOnUiThread { AppUtils.logout(this) }
        finish()
    }

    override fun onKeyboardShown() {}

    /**
     * Closing the keyboard also dismisses the input bottom sheet, so the input never stays open
     * without a keyboard.
     */
    override fun onKeyboardHidden() {
        bottomSheetBar.hideSoftInput(bottomSheetBar.editText)
        bottomSheetBar.bottomDialog.dismiss()
    }

    /**
     * Applies the state for a user without a seat: the emoji and mic buttons are hidden. In a room
     * not owned by the user, the queue icons follow isQueueUp and the "my queue" icon is hidden.
     */
    fun showEmptySeatState() {
        runOnUiThread {
            binding.ivRoomEmoji.visibility = View.GONE
            roomDialogManager.updateRoomSettings(
                presenter.room,
                channelManager.chatData.isAnchorMyself(),
                channelManager.chatData.indexOfSeatArray(AppUtils.getUserId()) == -1
            )

            binding.ivRoomMicControl.visibility = View.GONE
            if (!isOwnRoom(presenter.room)) {
                binding.ivRoomMicQueueLayout.visibility =
                    if (presenter.room.isQueueUp) View.VISIBLE else View.GONE
                binding.ivRoomMicQueue.visibility = if (presenter.room.isQueueUp) View.VISIBLE else View.GONE
                binding.ivRoomMyQueue.visibility = View.GONE
            }
        }
    }

    /**
     * The mic icon shows closed when the user's seat has its mic closed or chatData reports the
     * mic as closed, and open otherwise. A user found on no seat gets showEmptySeatState instead.
     */
    fun showMicControlUi() {
        runOnUiThread {
            binding.ivRoomEmoji.visibility = View.VISIBLE
            binding.ivRoomMicControl.visibility = View.VISIBLE
            val indexOfSeatArray = channelManager.chatData.indexOfSeatArray(AppUtils.getUserId())
            if (indexOfSeatArray != -1) {
                if (channelManager.chatData.seatList[indexOfSeatArray].isClosedMic) {
                    binding.ivRoomMicControl.setImageResource(R.mipmap.icon_chat_room_mic_close)
                } else if (channelManager.chatData.isCloseMic()) {
                    binding.ivRoomMicControl.setImageResource(R.mipmap.icon_chat_room_mic_close)
                } else {
                    binding.ivRoomMicControl.setImageResource(R.mipmap.icon_chat_room_mic_open)
                }
            } else {
                showEmptySeatState()
            }
            if (!isOwnRoom(presenter.room)) {
                binding.ivRoomMicQueueLayout.visibility = View.GONE
                binding.ivRoomMicQueue.visibility = View.GONE
                binding.ivRoomMyQueue.visibility = View.GONE
            }
        }
    }

    /**
     * Back never closes the screen directly; the exit dialog decides.
     */
    override fun onBackPressed() {
        roomDialogManager.showExitDialog()
    }

    /**
     * A finishing activity leaves the channel here, already in onPause; leaveChannel's flags make
     * the later call in onDestroy return early.
     */
    override fun onPause() {
        super.onPause()
        binding.lRoomReward.pause()
        if (this@EllaVioDetailActivity.isFinishing) {
            leaveChannel()
        }
    }

    /**
     * ThresholdConfig.inRoom is cleared and the reward view released before the channel is left,
     * then the base class is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregisterIfNeeded(this)
        ThresholdConfig.inRoom = false
        binding.lRoomReward.release()
        leaveChannel()
        super.onDestroy()
    }

    override fun updateMember(member: Member) {
        presenter.updateMember(member)
    }

    /**
     * Called every time new room data arrives (intent, showRoom, showRoomDetail, showRoomInfo).
     * Unless the room came from its float, each call ends in presenter.joinRoom.
     */
    fun bindRoom(room: Room) {
        val userId = room.userId
        // The owner is recorded as anchor and the game time is loaded. Other users who did not
        // come from the float get the seat guide instead.
        if (AppUtils.getUserId() == userId) {
            channelManager.chatData.setAnchorId(userId)
            presenter.loadGameTime()
        } else if (!isFromFloat) {
            //指引点击抱坑位---剩余坑位指引
            NewbieGuide.with(this).apply {
                // The guide highlights the head image of the second seat view (child index 1) with
                // the circular style; if that view has no child yet, the lookup gives null.
                setLabel("team_user_take_mic")
                val seatHead = binding.rvRoomSeatGrid.getChildAt(1)
                    ?.findViewById<ImageView>(R.id.iv_chat_seat_user_head)
                addGuidePage(
                    GuidePage.newInstance().apply {
                        addHighLightWithOptions(seatHead, optionsRound)
                        setLayoutRes(R.layout.layout_invite_mic_guide, R.id.tv_invite_mic_ok)
                        setEverywhereCancelable(false)
                        setBackgroundColor(getColor(R.color.color_801e1433))
                        setOnLayoutInflatedListener { c, _ ->
                            val anchor = IntArray(2)
                            binding.rvRoomSeatGrid.getChildAt(1)
                                ?.findViewById<ImageView>(R.id.iv_chat_seat_user_head)
                                ?.getLocationOnScreen(anchor)
                            val guild = c.findViewById<LinearLayout>(R.id.l_invite_mic_guide)
                            guild.updateLayoutParams<FrameLayout.LayoutParams> {
                                // The guide box is placed 60 dp below the top of the highlighted
                                // seat head on screen. With the head at y = 500 px, topMargin is
                                // 500 + dp2px(60).
                                topMargin = SmartUtil.dp2px(60f) + anchor[1]
                            }
                            c.findViewById<TextView>(R.id.tv_room_guide_title).text =
                                getString(
                                    R.string.click_on_mic
                                )
                            c.findViewById<TextView>(R.id.tv_room_guide_content).text =
                                getString(
                                    R.string.click_on_mic_tips
                                )
                            if (!presenter.room.isEntertainmentRoom()) {
                                c.findViewById<TextView>(R.id.tv_invite_mic_ok).text =
                                    getString(R.string.next)
                            }
                        }
                    }
                )
                // Only non-entertainment rooms get a second page pointing at the quick menu.
                if (!presenter.room.isEntertainmentRoom()) {
                    addGuidePage(
                        GuidePage.newInstance().apply {
                            addHighLightWithOptions(binding.lQuickMenu, options)
                            setLayoutRes(R.layout.layout_invite_mic_guide, R.id.tv_invite_mic_ok)
                            setEverywhereCancelable(false)
                            setBackgroundColor(getColor(R.color.color_801e1433))
                            setOnLayoutInflatedListener { c, _ ->
                                val anchor = IntArray(2)
                                binding.lQuickMenu.getLocationOnScreen(anchor)
                                val guide = c.findViewById<LinearLayout>(R.id.l_invite_mic_guide)
                                // Posting waits for the guide box to be laid out, because its
                                // height is needed to place it above the menu: topMargin = menu y
                                // − guide height − 28 dp.
                                guide.post {
                                    guide.updateLayoutParams<FrameLayout.LayoutParams> {
                                        topMargin = anchor[1] - guide.height - SmartUtil.dp2px(28f)
                                    }
                                }
                                c.findViewById<TextView>(R.id.tv_room_guide_title).text =
                                    getString(
                                        R.string.send_game_details
                                    )
                                c.findViewById<TextView>(R.id.tv_room_guide_content).text =
                                    getString(
                                        R.string.send_game_details_tips
                                    )
                            }
                        }
                    )
                }
            }.show()
        }

        // A room already IN_GAME admits only users listed in gameStartUsers, checked as the text
        // form of the current id. Anyone else leaves the channel, sees a toast and the method
        // returns before any views are bound.
        with(room) {
            if (fleetStatus == "IN_GAME") {
                if (!gameStartUsers.contains(AppUtils.getUserId().toString())) {
                    leaveChannel()
                    showToast(getString(R.string.team_is_start_tips))
                    finish()
                    return
                }
            }
        }

        binding.tvRoomName.text = room.name
        binding.tvRoomOnlineNumber.text = room.onlineNum.toString()
        binding.tvRoomId.setFormattedText(R.string.room_id, room.userRoomId)
        binding.ivRoomBg.loadImageAsBitmap(room.background)

        // Large values are shortened; see formatContribution.
        binding.tvRoomRank.text = formatContribution(room.contribution)

        binding.ivRoomMicQueueLayout.visibility = if (room.isQueueUp) View.VISIBLE else View.GONE
        binding.ivRoomMicQueue.visibility = if (room.isQueueUp) View.VISIBLE else View.GONE
        // A room reopened from its float already holds the channel, so its data is only reloaded;
        // otherwise ThresholdConfig.enabled is cleared and a fresh join starts.
        if (isFromFloat) {
            //显示最新一条消息
            binding.rvRoomMessage.scrollToPosition(channelManager.chatData.messageList.size - 1)
            //判定是否在麦上
            if (channelManager.chatData.indexOfSeatArray(AppUtils.getUserId()) != -1) {
                showMicControlUi()
            }
            roomDialogManager.updateRoomSettings(
                presenter.room,
                channelManager.chatData.isAnchorMyself(),
                channelManager.chatData.indexOfSeatArray(AppUtils.getUserId()) == -1
            )
            presenter.loadRoomData(room.id)
        } else {
            ThresholdConfig.enabled = false
            presenter.joinRoom(room, false)
        }

        // The quick menu is shown only in rooms that are not entertainment rooms.
        if (room.isEntertainmentRoom()) {
            binding.lQuickMenu.visibility = View.GONE
        } else {
            binding.lQuickMenu.visibility = View.VISIBLE
        }
        //主播界面
        if (isOwnRoom(room)) {
            // The owner always sees the mic and emoji controls and no report button; the team
            // count shows only in non-entertainment rooms, and the start/end button is rebuilt
            // from the current seats.
            binding.ivRoomMicControl.visibility = View.VISIBLE
            binding.ivRoomEmoji.visibility = View.VISIBLE
            binding.ivReportRoom.visibility = View.GONE
            binding.tvTeamNum.visibility =
                if (room.isEntertainmentRoom()) View.GONE else View.VISIBLE
            updateStartGameButton(channelManager.chatData.seatList)
        } else {
            binding.ivReportRoom.visibility = View.VISIBLE
            binding.tvTeamNum.visibility = View.GONE
        }
    }

    /**
     * Dismissing the dialog joins again with false as the second argument.
     */
    override fun dismissDialog() {
        presenter.joinRoom(presenter.room, false)
    }

    /**
     * Seats can arrive on another thread, so the update is moved to the UI thread.
     */
    override fun showSeats(list: List<LFGSeat>) {
        runOnUiThread {
            updateSeats(list)
        }
    }

    /**
     * Stores the seats in chatData first, because every index lookup below reads chatData rather
     * than the argument. A seated user becomes broadcaster with the mic muted or unmuted to match
     * the seat; an unseated user other than the anchor becomes audience.
     */
    private fun updateSeats(seatArray: List<LFGSeat>) {
        seatListReady = true
        channelManager.chatData.setSeatList(seatArray)
        val indexOfSeatArray = channelManager.chatData.indexOfSeatArray(AppUtils.getUserId())
        if (indexOfSeatArray != -1) {
            channelManager.rtcManager.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            if (channelManager.chatData.seatList[indexOfSeatArray].isClosedMic) {
                // When muting a closed-mic seat returns non-zero, the mute is tried one more time
                // with the same arguments.
                val micIsClose = channelManager.rtcManager.muteLocalAudio(
                    true,
                    isOwnRoom(presenter.room)
                )
                if (micIsClose != 0) {
                    channelManager.rtcManager.muteLocalAudio(
                        true,
                        isOwnRoom(presenter.room)
                    )
                }
            } else {
                if (channelManager.chatData.isCloseMic()) {
                    channelManager.rtcManager.muteLocalAudio(
                        true,
                        isOwnRoom(presenter.room)
                    )
                } else {
                    channelManager.rtcManager.muteLocalAudio(
                        false,
                        isOwnRoom(presenter.room)
                    )
                }
            }
            // A seated user in a queue-up room also sends the queue message through
            // sendQueueUpMessage.
            showMicControlUi()
            if (presenter.room.isQueueUp) {
                sendQueueUpMessage()
            }
        } else {
            showEmptySeatState()
            if (!channelManager.chatData.isAnchorMyself()) {
                channelManager.rtcManager.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            }
        }
        // Exactly 4 seats use a 3-column grid; any other count uses 4 columns, so 5 seats show as
        // 4 + 1. The adapter is set again along with the new layout manager.
        if (seatArray.size == 4) {
            binding.rvRoomSeatGrid.layoutManager = GridLayoutManager(this, 3)
            binding.rvRoomSeatGrid.adapter = seatAdapter
        } else {
            binding.rvRoomSeatGrid.layoutManager = GridLayoutManager(this, 4)
            binding.rvRoomSeatGrid.adapter = seatAdapter
        }
        seatAdapter.setList(seatArray)
        // Only the owner of a non-entertainment room has the start/end game button kept in step
        // with the seats.
        if (presenter.room.userId == AppUtils.getUserId() && !presenter.room.isEntertainmentRoom()
        ) {
            updateStartGameButton(seatArray)
        }
    }

    /**
     * When the seats are cleared, the mic list is queried again on the UI thread.
     */
    override fun onSeatsCleared() {
        runOnUiThread {
            presenter.queryMicList(false)
        }
    }

    /**
     * An error is answered by joining again with true as the second argument.
     */
    override fun showError(errorMsg: String) {
        presenter.joinRoom(presenter.room, true)
    }

    override fun updateProgress(userId: Int, progress: Int) {
        // Values below 20 are ignored, so quiet audio never redraws a seat.
        if (progress < 20) return
        var index = -1
        for (idx in seatAdapter.data.indices) {
            if (seatAdapter.data[idx].userId == userId) {
                index = idx
                break
            }
        }
        // The seat is found by matching userId in the adapter's data, and index stays -1 when no
        // seat matches. Payload 1 asks the adapter to redraw that seat.
        runOnUiThread {
            seatAdapter.notifySeatItemChanged(index, 1, null)
        }
    }

    /**
     * The text is parsed with toLong, so the string must hold a whole number. Room and label are
     * updated together.
     */
    override fun updateContribution(contribution: String) {
        runOnUiThread {
            presenter.room.contribution = contribution.toLong()
            binding.tvRoomRank.text = formatContribution(contribution.toLong())
        }
    }

    /**
     * Muting sets the dialog's volume to 0; unmuting restores the saved ThresholdConfig.mount.
     */
    override fun setMuted(muted: Boolean) {
        runOnUiThread {
            if (muted) {
                roomDialogManager.updateVolume(0)
            } else {
                roomDialogManager.updateVolume(ThresholdConfig.mount)
            }
        }
    }

    /**
     * A notice closes the room: any float is dismissed and the flags cleared so leaveChannel
     * really leaves. The owner gets a dialog carrying closeTime and code 3; others get code 0.
     */
    override fun showNotice(closeTime: String) {
        runOnUiThread {
            if (EasyFloat.getAppFloatView("ROOM_TAG")?.isShown == true) {
                EasyFloat.dismissAppFloat("ROOM_TAG")
                floatDismissed = false
                floatPinned = false
            }
            if (isOwnRoom(presenter.room)) {
                EventBus.getDefault().post(OnShowRoomForceCloseDialog(closeTime, 3))
            } else {
                EventBus.getDefault().post(OnShowRoomForceCloseDialog(0))
            }
            leaveChannel()
            finish()
        }
    }

    /**
     * Payload 2 with the emoji redraws that user's seat; users without a seat are ignored.
     */
    override fun showErrorCode(userId: Int, emoji: String) {
        runOnUiThread {
            val index = channelManager.chatData.indexOfSeatArray(userId)
            if (index != -1) {
                seatAdapter.notifySeatItemChanged(index, 2, emoji)
            }
        }
    }

    /**
     * Only the room owner sees this guide: first the viewer strip, then, outside entertainment
     * rooms, the team count button that starts the game. Each box sits 40 dp below its target.
     */
    override fun updateSeatCount(count: Int) {
        if (isOwnRoom(presenter.room)) {
            NewbieGuide.with(this).apply {
                setLabel("invite_mic")
                addGuidePage(
                    GuidePage.newInstance().apply {
                        addHighLightWithOptions(binding.rvRoomViewer, options)
                        setLayoutRes(R.layout.layout_invite_mic_guide, R.id.tv_invite_mic_ok)
                        setEverywhereCancelable(false)
                        setBackgroundColor(getColor(R.color.color_801e1433))
                        setOnLayoutInflatedListener { c, _ ->
                            val anchor = IntArray(2)
                            binding.rvRoomViewer.getLocationOnScreen(anchor)
                            val guild = c.findViewById<LinearLayout>(R.id.l_invite_mic_guide)
                            guild.updateLayoutParams<FrameLayout.LayoutParams> {
                                topMargin = SmartUtil.dp2px(40f) + anchor[1]
                            }
                            if (!presenter.room.isEntertainmentRoom()) {
                                c.findViewById<TextView>(R.id.tv_invite_mic_ok).text =
                                    getString(R.string.next)
                            }
                        }
                    }
                )
                if (!presenter.room.isEntertainmentRoom()) {
                    //开始游戏指引
                    addGuidePage(
                        GuidePage.newInstance().apply {
                            addHighLightWithOptions(binding.tvTeamNum, options)
                            setLayoutRes(R.layout.layout_invite_mic_guide, R.id.tv_invite_mic_ok)
                            setEverywhereCancelable(false)
                            setBackgroundColor(getColor(R.color.color_801e1433))
                            setOnLayoutInflatedListener { c, _ ->
                                val anchor = IntArray(2)
                                binding.tvTeamNum.getLocationOnScreen(anchor)
                                val guild = c.findViewById<LinearLayout>(R.id.l_invite_mic_guide)
                                guild.updateLayoutParams<FrameLayout.LayoutParams> {
                                    topMargin = SmartUtil.dp2px(40f) + anchor[1]
                                }
                                c.findViewById<TextView>(R.id.tv_room_guide_title).text =
                                    getString(
                                        R.string.start_game
                                    )
                                c.findViewById<TextView>(R.id.tv_room_guide_content).text =
                                    getString(
                                        R.string.start_game_tips
                                    )
                            }
                        }
                    )
                }
            }.show()
        }
    }

    /**
     * Places the end-game guide box 40 dp below the team count button and fills it with the
     * end-game title and tips.
     */
    fun onEndGameGuideInflated(view: View, controller: Controller) {
        val anchor = IntArray(2)
        binding.tvTeamNum.getLocationOnScreen(anchor)
        val guild = view.findViewById<LinearLayout>(R.id.l_invite_mic_guide)
        guild.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = SmartUtil.dp2px(40f) + anchor[1]
        }
        view.findViewById<TextView>(R.id.tv_room_guide_title).text = getString(R.string.end_game)
        view.findViewById<TextView>(R.id.tv_room_guide_content).text = getString(R.string.end_game_tips)
    }

    /**
     * An invite is accepted only when chatData reports a free seat (index not -1); in both cases
     * the queue list is refreshed without animation.
     */
    override fun onHostInvite() {
        runOnUiThread {
            if (!isDestroyed) {
                if (channelManager.chatData.firstIndexOfEmptySeat() != -1) {
                    presenter.acceptMicInvite()
                } else {
                    showToast(getString(R.string.room_invite_no_wheat_hint))
                }
                loadMicApplyList(false)
            }
        }
    }

    /**
     * Quality 0, 1 and 2 each pick a colour drawable for the network dot; any other value leaves
     * it unchanged.
     */
    override fun onNetworkQuality(quality: Int) {
        runOnUiThread {
            when (quality) {
                0 -> binding.viewNetwork.setBackgroundResource(R.drawable.shape_00a996_all_r_40)
                1 -> binding.viewNetwork.setBackgroundResource(R.drawable.shape_f0800a_all_r_40)
                2 -> binding.viewNetwork.setBackgroundResource(R.drawable.shape_e12a2a_r_40)
            }
        }
    }

    /**
     * A user holding any seat above index 0 has the queue icon hidden. Someone in seat 0 or
     * without a seat sees both queue icons follow isQueueUp. Turning queue-up off also closes an
     * open queue dialog.
     */
    override fun onQueuePositionChanged(isQueueUp: Boolean) {
        runOnUiThread {
            presenter.room.isQueueUp = isQueueUp
            if (channelManager.chatData.indexOfSeatArray(AppUtils.getUserId()) > 0) {
                binding.ivRoomMicQueueLayout.visibility = View.GONE
            } else {
                binding.ivRoomMicQueueLayout.visibility = if (isQueueUp) View.VISIBLE else View.GONE
                binding.ivRoomMicQueue.visibility = if (isQueueUp) View.VISIBLE else View.GONE
                binding.ivRoomMyQueue.visibility = View.GONE
            }
            if (!isQueueUp) {
                roomDialogManager.queueDialog?.dialog?.dismiss()
            }
        }
    }

    /**
     * An owner change closes the screen for this user: the float is cleared, the room list
     * refreshed, the force-close dialog raised with code 1 and the channel left.
     */
    override fun onRoomOwnerChanged() {
        runOnUiThread {
            if (EasyFloat.getAppFloatView("ROOM_TAG")?.isShown == true) {
                EasyFloat.dismissAppFloat("ROOM_TAG")
                floatDismissed = false
                floatPinned = false
            }
            EventBus.getDefault().post(OnRoomListRefresh())
            EventBus.getDefault().post(OnShowRoomForceCloseDialog(1))
            leaveChannel()
            finish()
        }
    }

    /**
     * Same exit path as onRoomOwnerChanged, with force-close code 2.
     */
    override fun onRemovedFromRoom() {
        runOnUiThread {
            if (EasyFloat.getAppFloatView("ROOM_TAG")?.isShown == true) {
                EasyFloat.dismissAppFloat("ROOM_TAG")
                floatDismissed = false
                floatPinned = false
            }
            EventBus.getDefault().post(OnRoomListRefresh())
            EventBus.getDefault().post(OnShowRoomForceCloseDialog(2))
            leaveChannel()
            finish()
        }
    }

    /**
     * Same exit path with force-close code 0; closeTime is not used here.
     */
    override fun onRoomClosed(closeTime: Long?) {
        runOnUiThread {
            if (EasyFloat.getAppFloatView("ROOM_TAG")?.isShown == true) {
                EasyFloat.dismissAppFloat("ROOM_TAG")
                floatDismissed = false
                floatPinned = false
            }
            EventBus.getDefault().post(OnRoomListRefresh())
            EventBus.getDefault().post(OnShowRoomForceCloseDialog(0))
            leaveChannel()
            finish()
        }
    }

    /**
     * If the message's receiver is not yet on a seat, the mic list is queried again with true as
     * its argument.
     */
    override fun onMessageAccepted(message: Message) {
        runOnUiThread {
            if (channelManager.chatData.indexOfSeatArray(message.receiveId) == -1 && !isDestroyed) {
                presenter.queryMicList(true)
            }
        }
    }

    /**
     * The tap decides by seat state. A closed seat opens the seat dialog for the anchor and gives
     * a toast to others. An empty seat opens the dialog for the anchor; for others it reports no
     * host at seat 0, opens the queue in queue-up rooms, or else applies for it. An occupied seat
     * toggles that member's mute.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as LFGSeat
        if (item.isClosed) {
            if (channelManager.chatData.isAnchorMyself()) {
                roomDialogManager.showMicPositionDialog(
                    position,
                    true,
                    item.isClosedMic
                )
            } else {
                showToast(getString(R.string.mic_is_closed))
            }
        } else {
            if (item.userId == 0) {
                if (channelManager.chatData.isAnchorMyself()) {
                    roomDialogManager.showMicPositionDialog(
                        position,
                        false,
                        item.isClosedMic
                    )
                } else {
                    if (position == 0) {
                        showToast(getString(R.string.currently_no_host_tip))
                    } else if (presenter.room.isQueueUp) {
                        // In queue-up rooms, only a user without a seat can open the apply list; a
                        // seated user gets a tip.
                        val indexOfSeatArray = channelManager.chatData.indexOfSeatArray(AppUtils.getUserId())
                        if (indexOfSeatArray == -1) {
                            loadMicApplyList(true)
                        } else {
                            showTip(getString(R.string.you_on_mic))
                        }
                    } else {
                        // Seat taps are throttled. After an apply, or after a refused tap,
                        // switching opens again 2000 ms later. canSwitchSeat starts false and
                        // first turns true in onRtmChannelJoined.
                        if (canSwitchSeat) {
                            canSwitchSeat = false
                            view.postDelayed({
                                canSwitchSeat = true
                            }, 2000)
                            presenter.applySeat(position)
                        } else {
                            showTip(getString(R.string.no_fast_switch_seat))
                            view.postDelayed({ canSwitchSeat = true }, 2000)
                        }
                    }
                }
            } else {
                // A Member built from only the seat's userId is enough for the presenter to mute
                // or unmute, using the seat's current isClosedMic.
                val t = Member(item.userId)
                presenter.setMemberMuted(t, item.isClosedMic)
            }
        }
    }

    /**
     * The position is stored before the UI work, so a send that finishes soon after still scrolls
     * to the newest item.
     */
    override fun onMessageInserted(position: Int) {
        lastMessagePosition = position
        runOnUiThread {
            messageAdapter.notifyItemRangeInserted(position, 1)
            if (autoScroll) {
                binding.rvRoomMessage.scrollToPosition(position)
            } else {
                binding.tvRoomNewMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Moves the play list forward. With no song playing (id -1) the song from getNextSong(0)
     * starts. Otherwise the next song after the current one starts, and only then is the old song
     * deleted and removed from playSongList.
     */
    override fun onRoomStateChanged() {
        val playingSongId = channelManager.chatData.playingSongId
        if (playingSongId == -1) {
            channelManager.chatData.getNextSong(0)?.let { nextSong ->
                runOnUiThread { playSong(nextSong) }
            }
        } else {
            val song = channelManager.chatData.getSongById(playingSongId)
            val chatData = channelManager.chatData
            val nextSong = chatData.getNextSong(chatData.getSongIndexById(playingSongId))
            if (nextSong != null) {
                runOnUiThread {
                    playSong(nextSong)
                    // The finished song is removed only when a next song exists; with none, the
                    // list is left as it is.
                    if (song != null) {
                        presenter.deletePlaySong(song)
                        channelManager.chatData.playSongList.remove(song)
                    }
                }
            }
        }
    }

    /**
     * The online count is stored on the room and shown in the header.
     */
    override fun updateRank(onlineNum: Int) {
        runOnUiThread {
            presenter.room.onlineNum = onlineNum
            binding.tvRoomOnlineNumber.text = onlineNum.toString()
        }
    }

    /**
     * For the owner, the start signal sets the room to IN_GAME, starts the game timer, switches
     * the button to end mode and posts a chat message. A viewer not in userIds is removed the same
     * way as in onRoomOwnerChanged.
     */
    override fun onJoinRoomUsers(userIds: UserIds) {
        runOnUiThread {
            if (isOwnRoom(presenter.room)) {
                presenter.room.fleetStatus = "IN_GAME"
                presenter.startGameTime()
                updateStartGameButton(channelManager.chatData.seatList)
                //通知观众开始游戏
                channelManager.sendMessage(Message(0).apply {
                    content = getString(R.string.host_started_game_show_you_id)
                }, null)
            } else if (!userIds.userIds.contains(AppUtils.getUserId())) {
                if (EasyFloat.getAppFloatView("ROOM_TAG")?.isShown == true) {
                    EasyFloat.dismissAppFloat("ROOM_TAG")
                    floatDismissed = false
                    floatPinned = false
                }
                showToast(getString(R.string.team_is_start_tips))
                EventBus.getDefault().post(OnRoomListRefresh())
                leaveChannel()
                finish()
            }
        }
    }

    /**
     * Counts seats with a userId above 0. In IN_TEAM state, two or more seated users make the
     * button active and it asks to start the game (Message 102). With one or none it is greyed as
     * "1/5 start" and does nothing. In any other state it asks to end the game (Message 103).
     */
    fun updateStartGameButton(seats: List<LFGSeat>) {
        onlineMicCount = 0
        for (seat in seats) {
            if (seat.userId > 0) {
                onlineMicCount++
            }
        }
        if (presenter.room.fleetStatus == "IN_TEAM") {
            if (onlineMicCount > 1) {
                binding.tvTeamNum.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                binding.tvTeamNum.text = getString(R.string.team_room_mic_num, onlineMicCount, seats.size)
                binding.tvTeamNum.setOnClickListener {
                    roomDialogManager.showConfirmDialog(
                        content = getString(R.string.room_host_start_game_hint),
                        negativeText = getString(R.string.cancel),
                        positiveText = getString(R.string.start),
                        message = Message(102)
                    )
                }
            } else {
                binding.tvTeamNum.setBackgroundResource(R.drawable.room_rank_bg)
                RichTextBuilder(binding.tvTeamNum)
                    .append(onlineMicCount.toString())
                    .append("/")
                    .append(seats.size.toString())
                    .appendSpace(SmartUtil.dp2px(4.0f))
                    .append(getString(R.string.start))
                    .setForegroundColor(getColor(R.color.colorDivider))
                    .create()
                // An empty listener replaces any earlier start handler, so a greyed button stays
                // inactive.
                binding.tvTeamNum.setOnClickListener {
                }
            }
        } else {
            binding.tvTeamNum.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            binding.tvTeamNum.text = getString(R.string.team_room_mic_num_end, onlineMicCount, seats.size)
            binding.tvTeamNum.setOnClickListener {
                roomDialogManager.showConfirmDialog(
                    content = getString(R.string.room_host_end_game_hint),
                    negativeText = getString(R.string.cancel),
                    positiveText = getString(R.string.end),
                    message = Message(103)
                )
            }
        }
    }

    /**
     * Runs once the RTM channel is joined. It opens seat switching, announces the user with a type
     * 4 message (orderType 10) carrying level and any seat rim, skin or join effect, and then
     * loads room data and starts the voice service on the UI thread.
     */
    override fun onRtmChannelJoined(data: Void?) {
        dismiss2()
        canSwitchSeat = true
        val message = Message(4).apply {
            orderType = 10
            content = getString(R.string.room_joined_hint)
            sendUserLevel = AppUtils.getCurrentUser().userLevel
        }
        // Each decoration is copied only when not blank, so empty values are left off the
        // announcement.
        val seatRim = presenter.room.seatRim
        if (!seatRim.isNullOrBlank()) {
            message.seatRim = presenter.room.seatRim
        }
        val catSkin = presenter.room.catSkin
        if (!catSkin.isNullOrBlank()) {
            message.catSkin = presenter.room.catSkin
        }
        val joinRoomSpecialUrl = presenter.room.joinRoomSpecialUrl
        if (!joinRoomSpecialUrl.isNullOrBlank()) {
            message.joinRoomSpecialUrl = presenter.room.joinRoomSpecialUrl
        }
        // The listener is set again before sending, so replies to this announcement reach this
        // screen.
        channelManager.setListener(this)
        channelManager.sendMessage(message, JoinMessageCallback())

        runOnUiThread {
            if (!presenter.room.isOnline && AppUtils.getUserId() == presenter.room.userId) {
                presenter.setRoomOnline(true)
            }
            presenter.sendFreeGift()
            presenter.loadRoomData(presenter.room.id)
            startVoiceService()
        }
        // A fresh join sets the recording volume to 100 and adds a tip to the chat through
        // addMessage. The owner gets the host tip; others get the user tip with the room's
        // nickname.
        if (!isFromFloat) {
            ThresholdConfig.mount = 100
            channelManager.rtcManager.adjustRecordingVolume(ThresholdConfig.mount)
            val joinMessage = Message(2).apply {
                content = if (isOwnRoom(presenter.room)) {
                    getString(R.string.team_tips_host)
                } else {
                    getString(R.string.team_tips_user, presenter.room.nickname)
                }
            }
            channelManager.addMessage(joinMessage)
        }
    }

    /**
     * After a reconnect, the ticker restarts from the playing song's saved progress.
     */
    override fun onReconnect() {
        val song = channelManager.chatData.getSongById(channelManager.chatData.playingSongId)
        song?.let {
            presenter.stopProgress()
            presenter.startProgress(it.progress, it.duration)
        }
    }

    override fun onMusicStopped() {
        presenter.stopProgress()
    }

    /**
     * Codes -1, 0, 3 and 4 show a network toast; other codes are ignored.
     */
    override fun onError(errorCode: Int) {
        runOnUiThread {
            when (errorCode) {
                -1 -> showToast(getString(R.string.internet_error))
                0 -> showToast(getString(R.string.netork_connection_lost))
                3, 4 -> showToast(getString(R.string.unstable_mobile_network))
            }
        }
    }

    /**
     * The list is refreshed without animation, and only in queue-up rooms (see loadMicApplyList).
     */
    override fun onMicQueueChanged() {
        runOnUiThread { loadMicApplyList(false) }
    }

    /**
     * Reloads the full room detail, which comes back through showRoomDetail.
     */
    override fun reloadRoom() {
        presenter.loadRoomDetail(presenter.room.id)
    }

    override fun onJoined() {
        presenter.joinRoom(presenter.room, true)
    }

    override fun onLeft() {
        // When the stored PlayMode is 1, the same song is saved at progress 0 and mixed again.
        // With any other value, the song is saved as stopped at 0 and the next one in the list is
        // played.
        if (DataStoreHelper.readNonNullSync(this, "com.dramerex.Play", "com.dramerex.PlayMode", 0) != 1) {
            val playingSongId = channelManager.chatData.playingSongId
            val song = channelManager.chatData.getSongById(playingSongId)
            if (song != null) {
                song.isPlaying = 0
                song.progress = 0
                presenter.updateSongs(song)
            }

            val chatData = channelManager.chatData
            val nextSong = chatData.getNextSong(chatData.getSongIndexById(playingSongId))
            if (nextSong != null) {
                playSong(nextSong)
            }
        } else {
            presenter.stopProgress()
            val playingSongId = channelManager.chatData.playingSongId
            val song = channelManager.chatData.getSongById(playingSongId)
            if (song != null) {
                song.progress = 0
                presenter.updateSongs(song)
                // The dialog is updated only when the engine accepts the song, that is, when
                // startAudioMixing returns 0.
                if (channelManager.rtcManager.startAudioMixing(song.path) == 0) {
                    roomDialogManager.updateSong(song, true)
                }
            }
        }
    }

    /**
     * Copies the gift message into a SendGiftBean and hands it to a GiftRecordUpdater on a new
     * thread.
     */
    override fun onReceiveGift(message: Message) {
        val bean = SendGiftBean()
        bean.theSendGiftSize = message.giftNum
        bean.giftId = message.giftId
        bean.giftImg = message.giftImage
        bean.giftName = message.giftName
        bean.userName = message.sendName
        bean.userId = message.sendId
        bean.receiveId = message.receiveId
        bean.receiveName = message.receiveName
        bean.userImg = message.sendAvatar
        // The reward banner is placed off the main thread by GiftRecordUpdater.
        thread(block = GiftRecordUpdater(this, bean))
    }

    /**
     * The member dialog opens with a flag telling whether the member is the current user; nothing
     * happens once the activity is destroyed.
     */
    override fun showMemberInfo(member: Member, isOnMic: Boolean) {
        if (!isDestroyed) {
            roomDialogManager.showViewerWatchSelf(member, member.userId == AppUtils.getUserId())
        }
    }

    override fun onJoinSpecialChanged(removed: Boolean) {
        // The list is loaded again so the dialog shows the new dressed-up state.
        presenter.joinMySpecialTeamRooms()
    }

    /**
     * Updates only a dialog whose state is cached, and shows it again with the new follow flag.
     */
    override fun onFollowChanged(followed: Boolean) {
        roomDialogManager.viewerWatchSelfDialogState?.let { state ->
            state.member.isFollow = followed
            roomDialogManager.showViewerWatchSelf(state.member, false)
        }
    }

    /**
     * Joins the room's channels with the two tokens once the microphone may be used (request 1000,
     * answered in onRequestPermissionsResult).
     */
    override fun onAgoraTokenReady(token: AgoraRtcRtmToken, room: Room, thread: Boolean) {
        // The tokens are kept for the permission answer. If RECORD_AUDIO is already granted, the
        // result method is called directly with a granted result, so both paths join through
        // onRequestPermissionsResult.
        pendingPassword = token.rtcToken
        pendingRoomId = token.rtmToken
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(1000, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000)
        }
    }

    /**
     * A page other than page 1 counts as load-more; only the total from the page reaches the
     * views.
     */
    override fun showRoomList(page: RoomPage<User>) {
        finishRefreshOrLoadMore(presenter.pageIndex != 1, page.isEnd(), page.datas, page.tc)
    }

    /**
     * Only the total is used: it becomes the viewer count in the header.
     */
    override fun finishRefreshOrLoadMore(loadMore: Boolean, isEnd: Boolean, datas: List<*>, total: Int) {
        binding.tvRoomUserNum.text = total.toString()
    }

    /**
     * The loaded room replaces presenter.room, its userId goes to the message adapter's spanCount,
     * and the room is bound.
     */
    override fun showRoomDetail(room: Room) {
        presenter.room = room
        messageAdapter.spanCount = room.userId
        bindRoom(room)
    }

    override fun showMicSeats(seats: List<LFGSeat>) {
        showSeats(seats)
    }

    /**
     * Like showRoomDetail but without touching the message adapter, and the voice service is
     * restarted with the new room.
     */
    override fun showRoomInfo(room: Room) {
        presenter.room = room
        bindRoom(room)
        startVoiceService()
    }

    /**
     * A cancelled apply refreshes the queue list without animation.
     */
    override fun onMicApplyCanceled() {
        loadMicApplyList(false)
    }

    /**
     * Only the status string changes; a start time is recorded only when the room opens.
     */
    override fun onOnlineStatusChanged(isOpen: Boolean, onlineTime: OnlineTimeBean) {
        presenter.room.status = if (isOpen) "ONLINE" else "OFFLINE"
        if (isOpen) {
            presenter.room.startTime = onlineTime.startTime
        }
        showToast(getString(if (isOpen) R.string.room_online_hint else R.string.room_offline_hint))
    }

    /**
     * The progress is stored on the song object so that onReconnect and the dialog see the same
     * value.
     */
    override fun updatePlaySongProgress(second: Int, duration: Int) {
        channelManager.chatData.getSongById(channelManager.chatData.playingSongId)?.let { song ->
            song.progress = second
            roomDialogManager.updateSong(song, true)
        }
    }

    /**
     * Writes the songs through the song DAO; as a suspend function it must be called from a
     * coroutine.
     */
    override suspend fun updatePlaySongs(vararg songs: Song) {
        SongDatabaseHolder.getSongDao().updateSongs(*songs)
    }

    override fun showRoomLiveEnd(room: Room) {
        roomDialogManager.showRoomLiveEnd(room)
    }

    /**
     * true closes the open gift dialog, which must exist at that point. false reloads the targets
     * as every seated user, because loadGiftTargetsOnUi gets isSingle = false.
     */
    override fun onGiftResult(dismiss: Boolean) {
        if (dismiss) {
            roomDialogManager.sendGiftDialog!!.bindingDialog!!.dismiss()
        } else {
            loadGiftTargetsOnUi(null, dismiss)
        }
    }

    /** The gift flows' results (sent, rewarded or failed) end as [onGiftResult]. */
    fun handleSendGiftResult(closeMic: Boolean) = onGiftResult(closeMic)
    fun refreshGiftTargets(dismiss: Boolean) = onGiftResult(dismiss)
    fun refreshAfterReward(dismiss: Boolean) = onGiftResult(dismiss)

    /** The room this screen shows. */
    val roomInfo: Room get() = presenter.room

    /**
     * With true, the wallet is loaded first; with false, the gift dialog opens with all seated
     * users as targets.
     */
    fun showGiftPanel(refreshWallet: Boolean) {
        if (refreshWallet) {
            presenter.loadWallet()
        } else {
            loadGiftTargetsOnUi(null, refreshWallet)
        }
    }

    /**
     * Shortens large counts and truncates to one decimal. 1,234,567 gives "1.2M" and 1,500 gives
     * "1.5K". The limits are strict, so 1,000 stays "1000", while 1,000,000 falls to the K branch
     * as "1000.0K".
     */
    fun formatContribution(contribution: Long): String {
        return when {
            contribution > 1000000L -> "${
                BigDecimal(contribution).divide(BigDecimal(1000000L), 1, RoundingMode.DOWN)
            }M"

            contribution > 1000L -> "${
                BigDecimal(contribution).divide(BigDecimal(1000L), 1, RoundingMode.DOWN)
            }K"

            else -> contribution.toString()
        }
    }

    /**
     * Leaves the channel at most once per screen and clears the RTM listener. It returns early
     * when the channel was already left or is pinned to the float.
     */
    fun leaveChannel() {
        if (floatDismissed) return

        if (floatPinned) {
            return
        }
        channelManager.leaveRoom()
        channelManager.setListener(null)
        floatDismissed = true
    }

    /**
     * With isSingle set, only the given member is the target, or none when it is null. Otherwise
     * every adapter seat with a non-zero userId becomes a target with its nickname and head image.
     */
    fun loadGiftTargetsOnUi(member: Member?, isSingle: Boolean) {
        val list = ArrayList<Member>()
        if (isSingle) {
            if (member != null) {
                list.add(member)
            }
        } else {
            for (seat in seatAdapter.data) {
                val userId = seat.userId
                if (userId != 0) {
                    list.add(Member(userId, seat.nickname, seat.headImg))
                }
            }
        }
        presenter.showGiftDialog(list, isSingle)
    }

    /**
     * The progress ticker is stopped first. The song becomes the playing one and the whole play
     * list is saved only when the engine starts mixing it (returns 0).
     */
    fun playSong(song: Song) {
        presenter.stopProgress()
        if (channelManager.rtcManager.startAudioMixing(song.path) == 0) {
            channelManager.chatData.playingSongId = song.id
            presenter.updateSongs(
                *channelManager.chatData.playSongList
                    .toTypedArray()
            )
            roomDialogManager.updateSong(song, true)
        }
    }

    /**
     * showLoading runs before the queue list is queried and a type 4 message with orderType 17 is
     * sent without a result callback.
     */
    fun sendQueueUpMessage() {
        showLoading()
        loadMicApplyList(false)
        val message = Message(4).apply { orderType = 17 }
        //发送排麦消息
        channelManager.sendMessage(message, null)
    }

    /**
     * Does nothing outside queue-up rooms.
     */
    fun loadMicApplyList(showAnimation: Boolean) {
        if (presenter.room.isQueueUp) {
            presenter.queryMicList(showAnimation)
        }
    }

    /**
     * Floats the room; once the float is up, the flags set open the member's profile, the chat with
     * [userId] or the game card manager, and this screen finishes with the channel kept.
     */
    fun showRoomFloat(
        openProfile: Boolean = false,
        openMessage: Boolean = false,
        openGameCard: Boolean = false,
        userId: Int = 0
    ) {
        // The tag must be ROOM_TAG because onCreate and the exit handlers find and dismiss the
        // float by it.
        EasyFloat.with(this).setTag("ROOM_TAG")
            .setLayout(R.layout.chat_room_float_layout, object : OnInvokeView {
                override fun invoke(view: View) {
                    if (!isDestroyed) {
                        // extendImg is parsed as JSON into ExtendImg and its img7 is used as the
                        // cover; entertainment rooms load passCover over it.
                        val img = Gson().fromJson(presenter.room.extendImg, ExtendImg::class.java)
                        view.findViewById<ImageView>(R.id.iv_room_float_cover).loadImage(img.img7)
                        if (presenter.room.typeClassify == "ENTERTAINMENT") {
                            view.findViewById<ImageView>(R.id.iv_room_float_cover)
                                .loadImage(presenter.room.passCover)
                        }
                    }
                    // The room id is written as the view tag here, where onCreate reads it back to
                    // tell whether the reopened room is the floated one.
                    view.tag = presenter.room.id
                    var jump = true
                    view.setOnClickListener {
                        // only the first click opens the room again
                        if (jump) {
                            jump = false
                            start(presenter.room, this@EllaVioDetailActivity)
                        }
                    }
                }
            })
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_SIDE)
            .setAppFloatAnimator(AppFloatDefaultAnimator())
            .setGravity(Gravity.END or Gravity.BOTTOM, toDp(-16.0f).toInt(), toDp(-132.0f).toInt())
            .registerCallback(FloatCallbackRegistrar(openProfile, userId, openMessage, openGameCard, this))
            .show()
    }

    /**
     * The service gets the current presenter.room each time, so calls after a room update pass the
     * newest data.
     */
    fun startVoiceService() {
        val intent = Intent(this@EllaVioDetailActivity, TeamVoiceService::class.java)
        intent.putExtra("room", presenter.room)
        startService(intent)
    }

    /**
     * Join announcements need no follow-up, so both outcomes are ignored.
     */
    private class JoinMessageCallback : ResultCallback<Void> {
        override fun onSuccess(data: Void?) {}

        override fun onFailure(errorInfo: ErrorInfo?) {}
    }

    companion object {
        /**
         * Opens the room by id; the screen then loads it through the presenter.
         */
        @JvmStatic
        fun start(roomId: Int, context: Context) {
            launchRoom(OpenEllaVioAction(context, roomId))
        }

        /**
         * Opens the room with a full Room; the float's click handler uses this path.
         */
        fun start(room: Room, context: Context) {
            launchRoom(OpenEllaVioWithRoomAction(context, room))
        }

        /** Leaves the room's channel while the screen still lives, before it finishes. */
        fun exitRoomOnStop(activity: EllaVioDetailActivity) = activity.leaveChannel()

        /**
         * Only runs the given action; the start methods route through it.
         */
        private fun launchRoom(open: () -> Unit) {
            open()
        }
    }
}
