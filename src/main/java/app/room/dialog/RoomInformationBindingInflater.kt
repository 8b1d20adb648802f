/*
 * Inflates the room-information dialog layout and confirms that its close image, recycler view and
 * title exist, in that order, before returning the generated binding. A missing view stops
 * inflation with a NullPointerException naming that id's resource name.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomInformationBinding

object RoomInformationBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogRoomInformationBinding {
		// The layout is inflated with no parent and is not attached.
		val root = inflater.inflate(R.layout.dialog_room_information, null, false)
		val roomInfoClose = root.findViewById<ImageView>(R.id.roomInfoClose)
		if (roomInfoClose != null) {
			val roomInfoRecyclerView = root.findViewById<RecyclerView>(R.id.roomInfoRecyclerView)
			if (roomInfoRecyclerView != null) {
				val roomInfoTitle = root.findViewById<TextView>(R.id.roomInfoTitle)
				if (roomInfoTitle != null) {
					// Reached only once all three lookups found a view.
					return DialogRoomInformationBinding.bind(root)
				} else {
					val missingId = root.resources.getResourceName(R.id.roomInfoTitle)
					throw NullPointerException("Missing required view with ID: ".plus(missingId))
				}
			} else {
				val missingId = root.resources.getResourceName(R.id.roomInfoRecyclerView)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.roomInfoClose)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
