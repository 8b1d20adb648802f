package app.main.callback

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer
import timber.log.Timber

class OssAddressErrorHandler<T>(
        completeCallback: (() -> Unit)?
) : Consumer<Any> {

    // The callback passed to the constructor is stored and run after an error is handled.
    val completeCallback: (() -> Unit)? = completeCallback

    /**
     * Logs the throwable's localized message at two levels; result must be a Throwable or the cast
     * throws.
     */
    override fun accept(result: Any) {
        val throwable = result as Throwable
        Timber.e("responseAsync error -> ${throwable.localizedMessage}")
        throwable.errorMessageOf()
        Timber.d("updateOssAddress失败 ${throwable.localizedMessage}}")
        completeCallback?.invoke()
    }
}
