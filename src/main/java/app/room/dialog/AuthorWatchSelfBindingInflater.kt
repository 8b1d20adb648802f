/*
 * Inflates the author-watch-self dialog layout and checks that its required child views exist
 * before returning the generated binding. The ids roomHeadGroup, roomWatchSelfDev and
 * roomWatchSelfProfile are looked up in that nested order on the inflated root. The first one that
 * is missing stops inflation with a NullPointerException naming that id's resource name, so bind
 * is reached only once all three are found.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogAuthorWatchSelfBinding
import com.dramerex.android.databinding.LayoutRoomUserDialogHeadBinding

object AuthorWatchSelfBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogAuthorWatchSelfBinding {
		// The layout is inflated with no parent and attachToRoot set to false, so the root is
		// detached and attaching it is left to the caller.
		val root = inflater.inflate(R.layout.dialog_author_watch_self, null, false)
		val roomHeadGroup = root.findViewById<View>(R.id.roomHeadGroup)
		if (roomHeadGroup != null) {
			val roomHeadGroup = LayoutRoomUserDialogHeadBinding.bind(roomHeadGroup)
			val roomWatchSelfDev = root.findViewById<View>(R.id.roomWatchSelfDev)
			if (roomWatchSelfDev != null) {
				val roomWatchSelfProfile = root.findViewById<TextView>(R.id.roomWatchSelfProfile)
				if (roomWatchSelfProfile != null) {
					// Reached only when all three lookups returned a view. If several are missing,
					// the message names the earliest in check order.
					return DialogAuthorWatchSelfBinding.bind(root)
				} else {
					// getResourceName turns the numeric id into its package:type/name form for the
					// exception message.
					val missingId = root.resources.getResourceName(R.id.roomWatchSelfProfile)
					throw NullPointerException("Missing required view with ID: ".plus(missingId))
				}
			} else {
				val missingId = root.resources.getResourceName(R.id.roomWatchSelfDev)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.roomHeadGroup)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
