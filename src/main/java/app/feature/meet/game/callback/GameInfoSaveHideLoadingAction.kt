/*
 * Function object that dismisses loading on the presenter's view each time it is invoked.
 */
package app.feature.meet.game.callback

import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter

class GameInfoSaveHideLoadingAction(@JvmField val presenter: GameInfoPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismissLoading()
    }
}
