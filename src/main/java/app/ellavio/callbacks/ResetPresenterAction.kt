/*
 * Calls dismiss2 on the presenter's view each time it is invoked, and does nothing else.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class ResetPresenterAction(
    private val presenter: EllaVioDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
