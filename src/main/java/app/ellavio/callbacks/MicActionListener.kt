/*
 * Handles seat events for the room. Locking a seat calls the seat update endpoint through the
 * presenter's api while loading is shown. Removing a seat opens the online-user route for the
 * room, and a seat change toggles the microphone through the presenter.
 */
package app.ellavio.callbacks

import app.chat.rtm.RoomSeatListener
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.dto.RoomSeatDTO
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class MicActionListener(
        private val activity: EllaVioDetailActivity
) : RoomSeatListener {
    /**
     * Loading is shown before the request. The completion action is handed to both consumers, so
     * it runs whether the response succeeds or fails.
     */
    override fun onSeatLocked(roomSeatId: Int, lockFlag: Boolean) {
        val presenter = activity.presenter
        presenter.view.showLoading()
        val request = presenter.api.updateSeat(
                "https://chatroom.service.example/mobile/room_mic/mic_turn_on_close",
                RoomSeatDTO(roomSeatId, presenter.room.id)
        )
        val complete = LoadingEndAction(presenter)
        // The request runs on the io scheduler, and both consumers run on the main thread, where
        // the loading view is updated.
        val disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ResponseConsumer<Any>(null, complete, null, presenter),
                        ResponseErrorConsumer<Any>(complete, presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                )
        // Handed to the presenter's addDisposable, so the presenter holds the subscription.
        presenter.addDisposable(disposable)
    }

    override fun onSeatRemoved(roomSeatId: Int) {
        // Passes the room's userRoomId and id as extras; the seat id is not passed.
        ARouter.getInstance().build("/router/onlineUser")
                .withInt("userRoomId", activity.presenter.room.userRoomId)
                .withInt("roomId", activity.presenter.room.id)
                .navigation()
    }

    override fun onSeatChanged(roomSeatId: Int, muteFlag: Boolean) {
        // Toggles by seat id alone.
        activity.presenter.toggleMicrophone(roomSeatId)
    }
}
