package app.order.callback

import com.dramerex.android.feature.order.OrdersPresenter

class OrdersRefreshAction2(val presenter: OrdersPresenter) : () -> Unit {
    override fun invoke() {
        // Only dismisses through the presenter's view; nothing is reloaded.
        presenter.view.dismiss2()
    }
}
