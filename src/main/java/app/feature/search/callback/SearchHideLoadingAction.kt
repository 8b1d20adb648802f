/*
 * A no-argument callback that calls dismiss2 on the search presenter's view.
 */
package app.feature.search.callback

import com.dramerex.android.feature.search.SearchPresenter

class SearchHideLoadingAction constructor(private val presenter: SearchPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
