/*
 * Logs a stream error with its localized message and then runs the optional onComplete. The value
 * passed to accept must be a Throwable, or the cast throws.
 */
package app.feature.me.callback

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogConsumer<in T>(
    private val onComplete: (() -> Unit)? = null, // 整个流结束的出口回调，放在方法的末尾（不管是输出流正常结束，还是异常结束都会到这里
) : Consumer<Any> {
    override fun accept(it: Any) {
        val error = it as Throwable
        CommonUtils.logErrorOnly(
            "responseAsync error -> ${error.localizedMessage}",
            emptyArray<Any>(),
            error,
            "it",
            error
        )
        onComplete?.invoke()
    }
}
