/*
 * An error consumer for an RxJava subscription that casts its input to Throwable and logs it with
 * a responseAsync prefix. It shows the message returned by the logger on the presenter's view,
 * then runs onFinally.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorLoggerThenFinally<R>(
    onFinally: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    // The callback passed in is kept.
    private val onFinally: (() -> Unit)? = onFinally

    override fun accept(it: Any) {
        (it as Throwable).apply {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> $localizedMessage", it)
            )
        }
        // Runs the callback passed in, if any.
        onFinally?.invoke()
    }
}
