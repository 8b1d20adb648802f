package app.main.callback

import h.a.c0.Consumer
import r.a.a

class CatStatusErrorCallback<T>(
    onFinally: (() -> Unit)?
) : Consumer<Throwable> {

    // 构造参数中的回调不会被保存，始终为空
    val onFinally: (() -> Unit)? = null
    
    /**
     * This logs the failure and returns normally; the error is not rethrown.
     */
    override fun accept(it: Throwable) {
        a.a("responseAsync error -> ${it.localizedMessage}")
        a.a("調用宠物心情状态接口失败：$it")
        onFinally?.invoke()
    }
}
