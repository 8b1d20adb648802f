package app.become.servers.callback

import com.dramerex.android.feature.become.servers.ServersPresenter

/**
 * Used as a plain () -> Unit; invoking it hides the loading dialog of the presenter's view.
 */
class ServersHideLoadingAction(private val presenter: ServersPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss()
    }
}
