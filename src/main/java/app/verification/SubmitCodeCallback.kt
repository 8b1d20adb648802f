/*
 * Sends the entered code to presenter.requestVerificationCode with the activity's
 * verificationType, type, loginKey and areaCode, read at call time.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationActivity

class SubmitCodeCallback(val activity: VerificationActivity) : (String) -> Unit {
    override fun invoke(verificationCode: String) {
        activity.presenter.requestVerificationCode(
            activity.verificationType,
            activity.type,
            activity.loginKey,
            activity.areaCode,
            verificationCode
        )
    }
}
