package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

/**
 * Completion callback that tells the browser view a request has finished.
 */
class CatNameHideLoadingAction(
    private val presenter: BrowserPresenter
) : () -> Unit {
    
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
