/*
 * Dismisses the password presenter's loading view; the click handler passes it as the completion
 * callback to both password consumers.
 */
package app.account.password

import com.dramerex.android.feature.account.password.PasswordPresenter

class PasswordHideLoadingAction(private val presenter: PasswordPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
