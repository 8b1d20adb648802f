/*
 * Logs an RxJava error from the transaction validation call twice with Timber, first the localized
 * message and then the errorMessageOf text, and finally runs the optional completion callback.
 */
package app.main.callback

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * 交易验证接口错误处理器
 *
 * 用于处理交易验证请求的错误，记录错误日志
 *
 * @param onComplete 完成后的回调
 */
class TransactionErrorHandler<T : Any>(
    private val onComplete: (() -> Unit)? = null
) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        Timber.e("responseAsync error -> ${throwable.localizedMessage}")
        Timber.e("accountService validateTransation 接口报错: ${errorMessageOf(throwable)}")
        onComplete?.invoke()
    }
}
