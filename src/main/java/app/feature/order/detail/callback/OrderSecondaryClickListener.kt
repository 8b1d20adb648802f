/*
 * Dialog click listener that sends refundOrder for this listener's order number. The presenter
 * builds the SimpleOrderDTO, and the call runs on the io scheduler with results delivered on the
 * main thread. ApplyOrderResponseHandler receives items, ResponseErrorLogger receives errors, and
 * the disposable is added to the presenter.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class OrderSecondaryClickListener(val activity: OrderDetailActivity, val order: Order) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo
        // Loading is shown first, and RefundOrderHideLoadingAction goes to both the response handler
        // and the error logger for refundOrder.
        presenter.view.showLoading()
        val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
        val observable = presenter.service.refundOrder(dto)
        val hideLoading = RefundOrderHideLoadingAction(presenter)
        // Only the onNext and onError slots do work; the onComplete and onSubscribe slots are
        // RxJava's empty defaults.
        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApplyOrderResponseHandler<Any>(null, hideLoading, null, presenter, 0),
                        ResponseErrorLogger<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        presenter.addDisposable(disposable)
    }
}
