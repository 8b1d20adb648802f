/*
 * A no-argument function object whose invoke calls dismiss2 on the presenter's view.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

internal class HideLoadingAction(
        private val presenter: EllaVioDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
