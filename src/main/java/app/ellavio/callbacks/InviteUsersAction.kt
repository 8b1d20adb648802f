/*
 * Listener that takes the selected user ids and asks the room service to invite them to the
 * presenter's current room. The request runs on the io scheduler and delivers its results on the
 * main thread to InviteSuccessHandler and ResponseErrorReporter. Its disposable is registered with
 * the presenter.
 */
package app.ellavio.callbacks

import app.chat.rtm.IntListListener
import app.util.CommonUtils
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class InviteUsersAction constructor(private val activity: EllaVioDetailActivity) : IntListListener {

    override fun onSelectedIndexes(data: List<Int>) {
        activity.presenter.run {
            val request = roomService.inviteUserChat(
                "https://chatroom.service.example/mobile/room/invite-user-chat",
                RoomDetailDTO(roomId = room.id, userIdList = data)
            )
            // The same member object goes to both the success handler and the error handler.
            val member = CommonUtils.createMemberPresenter(this, this)
            val disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(InviteSuccessHandler<Any>(null, member, null, this),
                    ResponseErrorReporter<Any>(member, this),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer())
            addDisposable(disposable)
        }
    }
}
