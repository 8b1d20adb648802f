/*
 * Dismisses the account presenter's loading view when invoked as a no-argument callback.
 */
package app.account.flow

import com.dramerex.android.feature.account.AccountPresenter

class AccountHideLoadingAction(private val presenter: AccountPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
