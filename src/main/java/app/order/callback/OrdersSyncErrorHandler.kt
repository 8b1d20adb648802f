/*
 * Handles a failed sync: the Throwable is passed to CommonUtils.logErrorAndGetMessage, the
 * returned text is shown through the presenter's view, and then the finish callback runs.
 */
package app.order.callback

import app.util.CommonUtils
import com.dramerex.android.feature.order.OrdersPresenter
import io.reactivex.functions.Consumer

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrdersSyncErrorHandler
constructor(
        val finishCallback: Function0<Unit>?,
        val presenter: OrdersPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        // A non-Throwable argument throws ClassCastException.
        val errMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errMsg)
        finishCallback?.invoke()
    }
}
