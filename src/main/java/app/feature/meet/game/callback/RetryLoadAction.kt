package app.feature.meet.game.callback

import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter

/**
 * Despite its name, it only hides the loading indicator and starts no reload.
 */
class RetryLoadAction(
    private val presenter: MeetChooseGamePresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.hideLoading()
    }
}
