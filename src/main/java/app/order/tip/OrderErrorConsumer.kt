package app.order.tip

import app.util.CommonUtils
import io.reactivex.functions.Consumer

/**
 * The tip request's error: logged, shown on the owner's screen, then onFinally.
 */
class OrderErrorConsumer(
    private val onFinally: (() -> Unit)?,
    private val owner: PaymentController
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        owner.view.showMessage(message)
        onFinally?.invoke()
    }
}
