/*
 * Function object that passes each received verification code, with the held activity, to
 * RetrievePasswordActivity.resetWithCode.
 */
package app.password.ui

import com.dramerex.android.feature.password.RetrievePasswordActivity

class RetrievePasswordCodeHandler(
        val activity: RetrievePasswordActivity
) : (String) -> Unit {

    override fun invoke(verificationCode: String) {
        RetrievePasswordActivity.resetWithCode(activity, verificationCode)
    }

}
