/*
 * Error consumer for Rx subscriptions: it casts the item to Throwable, logs it through
 * CommonUtils, shows the returned message on the presenter's view, then runs the optional
 * completion callback.
 */
package app.feature.order.detail.callback

import com.dramerex.android.feature.order.detail.OrderDetailPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(val onComplete: (() -> Unit)?, val presenter: OrderDetailPresenter) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
