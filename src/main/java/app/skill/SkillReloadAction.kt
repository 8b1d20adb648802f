package app.skill

import com.dramerex.android.feature.epal.skill.EpalGameSkillPresenter

class SkillReloadAction(
    private val presenter: EpalGameSkillPresenter,
) : () -> Unit {
    /**
     * Dismisses first, then shows the empty state; on the presenter's view.
     */
    override operator fun invoke() {
        presenter.view.dismiss2()
        presenter.view.showEmptyState()
    }
}
