package app.login

import com.dramerex.android.feature.login.LoginPresenter

class ThirdUserIdHideLoadingAction(private val presenter: LoginPresenter) : () -> Unit {
    override fun invoke() {
        // Invoking this only hides the loading on the presenter's view.
        presenter.view.dismiss2()
    }
}
