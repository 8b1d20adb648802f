/*
 * Completion callback, usable as a () -> Unit, that calls dismiss2 on the order-detail presenter's
 * view.
 */
package app.feature.order.detail.callback

import com.dramerex.android.feature.order.detail.OrderDetailPresenter

class CancelOrderHideLoadingAction(private val presenter: OrderDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
