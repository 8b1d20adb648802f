package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class OrderUserTypeClickListener(val activity: OrderDetailActivity, val order: Order) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo
        presenter.view.showLoading()
        val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
        // This must follow createOrderDto, which builds the dto, so sellerRefund is sent with
        // userType null.
        dto.userType = null
        val observable = presenter.service.sellerRefund(dto)
        val hideLoading = SellerRefundHideLoadingAction(presenter)
        // The request runs on io and results arrive on the main thread. The same hide-loading action
        // reaches both handlers, and the presenter keeps the disposable.
        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefundInitiatedResponseHandler<Any>(null, hideLoading, null, presenter, 0),
                        CompletionErrorLogger<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        presenter.addDisposable(disposable)
    }
}
