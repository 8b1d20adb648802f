/*
 * Callable with no arguments that dismisses the presenter's view through dismiss2.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationPresenter

class DismissCallback(val presenter: VerificationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
