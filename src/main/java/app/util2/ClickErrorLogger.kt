/*
 * Logs each received throwable's localized message to Timber at debug level.
 */
package app.util2

import timber.log.Timber

public object ClickErrorLogger : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.d("clicks error ${it.localizedMessage}")
    }
}
