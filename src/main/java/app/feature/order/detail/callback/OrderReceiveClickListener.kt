/*
 * Dialog click handler that sends cancelWaitOrders for the order number and handles the reply with
 * CancelOrderResponseConsumer and OrderDetailCancelErrorConsumer.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderReceiveClickListener(
        private val activity: OrderDetailActivity,
        private val order: Order
) : DialogInterface.OnClickListener {

    /**
     * The dialog and button arguments are unused, so any button wired to this listener starts the
     * request.
     */
    override fun onClick(p0: DialogInterface, p1: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo

        // Loading is shown before the request; OrderReceiveHideLoadingAction is shared by both consumers.
        presenter.view.showLoading()

        val dto = presenter.createOrderDto(orderNo)
        val serviceObservable = presenter.service.cancelWaitOrders(dto)
        val onComplete = OrderReceiveHideLoadingAction(presenter)
        val d = serviceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CancelOrderResponseConsumer(null, onComplete, null, presenter, 0)
                        , OrderDetailCancelErrorConsumer(onComplete, presenter))
        presenter.addDisposable(d)
    }
}
