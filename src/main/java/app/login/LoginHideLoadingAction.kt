/*
 * No-argument callback that calls dismiss2 on the login presenter's view.
 */
package app.login

import com.dramerex.android.feature.login.LoginPresenter

internal class LoginHideLoadingAction(
    private val presenter: LoginPresenter
) : (() -> Unit) {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
