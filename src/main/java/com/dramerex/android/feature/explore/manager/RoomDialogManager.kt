/*
 * Builds, refreshes and tears down the dialogs of a live room screen for one Activity. Each show
 * or update method builds its dialog holder on first use, from the Activity in context and the
 * matching listener field, and keeps it in a field. Later calls only rewrite the views and show
 * the dialog again. Clicks inside the dialogs are wired once, when the dialog is built, through
 * RxBinding click streams whose handlers call the listener fields. When the class is registered as
 * a lifecycle observer, onDestroy dismisses every built dialog and clears the holders, so a later
 * call builds them again. context and every listener a method reads must be assigned before that
 * method first runs.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ThresholdConfig
import app.model.user.AppUtils
import app.gamecard.meet.GameCardTagAdapter
import app.room.dialog.DialogDismissConsumer
import app.room.dialog.GameCardClickHandler
import app.room.dialog.GameCardDialogState
import app.room.dialog.InviteOnMicDialogState
import app.room.dialog.JoinSpecialDialog
import app.room.dialog.LiveEndBindingInflater
import app.room.dialog.MemberDialogState
import app.room.dialog.RoomContributionInfoHolder
import app.room.dialog.RoomEmojiDialog
import app.room.dialog.RoomHostInviteDialog
import app.room.dialog.RoomInformationHelper
import app.room.dialog.RoomIntroductionDialogState
import app.room.dialog.RoomMicPositionClickHandler
import app.room.dialog.RoomMicPositionState
import app.room.dialog.RoomPanelConsumer
import app.room.dialog.RoomPlayMusicDialog
import app.room.dialog.RoomQueueDialog
import app.room.dialog.RoomSettingDialog
import app.room.dialog.RoomShareDialogHolder
import app.room.dialog.RoomSwitchClickHandler
import app.room.dialog.RoomSwitchDialogState
import app.room.dialog.RoomViewerQueueDialog
import app.room.dialog.RoomVolumeDialog
import app.room.dialog.ShareDialogClickConsumer
import app.room.dialog.UserNoOnMicDialogHolder
import app.room.dialog.UserOnMicDialogHolder
import app.room.dialog.ViewerWatchSelfClickHandler
import app.room.dialog.ViewerWatchSelfDialogState
import app.chat.rtm.BooleanListener
import app.chat.rtm.EmojiListener
import app.chat.rtm.IntListListener
import app.chat.rtm.MeetsGameListener
import app.chat.rtm.MemberActionListener
import app.chat.rtm.OnMicMemberActionListener
import app.chat.rtm.MemberListener
import app.chat.rtm.MemberSelectListener
import app.chat.rtm.MessageListener
import app.chat.rtm.RewardBuffListener
import app.chat.rtm.RoomMemberListener
import app.chat.rtm.RoomSeatListener
import app.chat.rtm.RoomSettingItemClickListener
import app.chat.rtm.RtcSessionListener
import app.chat.rtm.RtcStateListener
import app.chat.rtm.RtmStateListener
import app.chat.rtm.SeatIndexListener
import app.chat.rtm.StringListener
import app.chat.rtm.UserListener
import app.chat.rtm.MicApplyListener
import app.chat.rtm.VoidCallback
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomEmojiBinding
import com.dramerex.android.databinding.DialogRoomGameCardBinding
import com.dramerex.android.databinding.DialogRoomIntroductionBinding
import com.dramerex.android.databinding.DialogRoomInviteOnMicBinding
import com.dramerex.android.databinding.DialogRoomLiveEndBinding
import com.dramerex.android.databinding.DialogRoomMicPositionBinding
import com.dramerex.android.databinding.DialogRoomShareBinding
import com.dramerex.android.databinding.DialogRoomSwitchBinding
import com.dramerex.android.databinding.DialogViewerWatchSelfBinding
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.model.Song
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.feature.explore.dialog.SendGiftDialog
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImageCenter
import app.ext.loadImageWithTransform
import app.ext.loadPublicPicture
import app.util.setMemberTypeIcon
import app.util.setMerchantLevelIcon
import app.util.setSexIcon
import app.ext.setVipText

/**
 * Holds no dialog until one is asked for: every holder field starts null and is filled by the
 * first method that needs it. The lateinit listener fields are read at that moment, so reading one
 * that was never assigned throws UninitializedPropertyAccessException. Assigning a new listener
 * after a holder is built does not reach the click handlers already subscribed with the old one.
 */
class RoomDialogManager : LifecycleObserver {

    /**
     * The Activity every dialog is built on. The default strings of showConfirmDialog are also
     * read from it, so it must be set before any call.
     */
    lateinit var context: Activity

    lateinit var onRoomInviteOnMicListener: BooleanListener

    lateinit var onRoomShareListener: RtmStateListener
    /**
     * Built by the first showRoomShare and kept until onDestroy. While it is null, showRoomShare
     * builds it again with the current onRoomShareListener.
     */
    var shareDialogHolder: RoomShareDialogHolder? = null

