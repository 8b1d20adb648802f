/*
 * Inflates the set-password dialog layout and checks for the verification code view, close image,
 * title and setPasswordWrong text before binding it. The lookups are nested in that order, so only
 * the first missing view is reported, through a NullPointerException whose message carries the
 * id's resource name. setPasswordWrong matters because VerificationCodeCallback hides it on every
 * text change.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogSetPasswordLayoutBinding
import com.jyn.vcview.VerificationCodeView

object SetPasswordBindingInflater {
	fun inflate(inflater: LayoutInflater): DialogSetPasswordLayoutBinding {
		// No parent is passed, so the root is not attached.
		val root = inflater.inflate(R.layout.dialog_set_password_layout, null, false)
		val roomVerificationCodeView = root.findViewById<VerificationCodeView>(R.id.roomVerificationCodeView)
		if (roomVerificationCodeView != null) {
			val setPasswordClose = root.findViewById<ImageView>(R.id.setPasswordClose)
			if (setPasswordClose != null) {
				val setPasswordTitle = root.findViewById<TextView>(R.id.setPasswordTitle)
				if (setPasswordTitle != null) {
					val setPasswordWrong = root.findViewById<TextView>(R.id.setPasswordWrong)
					if (setPasswordWrong != null) {
						// Reached only when all four views exist.
						return DialogSetPasswordLayoutBinding.bind(root)
					} else {
						val missingId = root.resources.getResourceName(R.id.setPasswordWrong)
						throw NullPointerException("Missing required view with ID: ".plus(missingId))
					}
				} else {
					val missingId = root.resources.getResourceName(R.id.setPasswordTitle)
					throw NullPointerException("Missing required view with ID: ".plus(missingId))
				}
			} else {
				val missingId = root.resources.getResourceName(R.id.setPasswordClose)
				throw NullPointerException("Missing required view with ID: ".plus(missingId))
			}
		} else {
			val missingId = root.resources.getResourceName(R.id.roomVerificationCodeView)
			throw NullPointerException("Missing required view with ID: ".plus(missingId))
		}
	}
}
