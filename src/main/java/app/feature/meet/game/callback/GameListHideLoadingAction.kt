package app.feature.meet.game.callback

import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter

/**
 * It only hides the loading indicator and starts no reload.
 */
class GameListHideLoadingAction(
    private val presenter: MeetChooseGamePresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.hideLoading()
    }
}
