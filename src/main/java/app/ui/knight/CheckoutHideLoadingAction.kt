/*
 * A function object that, when invoked, hides the loading indicator on the presenter's view.
 */
package app.ui.knight

import com.dramerex.android.feature.explore.knight.EpalKnightPresenter

class CheckoutHideLoadingAction(private val presenter: EpalKnightPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.hideLoading()
    }
}
