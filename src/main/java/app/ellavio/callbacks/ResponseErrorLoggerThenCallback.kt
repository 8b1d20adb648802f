package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * Logs the throwable and shows its message, then runs the completion callback it was given.
 */
class ResponseErrorLoggerThenCallback<T>(
    val onComplete: (() -> Unit)?,
    val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        // The input must be a Throwable, or this throws ClassCastException.
        it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }
}
