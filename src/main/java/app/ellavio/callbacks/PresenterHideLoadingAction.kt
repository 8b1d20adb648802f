package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

internal class PresenterHideLoadingAction(private val presenter: EllaVioDetailPresenter) : () -> Unit {
    /**
     * Unconditional form of ConditionalHideLoadingAction; it always hides the loading indicator.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
