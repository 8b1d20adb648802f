/*
 * Mutable holder for the room-introduction dialog. binding stays null until a dialog is assigned.
 */
package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomIntroductionBinding

/**
 * 房间介绍对话框数据类
 */
class RoomIntroductionDialogState {

	var binding: BindingDialog<DialogRoomIntroductionBinding>? = null

}
