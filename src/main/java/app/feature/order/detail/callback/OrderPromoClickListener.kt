/*
 * Dialog click listener that sends completeService for this order and feeds the data, typed as
 * OrderFinishPromo, to OrderFinishPromoHandler built with sellerId. Loading is shown first. On an
 * ok response, ResponseSuccessConsumer calls the promo handler and then
 * CompleteServiceHideLoadingAction. ErrorLogConsumer logs stream errors, shows the message and
 * runs the same action.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class OrderPromoClickListener(val activity: OrderDetailActivity, val order: Order) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val presenter = activity.presenter
        val orderNo = order.orderNo
        val sellerId = order.sellerId
        presenter.view.showLoading()
        val dto: SimpleOrderDTO = presenter.createOrderDto(orderNo)
        val observable = presenter.service.completeService(dto)
        val hideLoading = CompleteServiceHideLoadingAction(presenter)
        val promoHandler = OrderFinishPromoHandler(presenter, 0, sellerId)
        val disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseSuccessConsumer<OrderFinishPromo>(promoHandler, hideLoading, null),
                        ErrorLogConsumer<OrderFinishPromo>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        presenter.addDisposable(disposable)
    }
}
