/*
 * Completion callback that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

internal class SkillListHideLoadingAction(
    private val presenter: TopicDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
