/*
 * Loads one order for the detail screen. It shows loading, builds a request from the order number
 * and user type, and calls the order API on an io thread, with delivery on the main thread. Both
 * consumers call dismiss2 once they have handled the result. The subscription goes to
 * addDisposable.
 */
package com.dramerex.android.feature.order.detail

import app.account.OrderApi
import app.account.WalletApi
import app.feature.order.detail.callback.FailureCallback
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDetailPresenter : AbsPresenter() {

    lateinit var view: FailureCallback
    lateinit var service: OrderApi
    lateinit var store: WalletApi

    fun loadOrderDetail(orderNo: String, userType: Int) {
        view.showLoading()
        val dto = createOrderDto(orderNo)
        // createOrderDto leaves userType null, so it has to be set here, after the DTO is built.
        dto.userType = userType

        val d = service
            .getOrder(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                OrderDetailSuccessConsumer<Order>(null, { view.dismiss2() }, null, this),
                OrderDetailErrorConsumer({ view.dismiss2() }, this)
            )

        addDisposable(d)
    }

    /**
     * Also usable with a null order number; that null is passed through unchanged.
     */
    fun createOrderDto(orderNo: String?): SimpleOrderDTO {
        return SimpleOrderDTO().apply {
            this.orderNo = orderNo
            this.userType = null
        }
    }
}
