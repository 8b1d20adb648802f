package app.become.gsetting

import app.util.CommonUtils
import io.reactivex.functions.Consumer

/**
 * Error consumer: logs the failure and runs the optional finish callback.
 */
internal class LoggingErrorConsumer<T>(private val onFinish: (() -> Unit)?) : Consumer<T> {
    override fun accept(t: T) {
        val it = t as Throwable
        // Only logs; unlike AsyncErrorLogger, nothing is shown to the user.
        CommonUtils.logErrorOnly("responseAsync error -> " + it.localizedMessage,
            arrayOf<Any>(), it)
        onFinish?.invoke()
    }
}
