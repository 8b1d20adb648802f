package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingPresenter

/** Finish callback: hides the loading state on the presenter's view. */
internal class PresenterReleaseAction(private val presenter: GameSettingPresenter) : (() -> Unit) {
    override fun invoke() {
        // Identical to PresenterStopAction; it only hides the loading state.
        presenter.view.dismiss2()
    }
}
