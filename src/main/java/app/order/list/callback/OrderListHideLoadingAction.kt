/*
 * Calls dismiss2 on the order list presenter's view each time it is invoked.
 */
package app.order.list.callback

import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter

class OrderListHideLoadingAction(private val presenter: HisOrderListPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