    var roomHostInviteDialog: RoomHostInviteDialog? = null

    lateinit var onRoomWatchSelfItemOnClick: MemberSelectListener

    /**
     * Shared by updateSong, updatePlayState and showSongDialog. Whichever runs first builds it,
     * and all three then work on the same instance, so a song or play state set by an update
     * appears when the dialog is next shown.
     */
    var playMusicDialog: RoomPlayMusicDialog? = null

    lateinit var onRoomLiveEnd: VoidCallback

    lateinit var onRoomVolumeChange: SeatIndexListener
    /**
     * Built by the first updateVolume, either called directly or through showRoomVolume.
     */
    var volumeDialog: RoomVolumeDialog? = null

    lateinit var onRoomEmojiClickListener: EmojiListener
    /**
     * Built once by showEmojis. updateEmojis only refreshes it and does nothing while it is null.
     */
    var emojiDialog: RoomEmojiDialog? = null

    lateinit var onRoomJoinSpecialListener: StringListener
    var introductionDialogState: RoomIntroductionDialogState? = null

    lateinit var onRoomHostInvite: IntListListener
    var queueDialog: RoomQueueDialog? = null

    lateinit var onRoomTipsConfirmClickListener: MessageListener
    /**
     * Reused by every showConfirmDialog call. Each call overwrites the title, message, buttons and
     * cancelable flag before showing, so nothing from an earlier confirm dialog carries over.
     * onDestroy clears it so it no longer holds the Activity.
     */
    var builder: AlertDialog.Builder? = null

    lateinit var onRoomSettingItemClick: RoomSettingItemClickListener
    /**
     * Built by whichever of updateRoomSettings and showRoomSetting runs first; both use
     * RoomSettingDialog().show with onRoomSettingItemClick.
     */
    var settingDialog: RoomSettingDialog? = null

    lateinit var onRoomMicPositionItemClick: RoomSeatListener
    /**
     * Carries the seat index, the invited flag and the lock flag from showMicPositionDialog to the
     * click handlers that were given this state.
     */
    var micPositionState: RoomMicPositionState? = null

    lateinit var onRoomOnMicUserItemClick: OnMicMemberActionListener
    var userOnMicDialogHolder: UserOnMicDialogHolder? = null

    lateinit var onRoomViewerWatchSelfItemClick: MemberActionListener
    var viewerWatchSelfDialogState: ViewerWatchSelfDialogState? = null

    lateinit var onRoomViewerQueueListener: MicApplyListener
    /**
     * Visible only inside the module. Holds the game card dialog and the card passed to the latest
     * showGameCard.
     */
    internal var gameCardDialogState: GameCardDialogState? = null

    lateinit var onRoomGameCardListener: MeetsGameListener
    lateinit var onRoomPlayMusicDialogListener: RtcSessionListener

    var joinSpecialDialog: JoinSpecialDialog? = null

    lateinit var onRoomInformationCallBack: UserListener
    var contributionInfoDialog: RoomContributionInfoHolder? = null

    var sendGiftDialog: SendGiftDialog? = null

    var viewerQueueDialog: RoomViewerQueueDialog? = null

    lateinit var onRoomNoOnMicUserItemClick: MemberListener

    var userNoOnMicDialogHolder: UserNoOnMicDialogHolder? = null

    var memberDialogState: MemberDialogState? = null

    lateinit var onRoomSwitchItemClick: RtcStateListener
    var roomSwitchDialogState: RoomSwitchDialogState? = null

    lateinit var onRoomSendGift: RewardBuffListener
    var inviteOnMicDialogState: InviteOnMicDialogState? = null

    lateinit var onRoomQueueItemClick: RoomMemberListener
    /**
     * Held directly rather than through a holder. showRoomLiveEnd builds it once and onDestroy
     * releases it.
     */
    var liveEndDialog: BindingDialog<DialogRoomLiveEndBinding>? = null

    var informationHelper: RoomInformationHelper? = null

    /**
     * Both buttons report the same message back through onRoomTipsConfirmClickListener, so that listener must be
     * non-null by the time either button is pressed.
     */
    fun showConfirmDialog(
        title: String = context.getString(R.string.room_tips),
        content: String,
        negativeText: String = context.getString(R.string.no),
        positiveText: String = context.getString(R.string.yes),
        message: Message,
        cancelable: Boolean = false
    ) {
        // Showing a dialog on a destroyed Activity fails, so the call is dropped silently once the
        // Activity is gone. Nothing is queued for later.
        if (!context.isDestroyed) {
            // The builder is made once with the Team_Dialog style and then reused.
            // AlertDialog.Builder.show() creates a fresh dialog on each call, so the same builder
            // can back several confirm dialogs in turn.
            builder = builder ?: AlertDialog.Builder(
                context,
                R.style.Team_Dialog
            )
            builder!!.run {
                // Example: with only content and message passed, the title falls back to room_tips
                // and the buttons to no and yes. Because cancelable defaults to false, back and
                // outside touches do not close the dialog.
                setTitle(
                    title
                ).setMessage(
                    content
                ).setNegativeButton(
                    negativeText
                ) { _, _ ->
                    onRoomTipsConfirmClickListener.onMessageRejected(message)
                }.setPositiveButton(
                    positiveText
                ) { _, _ ->
                    onRoomTipsConfirmClickListener.onMessageAccepted(message)
                }.setCancelable(
                    cancelable
                ).show()
            }
        }
    }

