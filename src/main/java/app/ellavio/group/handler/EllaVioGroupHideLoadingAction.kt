/*
 * A no-argument function object that calls dismiss2 on the presenter's view each time it is
 * invoked.
 */
package app.ellavio.group.handler

import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPresenter

/**
 * 关闭加载框回调
 */
class EllaVioGroupHideLoadingAction (
        private val presenter: EllaVioGroupPresenter
): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
