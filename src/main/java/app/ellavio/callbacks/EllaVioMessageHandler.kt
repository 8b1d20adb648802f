/*
 * Reacts to accepted real-time room messages on the room detail screen. It branches first on the
 * message type, and only unmatched types go on to the order type. A few branches act locally on
 * the activity or presenter. The rest send a room-service request built from the presenter's
 * current room id, run it on the io scheduler and deliver results on the main thread. Each such
 * subscription goes to the presenter through addDisposable, with errors passed to
 * ResponseErrorReporter and empty completion and subscribe callbacks.
 */
package app.ellavio.callbacks

import app.chat.rtm.MessageListener
import app.util.CommonUtils
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.SimpleRoomDTO
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * Keeps only the activity, and reads its presenter and dialog manager anew on each message, so
 * every branch uses the room state current at that moment.
 */
class EllaVioMessageHandler(private val activity: EllaVioDetailActivity) : MessageListener {
    /**
     * An order type other than 7, 8, 9 or 19 matches no branch, so such messages cause no action.
     */
    override fun onMessageAccepted(message: Message) {
        when (message.messageType) {
            100 -> {
                // Both the gift dialog and its binding must already exist, or the non-null
                // assertions throw; the dialog is dismissed before ChargeActivity opens with the
                // message's offset.
                activity.roomDialogManager.sendGiftDialog!!.bindingDialog!!.dismiss()
                ChargeActivity.open(message.offset)
            }
            101 -> {
                // Only flips the presenter's online flag; no request is sent for this type.
                activity.presenter.setRoomOnline(false)
            }
            102 -> {
                val presenter = activity.presenter
                val dto = SimpleRoomDTO(presenter.room.id)
                val observable = presenter.roomService.startFleet("https://chatroom.service.example/mobile/room_fleet/start", dto)
                val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                // The three nulls and the presenter-derived member presenter configure
                // ApiResponseHandlerSimple; the result is observed on the main thread so handlers
                // can update views.
                val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiResponseHandlerSimple<Any>(null, memberPresenter, null), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                presenter.addDisposable(disposable)
            }
            103 -> {
                val presenter = activity.presenter
                val dto = SimpleRoomDTO(presenter.room.id)
                val observable = presenter.roomService.endFleet("https://chatroom.service.example/mobile/room_fleet/end", dto)
                val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                // Unlike the start branch, the end result goes to ResponseConsumer, which also
                // gets the presenter.
                val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ResponseConsumer<Any>(null, memberPresenter, null, presenter), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                presenter.addDisposable(disposable)
            }
            else -> {
                // Any other message carries its command in the order type
                when (message.orderType) {
                    7 -> {
                        val presenter = activity.presenter
                        // The target is built from the message's receive fields, so the action
                        // applies to the receiving user rather than the sender.
                        val member = Member(message.receiveId, message.receiveName, message.receiveAvatar)
                        // Only the room id and the target's user id are set; every other slot of
                        // the DTO stays null.
                        val dto = RoomDetailDTO(null, null, null, null, presenter.room.id, null, member.userId)
                        val observable = presenter.roomService.kickMember("https://chatroom.service.example/mobile/room_kick/kick", dto)
                        val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(KickMemberResponseHandler<Any>(null, memberPresenter, null, presenter, member), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        presenter.addDisposable(disposable)
                    }
                    8 -> {
                        val presenter = activity.presenter
                        val member = Member(message.receiveId, message.receiveName, message.receiveAvatar)
                        val dto = RoomDetailDTO(null, null, null, null, presenter.room.id, null, member.userId)
                        val observable = presenter.roomService.pullBlack("https://chatroom.service.example/mobile/room_black/pull_black", dto)
                        val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                        // Uses the same target and DTO shape as the kick branch, but
                        // AddBlockedMemberCallback also receives the member.
                        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AddBlockedMemberCallback<Any>(null, memberPresenter, null, presenter, member), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        presenter.addDisposable(disposable)
                    }
                    9 -> {
                        val presenter = activity.presenter
                        // Requests the opposite of the current flag, so isQueueUp true sends "OFF"
                        // and false sends "ON".
                        val dto = RoomDetailDTO(presenter.room.id, if (presenter.room.isQueueUp) "OFF" else "ON")
                        val observable = presenter.roomService.queueUp("https://chatroom.service.example/mobile/room/queue_up", dto)
                        val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(QueueResponseHandler<Any>(null, memberPresenter, null, presenter), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        presenter.addDisposable(disposable)
                    }
                    19 -> {
                        val presenter = activity.presenter
                        val dto = RoomDetailDTO(presenter.room.id)
                        // Sends only the room id; RoomUnlockCallback handles the result together
                        // with the presenter.
                        val observable = presenter.roomService.unlockRoom("https://chatroom.service.example/mobile/room/room_unlock", dto)
                        val memberPresenter = CommonUtils.createMemberPresenter(presenter, presenter)
                        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RoomUnlockCallback<Any>(null, memberPresenter, null, presenter), ResponseErrorReporter<Any>(memberPresenter, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        presenter.addDisposable(disposable)
                    }
                }
            }
        }
    }

    /**
     * Rejected messages trigger no action.
     */
    override fun onMessageRejected(message: Message) {
    }

}
