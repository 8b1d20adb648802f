package app.message.detail.game

import com.dramerex.android.feature.message.detail.game.IMGamePresenter

internal class GameHideLoadingAction(private val presenter: IMGamePresenter)
    : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Hides the game view's loading through dismiss2 when invoked.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
