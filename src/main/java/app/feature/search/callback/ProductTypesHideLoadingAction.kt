/*
 * Invoking it calls dismissLoading on the search presenter's view; the presenter is its only
 * state.
 */
package app.feature.search.callback

import com.dramerex.android.feature.search.SearchPresenter

class ProductTypesHideLoadingAction(val presenter: SearchPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismissLoading()
    }
}
