/*
 * Completion callback, usable as a () -> Unit, that calls dismiss2 on the confirm-order
 * presenter's view.
 */
package app.feature.order.confirm.callback

import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter

class PlaceOrderHideLoadingAction(
        private val presenter: ConfirmOrderPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
