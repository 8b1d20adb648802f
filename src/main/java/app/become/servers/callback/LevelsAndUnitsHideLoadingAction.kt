/*
 * A no-argument function object whose invoke calls dismiss2 on the servers presenter's view.
 */
package app.become.servers.callback

import com.dramerex.android.feature.become.servers.ServersPresenter

class LevelsAndUnitsHideLoadingAction(private val presenter: ServersPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
