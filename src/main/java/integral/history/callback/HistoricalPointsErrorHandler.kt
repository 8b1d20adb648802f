/*
 * Reports a failed HistoricalPoints request. The throwable and its localized message go to
 * CommonUtils.logErrorAndGetMessage, the presenter's view shows the result, and onFinally runs
 * last if it was given.
 */
package integral.history.callback

import app.util.CommonUtils
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter
import io.reactivex.functions.Consumer

class HistoricalPointsErrorHandler<T : Throwable>(
    private val onFinally: (() -> Unit)?,
    private val presenter: HistoricalPointsPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                it
            )
        )
        onFinally?.invoke()
    }
}
