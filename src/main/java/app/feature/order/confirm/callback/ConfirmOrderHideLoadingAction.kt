/*
 * When invoked as a no-argument callback, it calls dismiss2 on the presenter's view.
 */
package app.feature.order.confirm.callback

import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter

class ConfirmOrderHideLoadingAction(val presenter: ConfirmOrderPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
