/*
 * An error consumer that logs a Throwable through CommonUtils and shows the returned message on
 * the presenter's view before any onFinally callback.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorLoggerWithCallback<S>(
    private val onFinally: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter
) : Consumer<Any> {

    /**
     * Like ResponseErrorLoggerThenFinally, this keeps onFinally and runs it after the message is shown.
     */
    override fun accept(it: Any) {
        (it as Throwable).apply {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> $localizedMessage", it)
            )
        }
        // If the cast or showMessage throws, this line is not reached.
        onFinally?.invoke()
    }
}
