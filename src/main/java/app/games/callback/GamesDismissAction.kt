/*
 * Calls dismiss2 on the games presenter's view; as a () -> Unit it fits a complete callback.
 */
package app.games.callback

import com.dramerex.android.feature.games.GamesPresenter

class GamesDismissAction(private val gamesPresenter: GamesPresenter) : () -> Unit {

    override fun invoke() {
        gamesPresenter.view.run { dismiss2() }
    }
}
