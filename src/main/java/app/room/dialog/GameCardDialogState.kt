package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomGameCardBinding
import com.dramerex.android.entity.response.UserMeetsGameInfo

/**
 * All fields start null; the click handler checks dialog and game info before use.
 */
internal class GameCardDialogState {
    var dialog: BindingDialog<DialogRoomGameCardBinding>? = null
    var context: Context? = null
    var gameInfo: UserMeetsGameInfo? = null
}
