/*
 * A no-argument function that calls dismiss2 on the presenter's view.
 */
package app.order.callback

import com.dramerex.android.feature.order.OrdersPresenter

class SyncOrdersAction(
    private val presenter: OrdersPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