    /**
     * Shows the sheet for one seat, building it on the first call. Example: position 3, isOpen
     * true, micState true and isWaitMic false give the mic_position title formatted with 3, the
     * open_position label, and a visible mic button labelled open_the_mic, and they set isLocked
     * to true. With isWaitMic true, the mic button is hidden, the online button shows only when
     * isOpen is false, and isLocked keeps its last value.
     */
    fun showMicPositionDialog(
        position: Int,
        isOpen: Boolean,
        micState: Boolean,
        isWaitMic: Boolean = false
    ) {

        if (micPositionState == null) {
            // The listener is copied once here, so all three buttons keep reporting to the
            // listener that was set when the sheet was built.
            val itemClick = onRoomMicPositionItemClick
            micPositionState = RoomMicPositionState().also { state ->
                state.context = this@RoomDialogManager.context
                // bindingRef is assigned inside the state's also block, so the binding exists
                // before the click subscriptions below read it.
                state.bindingRef =
                    BindingDialog(this@RoomDialogManager.context, DialogRoomMicPositionBinding::inflate).apply {
                        create()
                        showAtBottom()
                        setCornerRadii(24, 24, 0, 0)
                        setBackgroundColor(R.color.color_120E1B_all)
                        applyBackground()
                        setDismissOnClick(R.id.roomMicPositionClose)
                    }
                state.bindingRef?.binding?.apply {
                    // All three buttons use RoomMicPositionClickHandler. Each instance gets its
                    // own view plus the shared binding and state, and every later call rewrites
                    // that state before the sheet is shown.
                    listOf(roomMicPositionOnline, roomMicPositionLeave, roomMicPositionMic).forEach { view ->
                        view?.clicks()?.subscribe(
                            RoomMicPositionClickHandler(view, this, itemClick, state),
                            ClickErrorLogger
                        )
                    }
                }
            }
        }
        // Runs on every call, so the seat, the invited flag and the labels match the latest
        // arguments before the sheet is shown.
        micPositionState!!.apply {
            seatIndex = position
            this.isInvited = isOpen
            bindingRef?.binding?.apply {
                roomMicPositionTitle.text =
                    this@RoomDialogManager.context.getString(R.string.mic_position, position)
                roomMicPositionLeave.text =
                    this@RoomDialogManager.context.getString(if (isOpen) R.string.open_position else R.string.close_position)
                // The online button's visibility is set only on this branch. On the other branch
                // it stays as the previous call left it.
                if (isWaitMic) {
                    roomMicPositionMic.visibility = View.GONE
                    roomMicPositionOnline.visibility = if (!isOpen) View.VISIBLE else View.GONE
                } else {
                    isLocked = micState
                    roomMicPositionMic.visibility = View.VISIBLE
                    roomMicPositionMic.text =
                        this@RoomDialogManager.context.getString(if (micState) R.string.open_the_mic else R.string.turn_off_the_mic)
                }
            }
        }.bindingRef!!.show()
    }

    /**
     * Refreshes the music dialog's song and play state without showing it. showSongDialog does the
     * same and then shows the dialog.
     */
    fun updateSong(
        playSong: Song,
        playing: Boolean
    ) {
        // Builds the shared music dialog with onRoomPlayMusicDialogListener if no other method has
        // built it yet.
        if (playMusicDialog == null) {
            playMusicDialog = RoomPlayMusicDialog().apply {
                setup(this@RoomDialogManager.context, onRoomPlayMusicDialogListener)
            }
        }
        playMusicDialog!!.showSong(playSong, playing)
    }

    /**
     * Changes only the play flag and the play button image; the song stays as it was.
     */
    fun updatePlayState(
        playing: Boolean
    ) {
        if (playMusicDialog == null) {
            playMusicDialog = RoomPlayMusicDialog().apply {
                setup(this@RoomDialogManager.context, onRoomPlayMusicDialogListener)
            }
        }
        playMusicDialog!!.apply {
            this.playing = playing
            // While playing, the button shows the stop icon, so a press reads as stop. While
            // paused, it shows the start icon.
            if (playing) {
                dialog!!.setImage(
                    R.id.iv_play_music_start_play,
                    R.mipmap.icon_play_music_stop
                )
            } else {
                dialog!!.setImage(
                    R.id.iv_play_music_start_play,
                    R.mipmap.icon_play_music_start
                )
            }
        }
    }

