/*
 * Logs a failed request's throwable to Timber at debug level, then calls the onFinally passed to
 * the constructor, if any.
 */
package app.main.callback

import io.reactivex.functions.Consumer
import timber.log.Timber

class ShareCallErrorCallback<T>(
    onFinally: (() -> Unit)?
) : Consumer<Throwable> {

    // 保存构造参数中的回调
    val onFinally: (() -> Unit)? = onFinally
    
    override fun accept(it: Throwable) {
        Timber.d("responseAsync error -> ${it.localizedMessage}")
        Timber.d("点击分享调用接口失败：$it")
        onFinally?.invoke()
    }
}
