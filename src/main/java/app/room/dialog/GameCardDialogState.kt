package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomGameCardBinding
import com.dramerex.android.entity.response.UserMeetsGameInfo

/**
 * dialog and gameInfo start null; the click handler checks dialog and game info before use.
 */
class GameCardDialogState {
    var dialog: BindingDialog<DialogRoomGameCardBinding>? = null
    lateinit var context: Context
    var gameInfo: UserMeetsGameInfo? = null
}
