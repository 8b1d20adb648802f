/*
 * A function object that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.feature.order.detail.callback

import com.dramerex.android.feature.order.detail.OrderDetailPresenter

class CompleteServiceHideLoadingAction(val presenter: OrderDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
