/*
 * Holds the contribution info dialog once built; binding starts null.
 */
package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomContributionInfoBinding

class RoomContributionInfoHolder {
    var binding: BindingDialog<DialogRoomContributionInfoBinding>? = null
}
