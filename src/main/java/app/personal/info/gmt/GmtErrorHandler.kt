/*
 * Logs an error emitted on the GMT stream, shows the resulting message on the presenter's view and
 * then runs the optional finally callback. Unlike the personal info error handler, it does not
 * call dismiss2.
 */
package app.personal.info.gmt

import app.util.CommonUtils
import com.dramerex.android.feature.personal.gmt.GmtPresenter
import io.reactivex.functions.Consumer

class GmtErrorHandler<T>(
    private val finallyCallback: (() -> Unit)? = null,
    private val presenter: GmtPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        val throwable = it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            emptyArray<Any>(),
            throwable
        )
        presenter.view.showMessage(errorMessage)
        finallyCallback?.invoke()
    }
}
