package app.games.callback

import com.dramerex.android.feature.games.GamesPresenter

/**
 * Callable action that only calls the view's dismiss2, same as SelfSkillsHideLoadingAction.
 */
class SkillStatusHideLoadingAction(val presenter: GamesPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
