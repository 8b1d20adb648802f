package app.order.callback

import com.dramerex.android.feature.order.OrdersPresenter

/**
 * Function object that, when invoked, calls dismiss2() on the presenter's view.
 */
class OrdersHideLoadingAction(val presenter: OrdersPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
