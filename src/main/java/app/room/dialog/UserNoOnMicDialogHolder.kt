package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogUserNoOnMicDialogBinding
import com.dramerex.android.entity.model.Member

/**
 * Mutable dialog state; every field starts null until assigned.
 */
class UserNoOnMicDialogHolder {
    var binding: BindingDialog<DialogUserNoOnMicDialogBinding>? = null
    var context: Context? = null
    var member: Member? = null
}
