/*
 * Acts as a Function0 finish callback; invoking it only calls dismiss2 on the orders presenter's
 * view.
 */
package app.order.callback

import com.dramerex.android.feature.order.OrdersPresenter

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrdersUpdateAction
constructor(
        val presenter: OrdersPresenter
) : Function0<Unit> {
    override operator fun invoke() {
        presenter.view.dismiss2()
    }
}
