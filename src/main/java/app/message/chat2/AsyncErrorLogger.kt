package app.message.chat2

import app.util.logErrorOnly
import io.reactivex.functions.Consumer

/**
 * Rx error consumer that logs the throwable's localized message together with the throwable.
 */
class AsyncErrorLogger(onFailure: (() -> Unit)?) : Consumer<Throwable> {
    // The passed callback is kept and runs after the error is logged
    private val onFailure: (() -> Unit)? = onFailure

    override fun accept(it: Throwable) {
        "responseAsync error -> ${it.localizedMessage}".logErrorOnly(it)
        onFailure?.invoke()
    }
}
