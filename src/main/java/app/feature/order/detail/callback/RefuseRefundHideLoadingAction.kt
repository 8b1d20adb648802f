/*
 * A function object whose invoke calls dismiss2 on the presenter's view.
 */
package app.feature.order.detail.callback

import com.dramerex.android.feature.order.detail.OrderDetailPresenter

class RefuseRefundHideLoadingAction(val presenter: OrderDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
