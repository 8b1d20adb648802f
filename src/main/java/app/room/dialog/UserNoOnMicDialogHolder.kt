package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogUserNoOnMicDialogBinding
import com.dramerex.android.entity.model.Member

/**
 * Mutable dialog state; binding and context start null; member must be set before a click.
 */
class UserNoOnMicDialogHolder {
    var binding: BindingDialog<DialogUserNoOnMicDialogBinding>? = null
    var context: Context? = null
    lateinit var member: Member
}
