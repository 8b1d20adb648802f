/*
 * Callable that, when invoked, calls dismiss2 on the blacklist presenter's view.
 */
package app.model.user

import com.dramerex.android.feature.setting.blacklist.BlackListPresenter

class BlackListHideLoadingAction (
    private val presenter: BlackListPresenter
) : () -> Unit  {
    override fun invoke () {
        presenter.view.dismiss2()
    }
}
