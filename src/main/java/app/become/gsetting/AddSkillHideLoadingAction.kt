package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingPresenter

/** Finish callback: hides the loading state on the presenter's view. */
internal class AddSkillHideLoadingAction(private val presenter: GameSettingPresenter) : (() -> Unit) {
    override fun invoke() {
        // Identical to EditSkillHideLoadingAction; it only hides the loading state.
        presenter.view.dismiss2()
    }
}
