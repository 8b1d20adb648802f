/*
 * Error Consumer whose input must be a Throwable. CommonUtils.logErrorAndGetMessage logs it and
 * returns display text, which is shown on the presenter's view before onComplete runs.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorLoggerThenComplete<T>(
    val onComplete: (() -> Unit)?,
    val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }
}
