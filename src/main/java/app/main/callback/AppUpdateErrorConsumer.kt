/*
 * Error handler for the app-update request that logs the throwable's message through AppLogger and
 * then runs onComplete. A null throwable does nothing, not even onComplete.
 */
package app.main.callback

import app.log.AppLogger
import app.util.CommonUtils
import io.reactivex.functions.Consumer

internal class AppUpdateErrorConsumer<T>(
    onComplete: (() -> Unit)? = null
) : Consumer<Throwable?> {
    // The callback passed in is kept here.
    val onComplete: (() -> Unit)? = onComplete

    override fun accept(e: Throwable?) {
        e?.let {
            AppLogger.debug(CommonUtils.logErrorWithMessage("responseAsync error -> " + it.localizedMessage,it,"checkAppVersion 接口报错: "))
            onComplete?.invoke()
        }
    }
}
