/*
 * A function object that, when called, runs dismiss2 on the presenter's view.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class PresenterStopAction(
    private val presenter: EllaVioDetailPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
