/*
 * RxJava error consumer for report requests: logs the Throwable through CommonUtils, shows the
 * message it returns on the presenter's view, then runs the optional onFinally callback.
 */
package app.report

import app.util.CommonUtils
import com.dramerex.android.feature.report.ReportPresenter
import io.reactivex.functions.Consumer

class ReportErrorHandler<T>(
    private val onFinally: (() -> Unit)? = null,
    private val presenter: ReportPresenter
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        val throwable = it as Throwable
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${throwable.localizedMessage}",
                arrayOf<Any>(),
                throwable,
                "it",
                throwable
            )
        )
        onFinally?.invoke()
    }
}
