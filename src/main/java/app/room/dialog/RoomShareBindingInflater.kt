/*
 * Inflates the room-share dialog layout and checks for the close image and the contact and more
 * share texts, in that order. The first missing view aborts with a NullPointerException naming its
 * resource name. Otherwise the generated binding for the root is returned.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomShareBinding

object RoomShareBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogRoomShareBinding {
		// The layout is inflated with no parent and is not attached.
		val root = inflater.inflate(R.layout.dialog_room_share, null, false)
		val ivCloseShareDialog = root.findViewById<ImageView>(R.id.iv_close_share_dialog)
		if (ivCloseShareDialog != null) {
			val tvRoomShareContact = root.findViewById<TextView>(R.id.tvRoomShareContact)
			if (tvRoomShareContact != null) {
				val tvRoomShareMore = root.findViewById<TextView>(R.id.tvRoomShareMore)
				if (tvRoomShareMore != null) {
					// Reached only when all three views are present.
					return DialogRoomShareBinding.bind(root)
				} else {
					val missingId = root.resources.getResourceName(R.id.tvRoomShareMore)
					throw NullPointerException("Missing required view with ID: ".plus(missingId))
				}
			} else {
				val missingId = root.resources.getResourceName(R.id.tvRoomShareContact)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.iv_close_share_dialog)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
