/*
 * Logs an RxJava error with its localized message, then runs the optional failure callback; with
 * no callback, it only logs.
 */
package app.message.chat2

import app.util.logErrorOnly
import io.reactivex.functions.Consumer

class ResponseErrorHandler(private val onFailure: (() -> Unit)?) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val msg = "responseAsync error -> ${t.localizedMessage}"
        msg.logErrorOnly(t)
        onFailure?.invoke()
    }

}
