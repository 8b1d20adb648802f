/*
 * Completion callback that hides loading on the games presenter's view.
 */
package app.dramerex.games.ui

import com.dramerex.android.feature.epal.games.EpalGamesPresenter

class GamesHideLoadingAction(val presenter: EpalGamesPresenter) : () -> Unit {

    override fun invoke() = presenter.view.hideLoading()
}
