/*
 * Acts on the buttons of a room member list for the detail activity. Delete cancels the member's
 * mic application through the presenter. Agree first checks for a free seat. If there is one, it
 * posts the room id and the member's user id to a room-state endpoint on an IO thread and handles
 * the reply on the main thread. It then hands the subscription to the presenter. If every seat is
 * full, it shows a toast instead.
 */
package app.ellavio.callbacks

import app.chat.rtm.RoomMemberListener
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class EllaVioMicCallback(val view: EllaVioDetailActivity) : RoomMemberListener {

    override fun onDeleteClick(member: Member) {
        // Delete cancels the applicant's pending mic application.
        view.presenter.cancelMicApply(member)
    }

    override fun onAgreeClick(member: Member) {
        // firstIndexOfEmptySeat gives -1 when every seat is taken, so the request is sent only
        // while at least one seat is free.
        if (view.channelManager.chatData.firstIndexOfEmptySeat() != -1) {
            val presenter = view.presenter
            val request = presenter.apiService.setRoomState(
                "https://chatroom.service.example/mobile/room_apply_mic/anchor_click_mic",
                RoomDetailDTO(roomId = presenter.room.id, userId = member.userId)
            )
            // The same complete action is passed to both the success and the error consumer.
            val completeAction = CommonUtils.createCompleteAction(presenter, presenter)
            val disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MemberOperationCallback<Any>(null, completeAction, null, presenter, member),
                    ResponseErrorConsumer<Any>(completeAction, presenter)
                )
            // The presenter keeps the subscription.
            presenter.addDisposable(disposable)
        } else {
            view.showToastIfNotEmpty(view.getString(R.string.room_invite_no_wheat_hint))
        }
    }
}
