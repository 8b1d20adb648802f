package app.feature.search.callback

import com.dramerex.android.feature.search.SearchCustomGamePresenter

/**
 * Completion callback for custom game search; it only hides the loading indicator.
 */
class SearchCustomGameHideLoadingAction(val presenter: SearchCustomGamePresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismissLoading()
    }
}
