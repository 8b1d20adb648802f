/*
 * Inflates the room-introduction dialog layout and checks for its close image and its web view, in
 * that order, before binding. If either view is absent, a NullPointerException naming the missing
 * id's resource name is thrown and no binding is made.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomIntroductionBinding

object RoomIntroductionBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogRoomIntroductionBinding {
		// The layout is inflated detached, with no parent.
		val root = inflater.inflate(R.layout.dialog_room_introduction, null, false)
		val ivCloseRoomIntroduction = root.findViewById<ImageView>(R.id.iv_close_room_introduction)
		if (ivCloseRoomIntroduction != null) {
			val roomIntroductionWebView = root.findViewById<WebView>(R.id.room_introduction_web_view)
			if (roomIntroductionWebView != null) {
				// Reached only when both views were found.
				return DialogRoomIntroductionBinding.bind(root)
			} else {
				val missingId = root.resources.getResourceName(R.id.room_introduction_web_view)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.iv_close_room_introduction)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
