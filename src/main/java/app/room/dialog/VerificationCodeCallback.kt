/*
 * Links the password code view to the dialog. Any edit hides the setPasswordWrong text, and a
 * completed code is passed on as a string to the SpecialTypeCallback.
 */
package app.room.dialog

import android.view.View
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogSetPasswordLayoutBinding
import com.jyn.vcview.VerificationCodeView

/**
 * 密码框类型回调类
 */
class VerificationCodeCallback(
	private val callback: SpecialTypeCallback,
	private val binding: BindingDialog<DialogSetPasswordLayoutBinding>,
) : VerificationCodeView.OnCodeFinishListener {

	override fun onTextChange(view: View?, s: String?) {
		// Runs on each change, so a setPasswordWrong message shown earlier disappears as soon as
		// the code is edited.
		binding.binding.setPasswordWrong.visibility = View.GONE
	}

	override fun onComplete(view: View?, content: String) {
		callback.onTypeSelected(content)
	}
}
