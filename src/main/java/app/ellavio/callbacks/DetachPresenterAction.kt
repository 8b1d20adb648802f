/*
 * Callable action with the same behavior as ClosePresenterAction: invoking it calls dismiss2 on
 * the presenter's view.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class DetachPresenterAction constructor(private val presenter: EllaVioDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
