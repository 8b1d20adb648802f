/*
 * Callback that calls dismiss2 on the limit task presenter's view.
 */
package app.taskcenter.tabs

import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter

internal class LevelTaskHideLoadingAction(
    private val presenter: LimitTaskPresenter
) : (() -> Unit) {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
