/*
 * Mutable state shared with RoomMicPositionClickHandler: the seat index and the two flags it
 * forwards to the listener, plus the dialog it dismisses, which must be assigned before any click.
 */
package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomMicPositionBinding

/**
 * dialog_room_mic_position.xml的状态持有类
 */
class RoomMicPositionState {
    /**
     * 上下文引用
     */
    lateinit var context: Context

    /**
     * 麦位索引
     */
    var seatIndex: Int = 0

    var isInvited: Boolean = false

    var isLocked: Boolean = false

    /**
     * BindingDialog引用，用于在点击后关闭Dialog
     */
    var bindingRef: BindingDialog<DialogRoomMicPositionBinding>? = null
}
