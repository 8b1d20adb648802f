package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

/**
 * Completion callback of the checkout request that follows a live reward order.
 */
class ChargeHideLoadingAction(
    private val presenter: BrowserPresenter
) : () -> Unit {
    
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
