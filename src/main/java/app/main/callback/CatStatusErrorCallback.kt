/*
 * Logs a failed request's throwable, both its localized message and its string form, to Timber at
 * debug level, then calls onFinally if set.
 */
package app.main.callback

import io.reactivex.functions.Consumer
import timber.log.Timber

class CatStatusErrorCallback<T>(
    onFinally: (() -> Unit)?
) : Consumer<Throwable> {

    // 构造参数中的回调不会被保存，始终为空
    val onFinally: (() -> Unit)? = null
    
    override fun accept(it: Throwable) {
        Timber.d("responseAsync error -> ${it.localizedMessage}")
        Timber.d("調用宠物心情状态接口失败：$it")
        onFinally?.invoke()
    }
}
