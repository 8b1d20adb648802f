package app.room.dialog

import android.view.View
import app.chat.rtm.RoomSeatListener
import io.reactivex.functions.Consumer

/**
 * 直播间麦位点击处理器
 * @param view 当前视图
 * @param binding 麦位绑定
 * @param listener 麦位监听器
 * @param state 麦位状态
 */
class RoomMicPositionClickHandler<T>(
    private val view: View,
    private val binding: com.dramerex.android.databinding.DialogRoomMicPositionBinding,
    private val listener: RoomSeatListener,
    private val state: RoomMicPositionState
) : Consumer<T> {
    /**
     * Views are matched by reference, and any other view only dismisses. bindingRef must be set
     * before a click, or the !! throws.
     */
    override fun accept(t: T) {
        // 根据点击的按钮执行相应操作
        when (view) {
            binding.roomMicPositionClickMic -> {
                listener.onSeatRemoved(state.seatIndex)
            }
            binding.roomMicPositionClickInvite -> {
                listener.onSeatChanged(state.seatIndex, state.isInvited)
            }
            binding.roomMicPositionClickMute -> {
                listener.onSeatLocked(state.seatIndex, state.isLocked)
            }
        }

        // 关闭Dialog
        state.bindingRef!!.dismiss()
    }
}
