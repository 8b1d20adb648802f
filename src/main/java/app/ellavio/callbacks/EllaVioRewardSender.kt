/*
 * Reacts to reward events from the chat layer. onRewardReset opens the charge screen. The two add
 * handlers follow the same order of steps. First they stamp the room id on the DTO. Then they
 * reject the input if no gift is picked, if there are no receivers, or if the cost exceeds what
 * the user holds. Only after these checks pass do they show loading and ask the service to check
 * the receivers for the room. The request runs on the io scheduler, and its result is delivered on
 * the main thread to a reward consumer and an error consumer. The subscription is handed to the
 * presenter's addDisposable.
 */
package app.ellavio.callbacks

import app.chat.rtm.RewardBuffListener
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.schedulers.Schedulers

class EllaVioRewardSender(private val activity: EllaVioDetailActivity) : RewardBuffListener {

    override fun onRewardReset() {
        ChargeActivity.open(0L)
    }

    override fun onBuffAdded(
        addOrderRewardBuffInputDto: AddOrderRewardBuffInputDTO,
        clearReceiver: Boolean
    ) {
        // The room id is set before validation, so the DTO carries it even when a check below
        // returns early.
        addOrderRewardBuffInputDto.bizId = activity.presenter.room.id
        // A giftId of 0 is treated as no gift chosen.
        if (addOrderRewardBuffInputDto.chatRoomRewardInput.giftId == 0) {
            activity.showToastIfNotEmpty(activity.getString(R.string.please_choose_a_gift))
            return
        }
        if (addOrderRewardBuffInputDto.chatRoomRewardInput.toUserIdList.isNullOrEmpty()) {
            activity.showToastIfNotEmpty(activity.getString(R.string.choose_at_least_one_user_to_reward))
            return
        }
        // The cost is num times price times the number of receivers. For example, 2 × 50 × 3
        // receivers gives 300.
        val total =
            addOrderRewardBuffInputDto.chatRoomRewardInput.num * addOrderRewardBuffInputDto.chatRoomRewardInput.price * addOrderRewardBuffInputDto.chatRoomRewardInput.toUserIdList.size
        if (total > addOrderRewardBuffInputDto.balance) {
            // The shortfall is the cost minus the balance. With a cost of 300 and a balance of
            // 250, the offset becomes 50.
            val i = addOrderRewardBuffInputDto.chatRoomRewardInput.num * addOrderRewardBuffInputDto.chatRoomRewardInput.price * addOrderRewardBuffInputDto.chatRoomRewardInput.toUserIdList.size - addOrderRewardBuffInputDto.balance
            val message = Message(100).apply {
                offset = i
            }
            // The shortfall travels in the message's offset to the confirm dialog.
            activity.roomDialogManager.showConfirmDialog(
                content = activity.getString(R.string.balance_insufficient_hint),
                message = message
            )
            return
        }
        val presenter = activity.presenter
        // Loading is shown before the request, and nothing in this method hides it again.
        presenter.view.showLoading()
        val service = presenter.service
        presenter.addDisposable(
            service.checkRewardUser(
                roomDetailDTO = RoomDetailDTO(
                    roomId = presenter.room.id,
                    userIdList = addOrderRewardBuffInputDto.chatRoomRewardInput.toUserIdList
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    RewardResponseConsumer(
                        rewardInput = addOrderRewardBuffInputDto,
                        presenter = presenter,
                        refreshRoom = clearReceiver,
                        service = service
                    ),
                    MicErrorConsumer<Any>(
                        presenter = presenter,
                        keepMic = clearReceiver
                    )
                )
        )
    }

    override fun onFreeGiftAdded(
        chatRoomRewardFreeGiftDTO: ChatRoomRewardFreeGiftDTO,
        clearReceiver: Boolean
    ) {
        // As in onBuffAdded, the room id is stamped before any check can return early.
        chatRoomRewardFreeGiftDTO.roomId = activity.presenter.room.id
        if (chatRoomRewardFreeGiftDTO.giftId == 0) {
            activity.showToastIfNotEmpty(activity.getString(R.string.please_choose_a_gift))
            return
        }
        if (chatRoomRewardFreeGiftDTO.toUserIdList.isNullOrEmpty()) {
            activity.showToastIfNotEmpty(activity.getString(R.string.choose_at_least_one_user_to_reward))
            return
        }
        // Free gifts have no price, so only the count per receiver is checked. For example, 3 × 2
        // receivers gives 6, which exceeds a freeGiftNum of 5, so the user gets the
        // insufficient-gift toast.
        val total = chatRoomRewardFreeGiftDTO.num * chatRoomRewardFreeGiftDTO.toUserIdList.size
        if (total > chatRoomRewardFreeGiftDTO.freeGiftNum) {
            activity.showToastIfNotEmpty(activity.getString(R.string.insufficient_gift))
            return
        }
        val presenter = activity.presenter
        presenter.view.showLoading()
        val service = presenter.service
        presenter.addDisposable(
            service.checkRewardUser(
                roomDetailDTO = RoomDetailDTO(
                    roomId = presenter.room.id,
                    userIdList = chatRoomRewardFreeGiftDTO.toUserIdList
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    FreeGiftRewardConsumer<Any>(
                        freeGiftDto = chatRoomRewardFreeGiftDTO,
                        presenter = presenter,
                        isRetry = clearReceiver,
                        orderService = service
                    ),
                    ResponseErrorMicConsumer<Any>(
                        presenter = presenter,
                        closeMic = clearReceiver
                    )
                )
        )
    }
}
