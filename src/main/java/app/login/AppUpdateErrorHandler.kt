/*
 * Logs a failed app-version check to Timber, with the message built by CommonUtils, and then runs
 * the optional onFinally callback.
 */
package app.login

import app.util.CommonUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

class AppUpdateErrorHandler(
    private val onFinally: (() -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any) {
        // Each stream element must be a Throwable; any other value fails this cast before anything
        // is logged.
        val err = t as Throwable
        Timber.e(
            CommonUtils.logErrorWithMessage(
                "responseAsync error -> ${err.localizedMessage}",
                arrayOf<Any>(),
                err,
                "it",
                err,
                "checkAppVersion 接口报错: "
            )
        )
        onFinally?.invoke()
    }
}
