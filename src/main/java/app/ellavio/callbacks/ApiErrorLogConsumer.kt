/*
 * Handles an Rx error by casting it to Throwable, logging it, and passing the logErrorAndGetResId
 * result to the view's showMessage before calling onFinally, if any.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

internal class ApiErrorLogConsumer<T>(
    private val onFinally: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        val e = it as Throwable
        CommonUtils.logErrorAndGetResId("responseAsync error -> " + e.localizedMessage, e)
            .also { msg -> presenter.view.showMessage(msg) }
        onFinally?.invoke()
    }
}
