/*
 * Hides the edit-team loading state by calling dismiss2 on the presenter's view when invoked.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EditTeamInfoPresenter

class EditTeamInfoHideLoadingAction(val presenter: EditTeamInfoPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
