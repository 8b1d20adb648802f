/*
 * Error consumer for the orders presenter: turns the Throwable into a message with
 * CommonUtils.logErrorMessage, shows it on the presenter's view, then runs onComplete if one was
 * given.
 */
package app.order.callback

import com.dramerex.android.feature.order.OrdersPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ApplyErrorHandler<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: OrdersPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        // An argument that is not a Throwable makes this cast throw ClassCastException.
        val err = it as Throwable

        val message = CommonUtils.logErrorMessage(
            "responseAsync error -> ${err.localizedMessage}",
            arrayOf<Any>(),
            err,
            "it",
            err
        )
        presenter.view.showMessage(message)

        if (null != onComplete) {
            onComplete.invoke()
        }
    }
}
