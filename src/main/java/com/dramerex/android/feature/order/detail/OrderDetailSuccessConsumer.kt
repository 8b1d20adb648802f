/*
 * Routes one order response. An ok response either binds an Order to the detail activity or, when
 * next is given, passes its data to next. Code 10050001 sends the user to login. Any other error
 * goes to error, or is thrown as ApiException when error is null. complete runs on every path
 * except the throw.
 */
package com.dramerex.android.feature.order.detail

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class OrderDetailSuccessConsumer<T>(
    private val next: ((T) -> Unit)?,
    private val complete: (() -> Unit)?,
    private val error: ((String, String) -> Unit)?,
    private val presenter: OrderDetailPresenter
): Consumer<Any> {

    override fun accept(it: Any) {
        it as Response<*>

        if (it.isOk()) {
            if (next == null) {
                // A null data value is replaced by a reflectively created Order, so bindOrder
                // never receives null; this needs Order to have a no-argument constructor.
                val order = it.data as Order? ?: Order::class.java.newInstance()
                (presenter.view as OrderDetailActivity).bindOrder(order)
                complete?.invoke()
            } else {
                // The cast is unchecked, so a type mismatch shows up only where next uses the
                // value.
                val response = it.data as T

                next.invoke(response)
                complete?.invoke()
            }

            return
        }

        // Token expired: notify the user and send them to the login page
        if (it.errorCode == "10050001") {
            complete?.invoke()

            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")

            return
        }

        if (error == null) {
            // RxJava hands an exception from an onNext consumer to the error consumer, which shows
            // the message.
            throw ApiException(it.errorMsg)
        }

        // A missing code or message is passed on as an empty string.
        error.invoke(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
        complete?.invoke()
    }
}
