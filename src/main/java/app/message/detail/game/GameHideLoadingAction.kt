package app.message.detail.game

import com.dramerex.android.feature.message.detail.game.IMGamePresenter

internal class CloseGameAction(private val presenter: IMGamePresenter)
    : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Closes the game view through dismiss2 when invoked.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
