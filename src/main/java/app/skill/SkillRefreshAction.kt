package app.skill

import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import com.dramerex.android.feature.epal.skill.EpalGameSkillPresenter

class SkillRefreshAction(
    private val presenter: EpalGameSkillPresenter,
) : () -> Unit {
    /**
     * Dismisses first, then shows the empty state; the view must be an EpalGameSkillActivity.
     */
    override operator fun invoke() {
        presenter.getView().dismiss2()
        (presenter.getView() as EpalGameSkillActivity).showEmptyState()
    }
}
