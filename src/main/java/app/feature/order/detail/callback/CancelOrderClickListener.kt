/*
 * Dialog click handler that cancels a waiting order. It shows loading, sends cancelWaitOrders for
 * the order number, passes responses to ServiceEndResponseHandler and passes errors to
 * ResponseErrorLoggerWithCallback.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CancelOrderClickListener(
        private val activity: OrderDetailActivity,
        private val order: Order
) : DialogInterface.OnClickListener {

    /**
     * Which dialog and which button were clicked are ignored, so every click starts the request.
     */
    override fun onClick(p0: DialogInterface, p1: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo

        presenter.view.showLoading()

        val dto = presenter.createOrderDto(orderNo)
        val serviceObservable = presenter.service.cancelWaitOrders(dto)
        // The same hide-loading action is given to both the response handler and the error
        // handler.
        val onComplete = CancelOrderHideLoadingAction(presenter)
        val d = serviceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceEndResponseHandler<Any>(null, onComplete, null, presenter, 0)
                        , ResponseErrorLoggerWithCallback<Any>(onComplete, presenter)
                )
        // The subscription is handed to the presenter rather than kept by this listener.
        presenter.addDisposable(d)
    }
}
