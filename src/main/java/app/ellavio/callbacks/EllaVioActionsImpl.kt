/*
 * Reacts to RTC start and stop events for the room screen. Start shows the floating room view.
 * Stop warns the anchor through a confirm dialog that they cannot go offline; for any other user
 * it shows loading and calls the leave-room API on the IO scheduler, handling the reply on the
 * main thread. The subscription is registered with the presenter through addDisposable.
 */
package app.ellavio.callbacks

import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RtcStateListener
import app.ext.userLeavesRoom
import com.dramerex.android.R
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EllaVioActionsImpl(
    private val activity: EllaVioDetailActivity
) : RtcStateListener {
    override fun onStarted() {
        activity.showRoomFloat()
    }

    override fun onStopped() {
        // Throws before any dialog or request when channelManager is null.
        if (activity.channelManager == null) throw NullPointerException()
        if (ChatRoomManager.chatData.isAnchorMyself()) {
            activity.roomDialogManager.showConfirmDialog(
                content = activity.getString(R.string.room_host_cannot_offline_hint),
                negativeText = activity.getString(R.string.cancel),
                positiveText = activity.getString(R.string.confirm),
                message = Message(101)
            )
        } else {
            with(activity.presenter) {
                view.showLoading()
                // Both the success and error handlers get their own FinishRoomHideLoadingAction,
                // so the loading shown above is handed a closing action on either outcome.
                addDisposable(
                    roomService.userLeavesRoom(
                        roomInfo = RoomDetailDTO(roomId = room.id)
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        FinishRoomResponseHandler<Any>(
                            onError = null,
                            onComplete = FinishRoomHideLoadingAction(presenter = this),
                            onData = null,
                            presenter = this
                        ),
                        LeaveRoomErrorLogger<Any>(FinishRoomHideLoadingAction(presenter = this), this@with)
                    )
                )
            }
        }
    }
}
