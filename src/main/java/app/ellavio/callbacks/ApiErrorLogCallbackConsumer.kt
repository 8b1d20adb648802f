/*
 * Rx error consumer: casts the item to Throwable, logs it with a prefix, shows the returned
 * message on the presenter's view, then runs onFinally when it is set.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

internal class ApiErrorLogCallbackConsumer<T>(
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
