/*
 * Receives a loaded User but ignores it and calls onSuccess on the presenter's view, which must be
 * a VerificationActivity.
 */
package app.verification

import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.verification.VerificationPresenter

class UserLoadedCallback(val presenter: VerificationPresenter) : (User) -> Unit {
    override fun invoke(user: User) {
        (presenter.view as VerificationActivity).onSuccess()
    }
}
