/*
 * Handles a failed order request by logging the throwable, showing the resulting message through
 * the presenter's view, and then running the optional completion callback.
 */
package com.dramerex.android.feature.order.detail

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class OrderDetailErrorConsumer(
    private val complete: (() -> Unit)?,
    private val presenter: OrderDetailPresenter
): Consumer<Any> {

    override fun accept(it: Any) {
        // A smart cast: any value that is not a Throwable makes this line throw.
        it as Throwable

        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(msg)
        complete?.invoke()
    }
}
