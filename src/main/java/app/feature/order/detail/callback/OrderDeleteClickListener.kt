/*
 * Dialog click handler that shows loading and sends refuseRefund for the order number. Success
 * goes to RefundOrderResponseConsumer with its default handling, and failures go to
 * OrderDetailConfirmErrorConsumer.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDeleteClickListener(
        private val activity: OrderDetailActivity,
        private val order: Order
) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface, p1: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo

        presenter.view.showLoading()

        val dto = presenter.createOrderDto(orderNo)
        val serviceObservable = presenter.service.refuseRefund(dto)
        // Both consumers share this action. Because onErrorCode is null, API errors are thrown
        // into OrderDetailConfirmErrorConsumer, which also runs it.
        val onComplete = RefuseRefundHideLoadingAction(presenter)
        val d = serviceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefundOrderResponseConsumer(null, onComplete, null, presenter, 0)
                        , OrderDetailConfirmErrorConsumer(onComplete, presenter))

        presenter.addDisposable(d)
    }
}
