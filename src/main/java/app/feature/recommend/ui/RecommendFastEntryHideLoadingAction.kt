/*
 * A no-argument action whose invoke only calls dismiss2 on the recommend presenter's view.
 */
package app.feature.recommend.ui

import com.dramerex.android.feature.epal.recommend.EpalRecommendPresenter

class RecommendFastEntryHideLoadingAction(
    private val presenter: EpalRecommendPresenter,
) : () -> Unit {
    override operator fun invoke() {
        presenter.view.dismiss2()
    }
}
