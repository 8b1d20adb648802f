/*
 * Dialog click listener that picks one of two presenter service calls from the order's status.
 * Both branches follow the same sequence: show loading, build a SimpleOrderDTO from the order
 * number, subscribe on io and observe on main, then hand the disposable to the presenter. Status
 * 200 sends confirmReceipt, and any other value, unknown ones included, sends agreeRefund.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class OrderStatusClickListener(val order: Order, val activity: OrderDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        // The seller's accept: a pending order (200) is taken through confirmReceipt; on a
        // completed order with a refund applied for, the refund is agreed. Each call has its own
        // handler pair.
        if (order.orderStatus == 200) {
            val presenter = activity.presenter
            val orderNo = order.orderNo
            presenter.view.showLoading()
            val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
            val observable = presenter.service.confirmReceipt(dto)
            val hideLoading = ConfirmReceiptHideLoadingAction(presenter)
            // ServiceStartResponseHandler and StayErrorLogger both receive
            // ConfirmReceiptHideLoadingAction. The onComplete and onSubscribe slots are RxJava
            // no-ops.
            val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServiceStartResponseHandler<Any>(null, hideLoading, null, presenter, 0),
                            StayErrorLogger<Any>(hideLoading, presenter),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer())
            presenter.addDisposable(disposable)
        } else {
            val presenter = activity.presenter
            val orderNo = order.orderNo
            presenter.view.showLoading()
            val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
            val observable = presenter.service.agreeRefund(dto)
            val hideLoading = AgreeRefundHideLoadingAction(presenter)
            // For example, status 201 lands here, and OrderCompletedResponseHandler and
            // RefundErrorLogger share AgreeRefundHideLoadingAction.
            val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OrderCompletedResponseHandler<Any>(null, hideLoading, null, presenter, 0),
                            RefundErrorLogger<Any>(hideLoading, presenter),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer())
            presenter.addDisposable(disposable)
        }
    }
}
