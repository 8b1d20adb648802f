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

        // Status 100 sends updateBookingStatus; any other status completes the service through
        // completeServiceForBooking, and each call has its own handler pair.
        if (order.orderStatus == 100) {
            val presenter = activity.presenter
            val orderNo = order.orderNo
            presenter.view.showLoading()
            val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
            val observable = presenter.service.updateBookingStatus(dto)
            val refresh = BookingStatusRefreshAction(presenter)
            // The request runs on the io scheduler and results come back on the main thread, where
            // the handlers may touch the view.
            val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookingStatusResponseHandler<Any>(null, refresh, null, presenter, 0),
                            BookingStatusErrorLogger<Any>(refresh, presenter),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer())
            // The presenter keeps the disposable, so the request still has an owner after the
            // dialog closes.
            presenter.addDisposable(disposable)
        } else {
            val presenter = activity.presenter
            val orderNo = order.orderNo
            presenter.view.showLoading()
            val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
            val observable = presenter.service.completeServiceForBooking(dto)
            val refresh = BookingServiceRefreshAction(presenter)
            val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookingServiceResponseHandler<Any>(null, refresh, null, presenter, 0),
                            BookingServiceErrorLogger<Any>(refresh, presenter),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer())
            presenter.addDisposable(disposable)
        }
    }
}
