/*
 * Rx consumer that logs the throwable, shows the resulting message on the presenter's view, and
 * then runs the optional callback.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils

/**
 * 错误处理器
 */
class ErrorLogConsumer<T>(
    private val onErrorCallback: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        // The input is cast to Throwable, so this consumer works only as an error handler.
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", it)
        presenter.view.showMessage(errorMessage)

        onErrorCallback?.invoke()
    }
}
