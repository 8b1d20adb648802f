package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * Logs the throwable and shows its message. The onComplete field is fixed to null, so no
 * completion callback runs.
 */
class ResponseErrorLoggerIgnoringCallback<T>(
    onComplete: (() -> Unit)?,
    val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    // Never taken from the constructor arguments
    val onComplete: (() -> Unit)? = null

    override fun accept(it: Any) {
        // The input must be a Throwable, or this throws ClassCastException.
        it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }
}
