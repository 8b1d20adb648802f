package app.login

import com.dramerex.android.feature.login.LoginPresenter

class PresenterStartAction(private val presenter: LoginPresenter) : () -> Unit {
    override fun invoke() {
        // Invoking this only dismisses the presenter's view; nothing else is started.
        presenter.view.dismiss2()
    }
}
