/*
 * Dismisses the bind presenter's view through dismiss2 when invoked with no arguments.
 */
package app.login.bind

import com.dramerex.android.feature.login.bind.BindPresenter

class BindCompleteAction(private val presenter: BindPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
