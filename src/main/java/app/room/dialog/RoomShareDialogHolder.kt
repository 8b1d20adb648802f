package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomShareBinding

/**
 * 房间分享Dialog的BindingDialog持有者类
 */
class RoomShareDialogHolder {
    /**
     * BindingDialog引用
     */
    var bindingRef: BindingDialog<DialogRoomShareBinding>? = null
}
