/*
 * Rx error handler: it casts the item to Throwable and logs it through CommonUtils. It then shows
 * the returned message through the presenter's listener, and runs onFinally last if one was given.
 */
package app.order.pay

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val onFinally: (() -> Unit)?,
                       private val presenter: PaymentDialog)
    : Consumer<Any> {

    override fun accept(it: Any) {
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}",
                arrayOf<Any>(), it, "it", it)
        presenter.listener.showMessage(msg)
        onFinally?.invoke()
    }
}
