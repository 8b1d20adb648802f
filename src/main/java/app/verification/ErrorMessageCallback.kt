/*
 * Shows msg on the VerificationActivity and ignores the Throwable; a view of any other type fails
 * the cast.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.verification.VerificationPresenter

class ErrorMessageCallback(val presenter: VerificationPresenter) : (Throwable, String) -> Unit {
    override fun invoke(e: Throwable, msg: String) {
        (presenter.view as VerificationActivity).showError(msg)
    }
}
