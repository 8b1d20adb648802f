package app.games.callback

import app.util.CommonUtils
import io.reactivex.functions.Consumer

/**
 * Error consumer that only logs the throwable and shows nothing to the user.
 */
class ErrorLogConsumer<T>(completeCallback: (() -> Any)?) : Consumer<Any> {

    // The callback passed to the constructor, invoked after the error is logged
    val completeCallback: (() -> Any)? = completeCallback

    override fun accept(it: Any) {
        it as Throwable
        CommonUtils.logErrorOnly("responseAsync error -> ${it.localizedMessage}", arrayOf(), it)
        completeCallback?.invoke()
    }
}
