/*
 * Decides how the user gets into a voice room and drives the requests and screens for it.
 * enterRoom and resumeRoom check the float windows, ThresholdConfig.level and whether the user is
 * the anchor, then either open EllaVioDetailActivity or call checkUserInVoice, whose consumer
 * chain fetches the room and calls back into handleRoomEntry. activity, roomId and dialog are
 * shared state that the entry methods set and the callbacks read, so an entry method must run
 * first. Subscriptions gather in one CompositeDisposable that onDestroy disposes together with the
 * dialog.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.ApiClient
import app.account.RoomApi
import app.api.ThresholdConfig
import app.helper.KeyboardHelper
import app.model.user.AppUtils.getUserId
import app.room.dialog.SetPasswordBindingInflater
import app.room.dialog.VerificationCodeCallback
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.CompatActivityErrorConsumer
import app.chat.rtm.DaggerActivityErrorConsumer
import app.chat.rtm.RoomPasswordSubmitter
import app.chat.rtm.RoomResponseHandler
import app.chat.rtm.CompatActivityRoomResponseHandler
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import app.ui.dialog.BindingDialog
import app.util.CommonUtils as Outlines
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.DialogSetPasswordLayoutBinding
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.lzf.easyfloat.EasyFloat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RoomManager : LifecycleObserver {

    /**
     * Built once per manager by ApiClient.createService; the detail consumers read it to send the
     * room detail request.
     */
    val roomService: RoomApi = ApiClient.createService(RoomApi::class.java)
    /**
     * Set only by enterRoom, openRoom and resumeRoom. enterVoiceRoom, handleRoomEntry, showHintView and
     * enterRoomAfterDismiss do nothing while it is null.
     */
    var activity: Activity? = null
    /**
     * Room id that the detail request and enterRoomAfterDismiss use; only enterRoom writes it, so
     * resumeRoom and openRoom keep the previous value.
     */
    var roomId = 0
    /**
     * Created lazily by addDisposable; after onDestroy it stays non-null but disposed, so
     * CompositeDisposable disposes anything added later at once.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Password dialog, built for the first locked room and reused after that; onDestroy dismisses
     * it and drops it.
     */
    private var dialog: BindingDialog<DialogSetPasswordLayoutBinding>? = null

    /**
     * The consumer classes call this too, tying their own requests to this manager's lifetime.
     */
    fun addDisposable(disposable: Disposable) {
        if (disposables == null) disposables = CompositeDisposable()
        disposables?.add(disposable)
    }

    /**
     * Trace: with neither call float, level 0 and the user not the anchor, roomId 42 with no
     * ROOM_TAG float gives a null tag, 42 != null holds, and enterVoiceRoom runs; a ROOM_TAG float
     * tagged 42 opens EllaVioDetailActivity directly.
     */
    fun enterRoom(activity: Activity, roomId: Int) {
        this.activity = activity
        this.roomId = roomId
        // rooms cannot be joined while a call float window is shown or a call is active
        if (EasyFloat.getAppFloatView("CALL_VOICE_TAG") == null && EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") == null
            && ThresholdConfig.level == 0
        ) {
            // An anchor with a ROOM_TAG float gets in only when roomId equals that float's tag and
            // gets a toast otherwise; with no float, ChatRoomManager.leaveRoom runs before
            // enterVoiceRoom.
            if (ChatRoomManager.chatData.isAnchorMyself()) {
                if (EasyFloat.getAppFloatView("ROOM_TAG") != null) {
                    // The tag is Any?, so this is equality on the boxed value: an Int tag 42
                    // matches roomId 42, while a String "42" never does.
                    if (roomId != EasyFloat.getAppFloatView("ROOM_TAG")?.tag) {
                        kotlin.run {
                            if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.anchor_live_join_room_tips))
                        }
                    } else {
                        EllaVioDetailActivity.start(roomId, activity)
                    }
                } else {
                    ChatRoomManager.leaveRoom()
                    enterVoiceRoom()
                }
            } else {
                if (roomId != EasyFloat.getAppFloatView("ROOM_TAG")?.tag) {
                    enterVoiceRoom()
                } else {
                    EllaVioDetailActivity.start(roomId, activity)
                }
            }
        } else {
            kotlin.run {
                if (!activity.isDestroyed) showToastIfNotEmpty(activity, EpalApplication.instance!!.getString(R.string.can_not_use_voice_hint))
            }
        }
    }

    /**
     * Reopens the room behind the ROOM_TAG float window. Unlike enterRoom, it does not change
     * roomId.
     */
    fun resumeRoom(activity: Activity) {
        // roomId is kept, so later callbacks such as enterRoomAfterDismiss use the last id that
        // enterRoom set.
        this.activity = activity
        if (EasyFloat.getAppFloatView("CALL_VOICE_TAG") == null && EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") == null
            && ThresholdConfig.level == 0
        ) {
            if (ChatRoomManager.chatData.isAnchorMyself()) {
                if (EasyFloat.getAppFloatView("ROOM_TAG") != null) {
                    // The tag is read through its string form, so tag 42 becomes "42" and then 42;
                    // the ROOM_TAG check just above keeps it from being "null".
                    EllaVioDetailActivity.start("${ EasyFloat.getAppFloatView("ROOM_TAG")?.tag}".toInt(), activity)
                }
            } else {
                // Non-anchors run checkUserInVoice and pass this manager to RoomResponseHandler or
                // CompatActivityRoomResponseHandler; a destroyed activity skips the loading view
                // but the request still goes out.
                activity?.let { activity->
                    if (activity is AbsDaggerCompatActivity) {
                        if (!activity.isDestroyed) activity.showLoading()
                        val dismissAction = DaggerCloseLoadingAction(activity)
                        val disposable = roomService.checkUserInVoice()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RoomResponseHandler<Any>(null, dismissAction, null, this@RoomManager),
                                DaggerActivityErrorConsumer<Any>(dismissAction, activity))
                        addDisposable(disposable)
                    }

                    // Two separate ifs rather than else: which branch runs depends on the base
                    // class the activity extends.
                    if (activity is AbsCompatActivity) {
                        if (!activity.isDestroyed) activity.showLoading()
                        val dismissAction = CompatCloseLoadingAction(activity)
                        val disposable = roomService.checkUserInVoice()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CompatActivityRoomResponseHandler<Any>(null, dismissAction, null, this@RoomManager),
                                CompatActivityErrorConsumer<Any>(dismissAction, activity))
                        addDisposable(disposable)
                    }
                }

            }
        } else {
            kotlin.run {
                if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.can_not_use_voice_hint))
            }
        }
    }

    /**
     * Shows loading, then calls checkUserInVoice. On success the detail consumer fetches the room
     * for roomId and passes it to handleRoomEntry. The loading callback runs on success and on
     * failure alike. Nothing happens if activity is null or of neither base type.
     */
    fun enterVoiceRoom() {
        activity?.let { activity ->
            if (activity is AbsDaggerCompatActivity) {
                // Loading is shown only for a live activity, but the request is sent either way;
                // closeLoading checks isDestroyed again before dismiss2.
                if (!activity.isDestroyed) activity.showLoading()
                val closeLoading = DaggerCloseLoadingCallback(activity)
                // DaggerRoomDetailConsumer gets no next callback, so on success it starts the room
                // detail request for roomId itself.
                val disposable = roomService.checkUserInVoice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DaggerRoomDetailConsumer<Any>(onFinish = closeLoading, manager = this, activity = activity),
                        DaggerRoomDetailErrorConsumer<Any>(onFinish = closeLoading, activity = activity))
                addDisposable(disposable)
            }

            if (activity is AbsCompatActivity) {
                if (!activity.isDestroyed) activity.showLoading()
                val closeLoading = CompatCloseLoadingCallback(activity)
                val disposable = roomService.checkUserInVoice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompatRoomDetailConsumer<Any>(onFinish = closeLoading, manager = this, activity = activity),
                        CompatRoomDetailErrorConsumer<Any>(onFinish = closeLoading, activity = activity))
                addDisposable(disposable)
            }
        }
    }

    /**
     * Makes the password hint visible in the current dialog; nothing happens while the dialog is
     * not built yet or the activity is destroyed.
     */
    fun showHintView() {
        activity?.let { activity ->
            if (!activity.isDestroyed) {
                dialog?.binding?.passwordHint?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dismisses the password dialog only if it is showing, then opens EllaVioDetailActivity for
     * the roomId that enterRoom stored, not for the id of the Room that was handled.
     */
    fun enterRoomAfterDismiss() {
        activity?.let { activity ->
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            EllaVioDetailActivity.start(roomId, activity)
        }
    }

    /**
     * The checks run in a fixed order and the first match wins: the owner enters at once; then
     * offline, in-game fleet, blacklist and kick each stop with a toast; then a lock shows the
     * password dialog; a room passing all of them opens directly. Example: an owner's offline room
     * still opens, because the owner test comes first.
     */
    fun handleRoomEntry(room: Room) {
        // the owner always enters their own room
        if (room.userId == getUserId()) {
            activity?.let { activity ->
                EllaVioDetailActivity.start(room.id, activity)
            }
            return
        }
        if (!room.isOnline) {
            activity?.let { activity ->
                kotlin.run {
                    if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.room_cannot_enter_offline))
                }
            }
            return
        }
        // a fleet in game only admits the users who started the game
        if (room.fleetStatus == "IN_GAME" && room.type == "FLEET") {
            // The user id is compared in its string form, e.g. 7 as "7".
            if (!room.gameStartUsers.contains(getUserId().toString())) {
                activity?.let { activity ->
                    kotlin.run {
                        if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.room_cannot_enter_in_game))
                    }
                }
                return
            }
        }

        if (room.isBlack) {
            activity?.let { activity ->
                kotlin.run {
                    if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.black_room_user_hint))
                }
            }
            return
        }

        if (room.isKick) {
            activity?.let { activity ->
                kotlin.run {
                    if (!activity.isDestroyed) showToastIfNotEmpty(activity, activity.getString(R.string.kick_room_user_hint))
                }
            }
            return
        }

        // locked rooms ask for a password first
        if (room.isLock) {
            activity?.let { activity ->
                kotlin.run {
                    if (!activity.isDestroyed) {
                        // Built once with its listeners; later locked rooms reuse it, and the
                        // dismiss listener runs resetPasswordDialog so the next show starts clear.
                        if (dialog == null) {
                            // RoomPasswordSubmitter gets this manager, and
                            // VerificationCodeCallback links it to the input's code-finished
                            // event.
                            val callback = RoomPasswordSubmitter(this)
                            dialog = BindingDialog<DialogSetPasswordLayoutBinding>(activity, SetPasswordBindingInflater::inflate)
                            dialog?.apply {
                                create()
                                setWidthRatio(0.8)
                                setCornerRadius(8)
                                setGravity(Gravity.CENTER)
                                setAnimations(R.style.dialog_alpha)
                                setBackgroundColor(R.color.colorPrimary)
                                applyBackground()
                                setDismissOnClick(R.id.setPasswordClose)
                                setOnDismissListener { resetPasswordDialog(this) }
                                binding.passwordInput.setmEtTextSize(dpToPx(activity, 16f))
                                binding.passwordInput.setOnCodeFinishListener(VerificationCodeCallback(callback, this))
                            }
                        }
                        dialog?.show()
                        // Handler() binds to the current thread's looper, so this must run on a
                        // looper thread; the consumers deliver on the main thread through
                        // observeOn.
                        Handler().postDelayed({ requestPasswordFocus(activity) }, 300)
                    }

                }
            }
            return
        }
        activity?.let { activity ->
            kotlin.run {
                if (!activity.isDestroyed) {
                    EllaVioDetailActivity.start(room.id, activity)
                }
            }
        }
    }

    /** Clears the typed code and hides the hint, so the dialog opens empty next time. */
    private fun resetPasswordDialog(dialog: BindingDialog<DialogSetPasswordLayoutBinding>) {
        dialog.binding.passwordInput.setEmpty()
        dialog.binding.passwordHint.visibility = View.GONE
    }

    /**
     * The server found the user free to join: the room behind the ROOM_TAG float opens again.
     */
    fun notifySuccess() {
        activity?.let { activity ->
            if (!activity.isDestroyed) {
                // The tag's string form is parsed, so the ROOM_TAG float must exist and carry an
                // Int-like tag, e.g. 42.
                EllaVioDetailActivity.start("${EasyFloat.getAppFloatView("ROOM_TAG")?.tag}".toInt(), activity)
            }
        }
    }

    private fun requestPasswordFocus(activity: Activity) {
        // The keyboard is toggled only when it is not already shown, then the input takes focus;
        // if dialog is null by now, only the keyboard step runs.
        if (!KeyboardHelper.isKeyboardShown(activity)) {
            KeyboardHelper.toggleKeyboard()
        }
        dialog?.binding?.passwordInput?.requestFocus()
    }

    /** Opens a room of the user's own: the team room screen in create mode. */
    fun openRoom(activity: Activity) {
        this.activity = activity
        navigateCreateEllaVio()
    }

    /** The create button: back into the user's own floating room, else the create screen. */
    fun handleClick(activity: Activity) {
        // Resuming needs both a ROOM_TAG float and the user being the anchor; if either is
        // missing, the create screen opens.
        if (EasyFloat.getAppFloatView("ROOM_TAG") != null && ChatRoomManager.chatData.isAnchorMyself()) resumeRoom(activity) else openRoom(activity)
    }

    fun navigateCreateEllaVio() {
        // Routes to the ellaVio screen with isCreate true, so it does not need activity.
        Outlines.navigateWithBoolean("/router/ellaVio", "isCreate", true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables?.dispose()
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

}
