package app.main.callback

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer

class OssAddressErrorHandler<T>(
        completeCallback: (() -> Unit)?
) : Consumer<Any> {

    // The callback passed to the constructor is not stored; it stays null.
    val completeCallback: (() -> Unit)? = null

    /**
     * Logs the throwable's localized message at two levels; result must be a Throwable or the cast
     * throws.
     */
    override fun accept(result: Any) {
        val throwable = result as Throwable
        r.a.a.b("responseAsync error -> ${throwable.localizedMessage}")
        throwable.errorMessageOf()
        r.a.a.a("updateOssAddress失败 ${throwable.localizedMessage}}")
        completeCallback?.invoke()
    }
}
