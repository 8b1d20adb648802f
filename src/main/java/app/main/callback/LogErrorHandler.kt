/*
 * Logs an RxJava error's localized message through Timber, computes errorMessageOf, and then runs
 * the optional completion callback.
 */
package app.main.callback

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * 日志错误处理器
 *
 * 用于处理接口错误，记录错误日志
 *
 * @param onComplete 完成后的回调
 */
class LogErrorHandler<T : Any>(
    private val onComplete: (() -> Unit)? = null
) : Consumer<T> {

    override fun accept(t: T) {
        // Any input that is not a Throwable fails this cast, and onComplete does not run.
        val throwable = t as Throwable
        Timber.e("responseAsync error -> ${throwable.localizedMessage}")
        errorMessageOf(throwable)
        onComplete?.invoke()
    }
}
