/*
 * Handles a failed order list request. The value must be a Throwable, or the cast throws. The
 * logged message is shown on the presenter's view, then the complete callback runs if given.
 */
package app.order.list.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter
import io.reactivex.functions.Consumer

class OrderListErrorHandler<T>(
        private val completeCallback: (() -> Unit)?,
        private val presenter: HisOrderListPresenter,
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        val errorCode = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorCode)
        completeCallback?.invoke()
    }
}
