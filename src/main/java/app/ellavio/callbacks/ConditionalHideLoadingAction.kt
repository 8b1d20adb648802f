/*
 * Callable action that calls dismiss2 on the presenter's view when enabled is true and otherwise
 * does nothing.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

internal class ConditionalHideLoadingAction(
    private val enabled: Boolean,
    private val presenter: EllaVioDetailPresenter
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            presenter.view.dismiss2()
        }
    }
}
