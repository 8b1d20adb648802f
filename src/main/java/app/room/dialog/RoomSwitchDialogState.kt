package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomSwitchBinding

class RoomSwitchDialogState {
    /**
     * Must be assigned before first read, or access throws.
     */
    lateinit var dialog: BindingDialog<DialogRoomSwitchBinding>
}