    /**
     * Rewrites the settings sheet from the room state, building the sheet on the first call.
     */
    fun updateRoomSettings(
        room: Room,
        hide: Boolean,
        bgm: Boolean
    ) {

        if (settingDialog == null) {
            settingDialog = RoomSettingDialog().show(context, onRoomSettingItemClick)
        }
        settingDialog!!.dialog?.binding?.apply {
            // hide flips the pair of mic buttons: true shows cancelMicApply and hides applyMic,
            // false does the reverse, so exactly one of them is visible.
            cancelMicApply.visibility = if (hide) View.VISIBLE else View.GONE
            applyMic.visibility = if (hide) View.GONE else View.VISIBLE

            // bgm true hides the password status and its arrow together.
            roomPasswordStatus.visibility = if (bgm) View.GONE else View.VISIBLE
            roomPasswordStatusArrow.visibility = if (bgm) View.GONE else View.VISIBLE

            // The cancel queuing row is shown only while room.isQueueUp is true.
            cancelQueuing.visibility = if (!room.isQueueUp) View.GONE else View.VISIBLE

            // Both background music icons follow ThresholdConfig.enabled in the same way: silence
            // while it is true, sound while it is false.
            openBgmIcon.setImageResource(if (ThresholdConfig.enabled) R.mipmap.room_set_silence else R.mipmap.room_set_sound)
            closeBgmIcon.setImageResource(if (!ThresholdConfig.enabled) R.mipmap.room_set_sound else R.mipmap.room_set_silence)
        }
    }

    /**
     * Sets the slider and the number beside it to the same value; for example, 40 puts the slider
     * at 40 and the label at "40". The first call builds the sheet with onRoomVolumeChange.
     */
    fun updateVolume(
        currentVolume: Int
    ) {
        if (volumeDialog == null) {
            volumeDialog = RoomVolumeDialog().apply {
                show(this@RoomDialogManager.context, onRoomVolumeChange)
            }
        }
        // Both views are rewritten on every call, including the call that builds the sheet.
        volumeDialog!!.apply {
            dialog!!.binding.roomVolumeProgress.progress = currentVolume
            dialog!!.binding.roomVolume.text = currentVolume.toString()
        }
    }

    /**
     * Replaces the grid's items with list and shows the sheet, building it on the first call.
     */
    fun showEmojis(
        list: List<Emoji>
    ) {
        if (emojiDialog == null) {
            val listener = onRoomEmojiClickListener
            this.emojiDialog = RoomEmojiDialog().also { state ->
                state.dialog = BindingDialog(this@RoomDialogManager.context, DialogRoomEmojiBinding::inflate).apply {
                    create()
                    showAtBottom()
                }
                state.dialog?.apply {
                    setBackgroundColor(R.color.color_120E1B_all)
                    setDismissOnClick(R.id.iv_close_emoji_dialog)
                }?.apply {
                    setCornerRadii(24, 24, 0, 0)
                    // Fixes the sheet height at 268dp, converted to pixels for the device's
                    // density, by rewriting the window's layout attributes.
                    window?.attributes = window?.attributes?.also { it.height = AppUtils.dpToPx(getContext(), 268f) }
                }
                state.dialog?.binding?.rvEmoji?.apply {
                    // The grid has six columns; for example, 14 emojis fill two full rows and two
                    // cells of a third row.
                    layoutManager = GridLayoutManager(this@RoomDialogManager.context, 6)
                    adapter = state.adapter
                }
                // Item clicks go to the state's onEmojiItemClick together with the listener
                // captured when the sheet was built.
                state.adapter.setOnItemClickListener { adapter, view, position ->
                    state.onEmojiItemClick(listener, adapter, view, position)
                }
            }
        }
        // setList replaces the whole list on each call. The safe calls make both lines do nothing
        // if the holder or its dialog is missing.
        emojiDialog?.adapter?.setList(list)
        emojiDialog?.dialog?.show()
    }

