package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

/**
 * Completion callback of the live reward order request.
 */
class RewardHideLoadingAction(
    private val presenter: BrowserPresenter
) : () -> Unit {
    
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
