/*
 * Holds what the member dialog shares with its click handler. member must be set before any click
 * reaches it.
 */
package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogViewerWatchSelfBinding
import com.dramerex.android.entity.model.Member

class ViewerWatchSelfDialogState {
    var dialog: BindingDialog<DialogViewerWatchSelfBinding>? = null
    lateinit var context: Context

    lateinit var member: Member
}
