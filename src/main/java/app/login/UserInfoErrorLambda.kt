/*
 * Error callback for loading user info: it logs the throwable at debug level and passes the given
 * user message to LoginActivity's showErrorMessage, which needs the presenter's view to be that
 * activity.
 */
package app.login

import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.LoginPresenter
import timber.log.Timber

internal class UserInfoErrorLambda(private val presenter: LoginPresenter) : ((Throwable, String) -> Unit) {
    override fun invoke(throwable: Throwable, userMessage: String) {
        this.apply {
            Timber.d("getUserInfo onError: %s", throwable.toString())
            val activity = presenter.view as LoginActivity
            activity.showErrorMessage(userMessage)
        }
    }
}
