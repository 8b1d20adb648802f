package app.message.detail.game

import com.dramerex.android.feature.message.detail.game.IMGamePresenter

internal class DismissGameAction(private val presenter: IMGamePresenter)
    : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Has the same effect as GameHideLoadingAction: dismiss2 on the view.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
