/*
 * Dismisses the third-party login presenter's view through dismiss2 when invoked with no
 * arguments.
 */
package app.login.third

import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter

class ThirdLoginCompleteAction(private val presenter: ThirdLoginBindPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
