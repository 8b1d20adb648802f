/*
 * Sets the room password chosen in a dialog. It shows loading on the room's activity and sends the
 * room id with the md5 of the password to roomService.setRoomPassword on an io thread. The reply
 * is handled on the main thread by consumers that match the activity's base class. The
 * subscription is handed to roomManager.
 */
package app.chat.rtm

import app.room.dialog.SpecialTypeCallback
import app.ext.md5
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.dto.RoomPasswordDTO
import com.dramerex.android.feature.explore.manager.RoomManager
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RoomPasswordSubmitter(private val roomManager: RoomManager) :
    SpecialTypeCallback {
    override fun onTypeSelected(password: String) {
        // If roomManager has no activity, nothing is sent and no loading appears.
        roomManager.activity?.let {
            // The activity's base class picks the matching hide-loading action and consumers.
            if (it is AbsDaggerCompatActivity) {
                it.apply {
                    // Loading is shown only for a live activity, but the request is sent either
                    // way.
                    if (!isDestroyed) {
                        showLoading()
                    }
                }
                // The same hide-loading action goes to both the response and error consumers.
                val onFinally = DaggerActivityHideLoadingAction(it)
                // Registers the subscription with roomManager rather than keeping it in this
                // class.
                roomManager.addDisposable(
                    roomManager.roomService.setRoomPassword(
                        roomPasswordDTO = RoomPasswordDTO(roomManager.roomId, password.md5())
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            RoomResponseConsumer<Any?>(null, onFinally, null, it, roomManager),
                            RoomErrorConsumer<Any>(onFinally, it, roomManager),
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                )
            }
            // This check is independent of the one above, not an else-if, so each base type the
            // activity matches gets its own request.
            if (it is AbsCompatActivity) {
                it.apply {
                    if (!isDestroyed) {
                        showLoading()
                    }
                }
                // Same flow for AbsCompatActivity, with its own hide-loading action and consumer types.
                val onFinally = CompatActivityHideLoadingAction(it)
                // The completion and subscribe callbacks are no-ops. The room error consumer
                // always runs onFinally, after showing the password hint if the activity is alive.
                roomManager.addDisposable(
                    roomManager.roomService.setRoomPassword(
                        roomPasswordDTO = RoomPasswordDTO(roomManager.roomId, password.md5())
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ResponseHandler<Any?>(null, onFinally, null, it, roomManager),
                            CompatActivityRoomErrorConsumer<Any>(onFinally, it, roomManager),
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                )
            }
        }
    }
}