    /**
     * One centered dialog serves two prompts. isInvite true is the host's invitation to take a
     * mic, with reject and agree; false is the end-of-game prompt to send gifts, with not now and
     * send gifts. In both modes, the confirm button reports to onRoomInviteOnMicListener through a
     * DialogDismissConsumer that also receives the state, and autoClose records which mode is
     * showing.
     */
    fun showInviteOnMic(isInvite: Boolean) {
        if (inviteOnMicDialogState == null) {
            val listener = onRoomInviteOnMicListener
            inviteOnMicDialogState = InviteOnMicDialogState().also { state ->
                state.context = this@RoomDialogManager.context
                state.binding =
                    BindingDialog(this@RoomDialogManager.context, DialogRoomInviteOnMicBinding::inflate).apply {
                        create()
                        showAtCenter()
                        setCornerRadii(8, 8, 8, 8)
                        setBackgroundColor(R.color.color_302F3D_all)
                        applyBackground()
                        setDismissOnClick(R.id.invite_cancel)
                    }
                // Only the confirm button is subscribed here; the cancel button is tied to
                // dismissal by setDismissOnClick above.
                listOf(state.binding!!.binding.inviteOk).forEach { view ->
                    view?.clicks()?.subscribe(
                        DialogDismissConsumer(view, listener, state),
                        ClickErrorLogger
                    )
                }
            }
        }
        inviteOnMicDialogState!!.apply {
            this.autoClose = isInvite
            val iconResId: Int
            val title: String
            val message: String
            val leftText: String
            val rightText: String
            if (isInvite) {
                iconResId = R.mipmap.ic_room_invite_on_mic
                // Inside apply, context resolves to the state's context, which was set to the same
                // Activity when the dialog was built.
                title = context.getString(R.string.invitation)
                message = context.getString(R.string.host_invite_user_title)
                leftText = context.getString(R.string.reject)
                rightText = context.getString(R.string.agree)
            } else {
                iconResId = R.mipmap.ic_room_reward_guide
                title = context.getString(R.string.game_complete)
                message = context.getString(R.string.end_game_gift_guide_tips)
                leftText = context.getString(R.string.not_now)
                rightText = context.getString(R.string.send_gifts)
            }
            binding!!.binding.apply {
                inviteDialogPic.setBackgroundResource(iconResId)
                inviteDialogTitle.text = title
                inviteDialogContent.text = message
                inviteOk.text = rightText
                inviteCancel.text = leftText
            }
        }.binding!!.show()
    }

    /**
     * Runs the same refresh as updateSong and then shows the dialog.
     */
    fun showSongDialog(
        playSong: Song,
        playing: Boolean
    ) {
        if (playMusicDialog == null) {
            playMusicDialog = RoomPlayMusicDialog().apply {
                setup(this@RoomDialogManager.context, onRoomPlayMusicDialogListener)
            }
        }
        playMusicDialog!!.showSong(playSong, playing)
        playMusicDialog!!.dialog!!.show()
    }

    /**
     * A null gameInfo shows the empty state: the empty layout is visible, the card and the cancel
     * button are hidden, and confirm is labelled add_card. A non-null card shows its image, game
     * type name and tags, with the cancel button visible and confirm labelled send.
     */
    fun showGameCard(gameInfo: UserMeetsGameInfo?) {
        if (gameCardDialogState == null) {
            val listener = onRoomGameCardListener
            gameCardDialogState = GameCardDialogState().also { info ->
                info.context = context
                info.dialog =
                    BindingDialog(context, DialogRoomGameCardBinding::inflate).apply {
                        create()
                        showAtBottom()
                        setCornerRadii(24, 24, 0, 0)
                        setBackgroundColor(R.color.color_120E1B_all)
                        applyBackground()
                        setDismissOnClick(R.id.iv_close_game_card)
                    }
                info.dialog!!.binding.apply {
                    listOf(cancelView, confirmView).forEach { view ->
                        view?.clicks()?.subscribe(
                            GameCardClickHandler(view, this, info, listener),
                            ClickErrorLogger
                        )
                    }
                }
            }
        }
        // Stored on the state before the views are touched. The click handlers were given this
        // same state object when the dialog was built.
        gameCardDialogState!!.gameInfo = gameInfo
        gameCardDialogState!!.dialog!!.binding.apply {
            lEmptyGameCard.visibility = if (gameInfo == null) View.VISIBLE else View.GONE
            lRoomGameCard.visibility = if (gameInfo != null) View.VISIBLE else View.GONE
            cancelView.visibility = if (gameInfo != null) View.VISIBLE else View.GONE
            if (gameInfo == null) {
                confirmView.text = context.getString(R.string.add_card)
            } else {
                confirmView.text = context.getString(R.string.send)
                ivGameCardGame.loadImageWithTransform(
                    gameInfo.gameImg,
                    8,
                    placeholder = R.mipmap.ic_default_cover_square
                )
                tvGameCardGameName.text = gameInfo.gameTypeName
                // Every call makes a new tag adapter from the card's item data, replacing the
                // previous adapter.
                tagGameCardFlowLayout.adapter =
                    GameCardTagAdapter(gameInfo.setItemData())
            }
        }
        gameCardDialogState!!.dialog!!.show()
    }


    /**
     * Shows the room introduction page in a web view inside a centered dialog; the dialog is built
     * only once.
     */
    fun showRoomIntroduction(url: String){
        if (introductionDialogState == null) {
            introductionDialogState = RoomIntroductionDialogState().also { info ->
                info.binding =
                    BindingDialog(context, DialogRoomIntroductionBinding::inflate).apply {
                        create()
                        showAtCenter()
                        setBackgroundColor(R.color.color_23223A_all)
                        setCornerRadii(8, 8, 8, 8)
                        setDismissOnClick(R.id.iv_close_room_introduction)
                    }
            }
        }
        (introductionDialogState!!.binding!!.findView(R.id.room_introduction_web_view) as WebView).apply {
            // JavaScript and DOM storage are turned on for the page, and these settings are
            // applied again on every call.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
            // With a WebViewClient set, links the page opens load inside this view instead of
            // being handed to a browser app.
            webViewClient = WebViewClient()
            // The theme is appended as a query string; for example, a url ending in /intro loads
            // /intro?theme=dark.
            loadUrl("$url?theme=dark")
        }
        introductionDialogState!!.binding!!.show()
    }

