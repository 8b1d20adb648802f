package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingPresenter

/** Finish callback: hides the loading state on the presenter's view. */
internal class EditSkillHideLoadingAction(private val presenter: GameSettingPresenter) : (() -> Unit) {
    override fun invoke() {
        // Only hides the loading state; nothing is detached or cleared.
        presenter.view.dismiss2()
    }
}
