/*
 * A () -> Unit completion callback that dismisses the presenter's view when invoked.
 */
package app.become.servers.callback

import com.dramerex.android.feature.become.servers.ServersPresenter

class ServersCompleteAction(private val presenter: ServersPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss()
    }
}
