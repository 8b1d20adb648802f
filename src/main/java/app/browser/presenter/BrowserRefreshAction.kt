package app.browser.presenter

import com.dramerex.android.feature.browser.BrowserPresenter

class BrowserRefreshAction(private val presenter: BrowserPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
