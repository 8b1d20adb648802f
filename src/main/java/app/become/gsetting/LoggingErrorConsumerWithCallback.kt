/*
 * Logs a failed stream's Throwable without showing anything, then runs the optional finish
 * callback.
 */
package app.become.gsetting

import app.util.CommonUtils
import io.reactivex.functions.Consumer

internal class LoggingErrorConsumerWithCallback<T>(private val onFinish: (() -> Unit)?) : Consumer<T> {
    override fun accept(t: T) {
        // A non-Throwable item makes this cast throw ClassCastException.
        val it = t as Throwable
        CommonUtils.logErrorOnly("responseAsync error -> " + it.localizedMessage,
            arrayOf<Any>(), it)
        onFinish?.invoke()
    }
}
