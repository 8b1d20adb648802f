/*
 * Function object for the verification screen; invoking it calls dismiss2 on the presenter's view.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationPresenter

class VerificationHideLoadingAction(private val presenter: VerificationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
