/*
 * Implements the mic-apply callbacks for the room screen. applyForMic posts the room id and
 * current user id to the apply-mic endpoint through roomService.pinRoom on the IO scheduler and
 * handles the reply on the main thread. addSelfAsMember builds a Member from the current user's
 * userId, nickname and headImg and passes it to the presenter's cancelMicApply.
 */
package app.ellavio.callbacks

import app.chat.rtm.MicApplyListener
import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MicApplyHandler(
    private val activity: EllaVioDetailActivity
) : MicApplyListener {
    override fun applyForMic() {
        with(activity.presenter) {
            val request = roomService.pinRoom(
                url = "https://chatroom.service.example/mobile/room_apply_mic/add",
                roomInfo = RoomDetailDTO(
                    roomId = room.id,
                    userId = AppUtils.getUserId()
                )
            )
            // The same action goes to both the success and error handlers, so completion runs on
            // either outcome.
            val completeCallback = CommonUtils.createCompleteAction(this, this)
            addDisposable(
                request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    RefreshResponseHandler<Any>(
                        errorCallback = null,
                        completeCallback = completeCallback,
                        successCallback = null,
                        presenter = this
                    ),
                    ResponseErrorConsumer<Any>(completeCallback, this)
                )
            )
        }
    }

    override fun addSelfAsMember() {
        with(AppUtils.currentUser) {
            activity.presenter.cancelMicApply(
                Member(
                    userId,
                    nickname,
                    headImg
                )
            )
        }
    }
}
