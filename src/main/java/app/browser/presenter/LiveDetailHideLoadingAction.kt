/*
 * Callback that hides loading on the browser presenter's view through dismiss2 each time.
 */
package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

class LiveDetailHideLoadingAction(private val presenter: BrowserPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
