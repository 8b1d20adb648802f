package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomSwitchBinding

class RoomSwitchDialogState {
    /**
     * Null until the dialog is built, and again after it is released.
     */
    var dialog: BindingDialog<DialogRoomSwitchBinding>? = null
}
