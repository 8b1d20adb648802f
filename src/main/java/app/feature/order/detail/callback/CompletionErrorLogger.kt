/*
 * Handles a stream error by casting the value to Throwable, building text with CommonUtils.log
 * from its localizedMessage, showing that text on the presenter's view, then running onFinished.
 */
package app.feature.order.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.order.detail.OrderDetailPresenter
import io.reactivex.functions.Consumer

class CompletionErrorLogger<T : Any?>(
    private val onFinished: (() -> Unit)? = null,
    private val presenter: OrderDetailPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as Throwable
        val message = CommonUtils.log("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onFinished?.invoke()
    }
}
