/*
 * Inflates the invite-on-mic dialog layout and verifies that five views exist before binding it.
 * The ids are checked in a fixed nesting order: cancel, content, picture, title, then ok. The
 * first absent one aborts with a NullPointerException carrying its resource name, so a binding
 * over an incomplete layout is not returned from here.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomInviteOnMicBinding

object InviteOnMicBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogRoomInviteOnMicBinding {
		// The root is created without a parent and is not attached, which leaves attaching it to
		// whatever shows the binding.
		val root = inflater.inflate(R.layout.dialog_room_invite_on_mic, null, false)
		val inviteCancel = root.findViewById<TextView>(R.id.invite_cancel)
		if (inviteCancel != null) {
			val inviteDialogContent = root.findViewById<TextView>(R.id.invite_dialog_content)
			if (inviteDialogContent != null) {
				val inviteDialogPic = root.findViewById<ImageView>(R.id.invite_dialog_pic)
				if (inviteDialogPic != null) {
					val inviteDialogTitle = root.findViewById<TextView>(R.id.invite_dialog_title)
					if (inviteDialogTitle != null) {
						val inviteOk = root.findViewById<TextView>(R.id.invite_ok)
						if (inviteOk != null) {
							// Reached only when every lookup above returned a view. If several
							// views are missing, the message names the earliest in check order.
							return DialogRoomInviteOnMicBinding.bind(root)
						} else {
							val missingId = root.resources.getResourceName(R.id.invite_ok)
							throw NullPointerException("Missing required view with ID: ".plus(missingId))
						}
					} else {
						val missingId = root.resources.getResourceName(R.id.invite_dialog_title)
						throw NullPointerException("Missing required view with ID: ".plus(missingId))
					}
				} else {
					val missingId = root.resources.getResourceName(R.id.invite_dialog_pic)
					throw NullPointerException("Missing required view with ID: ".plus(missingId))
				}
			} else {
				val missingId = root.resources.getResourceName(R.id.invite_dialog_content)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.invite_cancel)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
