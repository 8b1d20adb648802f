/*
 * Handles a failed userVisited request by logging it twice, raw and transformed, then running the
 * optional complete callback. Nothing is shown to the user.
 */
package app.profile.handlers

import app.ext.transform
import io.reactivex.functions.Consumer
import timber.log.Timber

class UserVisitedErrorConsumer<T>(private val completeCallback: (() -> Unit)? = null) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        Timber.e("responseAsync error -> ${error.localizedMessage}")
        Timber.e("userVisited error : ${error.transform()}")
        completeCallback?.invoke()
    }
}
