/*
 * Logs an RxJava error from the Android ID upload twice with Timber, first the raw localized
 * message and then the errorMessageOf text, and finally runs the optional completion callback.
 */
package app.main.callback

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * AndroidID 接口错误处理器
 *
 * 用于处理上传 AndroidID 接口的错误，记录错误日志
 *
 * @param onComplete 完成后的回调
 */
class AndroidIdErrorHandler<T : Any>(
    private val onComplete: (() -> Unit)? = null
) : Consumer<T> {

    override fun accept(t: T) {
        // Any input that is not a Throwable fails this cast, and onComplete does not run.
        val throwable = t as Throwable
        Timber.e("responseAsync error -> ${throwable.localizedMessage}")
        Timber.e("上传androidID接口报错: ${errorMessageOf(throwable)}")
        onComplete?.invoke()
    }
}
