/*
 * Error consumer for order detail requests: it casts the error to Throwable, logs it through
 * CommonUtils, shows the returned message on the presenter's view and then runs the optional
 * onComplete.
 */
package app.feature.order.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.order.detail.OrderDetailPresenter
import io.reactivex.functions.Consumer

class OrderDetailCancelErrorConsumer(
        private val onComplete: (() -> Unit)?,
        private val presenter: OrderDetailPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        onComplete?.invoke();
    }
}
