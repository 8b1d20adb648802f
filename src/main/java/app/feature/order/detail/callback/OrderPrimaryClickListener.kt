/*
 * Dialog click listener that asks the presenter's service to startService for this listener's
 * order. It builds a SimpleOrderDTO from the order number through the presenter and runs the
 * request on the io scheduler. Results arrive on the main thread at StayCompleteResponseHandler or
 * ServiceEndErrorLogger, and the disposable is stored with the presenter.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class OrderPrimaryClickListener(val activity: OrderDetailActivity, val order: Order) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo
        // Loading is shown before the request, and the same hide-loading action goes to both the
        // success handler and the error logger.
        presenter.view.showLoading()
        val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
        val observable = presenter.service.startService(dto)
        val hideLoading = StartServiceHideLoadingAction(presenter)
        // The subscribe overload takes onNext, onError, onComplete and onSubscribe in that order;
        // the last two are RxJava's no-op defaults, so only the item and error handlers act.
        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(StayCompleteResponseHandler<Any>(null, hideLoading, null, presenter, 0),
                        ServiceEndErrorLogger<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        presenter.addDisposable(disposable)
    }
}
