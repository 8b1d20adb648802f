/*
 * Completion callback; each invocation only calls dismiss2 on the browser presenter's view.
 */
package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

class BrowserHideLoadingAction(private val presenter: BrowserPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
