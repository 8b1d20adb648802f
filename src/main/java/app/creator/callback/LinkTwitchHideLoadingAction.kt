/*
 * Function object that calls dismiss2 on the presenter's view when invoked.
 */
package app.creator.callback

import com.dramerex.android.feature.creator.LinkTwitchPresenter

class LinkTwitchHideLoadingAction(val presenter: LinkTwitchPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
