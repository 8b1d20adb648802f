/*
 * Callable action that, when invoked, calls dismiss2 on the presenter's view.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class ClosePresenterAction constructor(private val presenter: EllaVioDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
