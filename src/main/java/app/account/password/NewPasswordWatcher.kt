/*
 * Keeps the new-password clear button visible only while that input has text, and revalidates the
 * form after every edit.
 */
package app.account.password

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dramerex.android.feature.account.password.PasswordActivity

class NewPasswordWatcher(private val activity: PasswordActivity): TextWatcher {

    override fun afterTextChanged(p0: Editable?) {
        // A null Editable turns into the text "null" here, so it counts as non-empty.
        if (p0.toString().isNotEmpty()) {
            activity.binding.clearNewButton.visibility = View.VISIBLE
        } else {
            activity.binding.clearNewButton.visibility = View.GONE
        }
        activity.validateInputs()
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
