/*
 * Passes only the message string to the third-party login presenter's view through showMessage.
 */
package app.login.third

import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter

class ThirdLoginMessageAction(private val presenter: ThirdLoginBindPresenter) : (Throwable, String) -> Unit {
    override fun invoke(t: Throwable, msg: String) {
        presenter.view.showMessage(msg)
    }
}
