/*
 * Passes only the message string to the bind presenter's view through showMessage.
 */
package app.login.bind

import com.dramerex.android.feature.login.bind.BindPresenter

class BindMessageAction(private val presenter: BindPresenter) : (Throwable, String) -> Unit {
    override fun invoke(t: Throwable, msg: String) {
        presenter.view.showMessage(msg)
    }
}
