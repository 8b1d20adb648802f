/*
 * Mutable holder read by DialogDismissConsumer for the autoClose flag and for the dialog it
 * dismisses.
 */
package app.room.dialog

import android.content.Context
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogRoomInviteOnMicBinding

/**
 * Desc : 邀请连麦数据类
 */
class InviteOnMicDialogState {

	/**
	 * This is lateinit, so reading it before assignment throws.
	 */
	lateinit var context: Context

	var binding: BindingDialog<DialogRoomInviteOnMicBinding>? = null

	var autoClose: Boolean = false

}