    /**
     * Bottom share sheet, 192dp tall, with two options, contact and more. Both go through
     * ShareDialogClickConsumer to onRoomShareListener.
     */
    fun showRoomShare(){
        if (shareDialogHolder == null) {
            val listener = onRoomShareListener
            shareDialogHolder = RoomShareDialogHolder().also { info ->
                info.bindingRef =
                    BindingDialog(context, DialogRoomShareBinding::inflate).apply {
                        create()
                        showAtBottom()
                    }
                info.bindingRef?.apply {
                    setBackgroundColor(R.color.color_120E1B_all)
                    setDismissOnClick(R.id.iv_close_share_dialog)
                }?.apply {
                    setCornerRadii(24, 24, 0, 0)
                    window?.attributes = window?.attributes?.also { it.height = AppUtils.dpToPx(getContext(), 192f) }
                }
                info.bindingRef?.binding?.apply {
                    listOf(tvRoomShareContact, tvRoomShareMore).forEach { view ->
                        view?.clicks()?.subscribe(
                            ShareDialogClickConsumer(view, this, listener, info),
                            ClickErrorLogger
                        )
                    }
                }
            }
        }
        // Nothing is shown if the holder's dialog reference has been cleared.
        shareDialogHolder?.bindingRef?.show()
    }

    /**
     * Shows the bottom sheet with the pack up and leave options, both handled by
     * RoomSwitchClickHandler with onRoomSwitchItemClick. Nothing in the sheet changes between
     * calls.
     */
    fun showRoomSwitch(
    ){
        if (roomSwitchDialogState == null) {
            val listener = onRoomSwitchItemClick
            roomSwitchDialogState = RoomSwitchDialogState().also { info ->
                info.dialog =
                    BindingDialog(context, DialogRoomSwitchBinding::inflate).apply {
                        create()
                        showAtBottom()
                        setCornerRadii(24, 24, 0, 0)
                        setBackgroundColor(R.color.color_120E1B_all)
                        applyBackground()
                        setDismissOnClick(R.id.roomSwitchClose)
                    }
                info.dialog?.binding?.apply {
                    listOf(roomSwitchPackUp, roomSwitchLeave).forEach { view ->
                        view?.clicks()?.subscribe(
                            RoomSwitchClickHandler(view, this, listener, info),
                            ClickErrorLogger
                        )
                    }
                }
            }
        }
        roomSwitchDialogState!!.dialog!!.show()
    }

    // A holder is released only when its dialog was created.
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cleared first, so the cached builder no longer keeps the Activity.
        builder = null
        // Every block below follows the same order: dismiss the dialog, clear the holder's
        // reference to it, then drop the holder. The next show call therefore builds a fresh one.
        if (roomSwitchDialogState?.dialog != null) {
            roomSwitchDialogState?.dialog?.run { dismiss() }
            roomSwitchDialogState?.dialog = null
            roomSwitchDialogState = null
        }

        if (userNoOnMicDialogHolder?.binding != null) {
            userNoOnMicDialogHolder?.binding?.apply {
                dismiss()
            }
            userNoOnMicDialogHolder?.binding = null
            userNoOnMicDialogHolder = null
        }

        if (inviteOnMicDialogState?.binding != null) {
            inviteOnMicDialogState?.binding?.run { dismiss() }
            inviteOnMicDialogState?.binding = null
            inviteOnMicDialogState = null
        }

        if (gameCardDialogState?.dialog != null) {
            gameCardDialogState?.dialog?.run { dismiss() }
            gameCardDialogState?.dialog = null
            gameCardDialogState = null
        }

        if (joinSpecialDialog?.bindingRef != null) {
            joinSpecialDialog?.bindingRef?.run {
                dismiss()
            }
            joinSpecialDialog?.bindingRef = null
            joinSpecialDialog = null
        }

        if (micPositionState?.bindingRef != null) {
            micPositionState?.bindingRef?.run {
                dismiss()
            }
            micPositionState?.bindingRef = null
            micPositionState = null
        }

        if (informationHelper?.dialogBinding != null) {
            informationHelper?.dialogBinding?.run { dismiss() }
            informationHelper?.dialogBinding = null
            informationHelper = null
        }

        if (userOnMicDialogHolder?.binding != null) {
            userOnMicDialogHolder?.binding?.run { dismiss() }
            userOnMicDialogHolder?.binding = null
            userOnMicDialogHolder = null
        }

        if (memberDialogState?.binding != null) {
            memberDialogState?.binding?.run { dismiss() }
            memberDialogState?.binding = null
            memberDialogState = null
        }

        if (viewerWatchSelfDialogState?.dialog != null) {
            viewerWatchSelfDialogState?.dialog?.run { dismiss() }
            viewerWatchSelfDialogState?.dialog = null
            viewerWatchSelfDialogState = null
        }

