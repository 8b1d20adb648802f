/*
 * No-argument callback that calls dismiss2 on the choose-game presenter's view each time it is
 * invoked.
 */
package app.become.games

import com.dramerex.android.feature.become.games.ChooseGamePresenter

class ChooseGameHideLoadingAction(private val presenter: ChooseGamePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
