/*
 * Holds the on-mic dialog's state. Binding and context start null, and isMuted starts false.
 * Member is lateinit and must be set before UserOnMicActionConsumer reads it.
 */
package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogUserOnMicDialogBinding
import com.dramerex.android.entity.model.Member

class UserOnMicDialogHolder {
    var binding: BindingDialog<DialogUserOnMicDialogBinding>? = null
    var context: Context? = null
    lateinit var member: Member
    var isMuted = false
}