        if (queueDialog?.dialog != null) {
            queueDialog?.dialog?.run { dismiss() }
            queueDialog?.dialog = null
            queueDialog = null
        }

        if (volumeDialog?.dialog != null) {
            volumeDialog?.dialog?.run { dismiss() }
            volumeDialog?.dialog = null
            volumeDialog = null
        }

        if (settingDialog?.dialog != null) {
            settingDialog?.dialog?.run { dismiss() }
            settingDialog?.dialog = null
            settingDialog = null
        }

        if (viewerQueueDialog?.dialog != null) {
            viewerQueueDialog?.dialog?.run { dismiss() }
            viewerQueueDialog?.dialog = null
            viewerQueueDialog = null
        }

        // The live end dialog has no holder, so the field itself is dismissed and cleared.
        if (liveEndDialog != null) {
            liveEndDialog?.run { dismiss() }
            liveEndDialog = null
        }

        if (sendGiftDialog?.bindingDialog != null) {
            sendGiftDialog?.bindingDialog?.run { dismiss() }
            sendGiftDialog?.bindingDialog = null
            sendGiftDialog = null
        }

        if (roomHostInviteDialog?.dialog != null) {
            roomHostInviteDialog?.dialog?.run { dismiss() }
            roomHostInviteDialog?.dialog = null
            roomHostInviteDialog = null
        }

        if (playMusicDialog?.dialog != null) {
            playMusicDialog?.dialog?.run { dismiss() }
            playMusicDialog?.dialog = null
            playMusicDialog = null
        }

        if (introductionDialogState?.binding != null) {
            introductionDialogState?.binding?.run { dismiss() }
            introductionDialogState?.binding = null
            introductionDialogState = null
        }

        if (contributionInfoDialog?.binding != null) {
            contributionInfoDialog?.binding?.run { dismiss() }
            contributionInfoDialog?.binding = null
            contributionInfoDialog = null
        }

        if (shareDialogHolder?.bindingRef != null) {
            shareDialogHolder?.bindingRef?.run { dismiss() }
            shareDialogHolder?.bindingRef = null
            shareDialogHolder = null
        }

        if (emojiDialog?.dialog != null) {
            emojiDialog?.dialog?.run { dismiss() }
            emojiDialog?.dialog = null
            emojiDialog = null
        }
    }


    /**
     * Profile sheet for a member. isMe true hides the report and chat buttons and shows stand up;
     * false does the opposite.
     */
    fun showViewerWatchSelf(member: Member, isMe: Boolean) {
        if (viewerWatchSelfDialogState == null) {
            val listener = onRoomViewerWatchSelfItemClick
            viewerWatchSelfDialogState = ViewerWatchSelfDialogState().also { info ->
                info.context = context
                info.dialog = BindingDialog(context, DialogViewerWatchSelfBinding::inflate).apply {
                    create()
                    showAtBottom()
                    setBackgroundColor(R.color.color_120E1B_all)
                    setCornerRadii(24, 24, 0, 0)
                    setDismissOnClick(R.id.roomDialogUserClose)
                }

                info.dialog!!.binding.apply {
                    // These six views each get a ViewerWatchSelfClickHandler instance, which
                    // receives the view, the binding, the listener and the shared state.
                    listOf(
                        roomHeadGroup.roomDialogUserHead,
                        roomHeadGroup.roomDialogUserReport,
                        roomViewerWatchSelfStandUp,
                        roomBottomGroup.roomDialogUserFollow,
                        roomBottomGroup.roomDialogUserMore,
                        roomBottomGroup.roomDialogUserGift
                    ).forEach { view ->
                        view?.clicks()?.subscribe(
                            ViewerWatchSelfClickHandler(view, this, listener, info),
                            ClickErrorLogger
                        )
                    }
                }
            }
        }
        val state = viewerWatchSelfDialogState!!
        // The member is stored on the same state object the click handlers were given, before the
        // views are filled.
        state.member = member
        state.dialog?.binding?.apply {
            // Inside with, names are looked up on roomHeadGroup first and then on the outer
            // binding, so roomBottomGroup and the card layouts still resolve.
            with(roomHeadGroup) {
                roomDialogUserReport.visibility = if (isMe) View.GONE else View.VISIBLE
                roomBottomGroup.roomDialogUserChat.visibility = if (isMe) View.GONE else View.VISIBLE
                roomViewerWatchSelfStandUp.visibility = if (isMe) View.VISIBLE else View.GONE
                roomDialogUserHead.loadImageCenter(member.headImg)
                roomDialogUserVipHead.loadPublicPicture(member.userAvatarFrame)
                // The button names the action to take, so a member who is already followed gets
                // unfollow.
                roomBottomGroup.roomDialogUserFollow.text =
                    state.context.getString(if (member.isFollow) R.string.unfollow else R.string.follow)
                // Cards show only when the list is non-null and has at least one entry; a null
                // list and an empty list both lead to the no-card layout.
                val showCard = member.cards?.isNotEmpty() == true
                roomOnMicUserLayout.visibility = if (showCard) View.VISIBLE else View.GONE
                tvUserCardGame.visibility = if (showCard) View.VISIBLE else View.GONE
                headGameCardFlowLayout.visibility = if (showCard) View.VISIBLE else View.GONE
                roomOnMicUserNoCardLayout.visibility = if (showCard) View.GONE else View.VISIBLE
                // The two layouts repeat the name, sex, member type, level and legends fields.
                // Only the visible layout is filled, and the hidden one keeps its old values.
                if (!showCard) {
                    roomOnMicNoCardUserName.setVipText(member.memberType, member.name)
                    roomOnMicNoCardUserSex.setSexIcon(member)
                    roomOnMicNoCardUserVipFlag.setMemberTypeIcon(member)
                    roomOnMicNoCardLevelFlag.setMerchantLevelIcon(member)
                    roomOnMicNoCardLegendsFlag.visibility = if (member.isLegends) View.VISIBLE else View.GONE
                } else {
                    roomOnMicUserName.setVipText(member.memberType, member.name)
                    roomOnMicUserSex.setSexIcon(member)
                    roomOnMicUserVipFlag.setMemberTypeIcon(member)
                    roomOnMicLevelFlag.setMerchantLevelIcon(member)
                    roomOnMicLegendsFlag.visibility = if (member.isLegends) View.VISIBLE else View.GONE
                    // Only the first card is shown; for example, a member with two cards gets the
                    // first card's game type name and tags.
                    tvUserCardGame.text = member.cards[0].gameTypeName
                    headGameCardFlowLayout.adapter =
                        GameCardTagAdapter(member.cards[0].setItemData(), true)
                }
            }
        }
        viewerWatchSelfDialogState!!.dialog!!.show()
    }

    /**
     * Asked on back and on the close button: leave the room, keep it running in the float, or
     * stay. Leaving goes through onRoomLiveEnd, floating through onRoomSwitchItemClick.onStarted.
     */
    fun showExitDialog() {
        // A new builder is made each time and is not kept in builder, so this dialog never shares
        // settings with showConfirmDialog. The cancel button has no listener and only closes the
        // dialog.
        if (!context.isDestroyed) {
            AlertDialog.Builder(context, R.style.Team_Dialog)
                .setTitle(R.string.room_tips)
                .setMessage(R.string.room_exit_hint)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.room_minimize) { _, _ -> onRoomSwitchItemClick.onStarted() }
                .setPositiveButton(R.string.room_exit) { _, _ -> onRoomLiveEnd.onConfirm() }
                .show()
        }
    }

    /**
     * The end-of-room summary: the room's game, its highest online count, its contribution and
     * how many started the game. Closing it leaves through onRoomLiveEnd.
     */
    fun showRoomLiveEnd(room: Room) {
        // Built once; the close button is subscribed with the listener copied at that moment.
        if (liveEndDialog == null) {
            val listener = onRoomLiveEnd
            liveEndDialog = BindingDialog(context, LiveEndBindingInflater).apply {
                create()
                showAtCenter()
                setCornerRadii(8, 8, 8, 8)
                setBackgroundColor(R.color.color_302F3D_all)
                applyBackground()
                // Not cancelable, so back and outside touches leave the dialog open; only the
                // close button ends it.
                setCancelable(false)
                binding.roomLiveEndClose.clicks().subscribe(RoomPanelConsumer(binding.roomLiveEndClose, listener), ClickErrorLogger)
            }
        }
        // The figures are refreshed on every call; for example, a room whose gameStartUsers holds
        // 5 users shows 5 in the meet count.
        liveEndDialog!!.binding.apply {
            roomLiveEndTitle.text = room.name
            roomLiveEndGame.text = room.productName
            roomLiveEndHighest.text = room.onlineNum.toString()
            roomLiveEndIncome.text = room.contribution.toString()
            tvLiveMeetCount.text = room.gameStartUsers.size.toString()
        }
        liveEndDialog!!.show()
    }

    /** Opens the room setting sheet, built as updateRoomSettings builds it. */
    fun showRoomSetting() {
        // Built with the same call that updateRoomSettings uses, but without the room-specific
        // view updates.
        if (settingDialog == null) {
            settingDialog = RoomSettingDialog().show(context, onRoomSettingItemClick)
        }
        settingDialog!!.dialog!!.show()
    }

    /** Opens the volume sheet at the current volume. */
    fun showRoomVolume() {
        // A built sheet already shows it: the slider, setMuted and the first build keep it.
        if (volumeDialog == null) updateVolume(ThresholdConfig.maxTip)
        volumeDialog!!.dialog!!.show()
    }

    /** Refreshes the emoji grid without showing it. */
    fun updateEmojis(list: List<Emoji>) {
        // Only touches an emoji sheet that showEmojis has built. Before that, the list is dropped
        // and nothing is shown.
        emojiDialog?.adapter?.setList(list)
    }
}
