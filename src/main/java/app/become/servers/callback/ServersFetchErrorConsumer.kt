/*
 * Handles a failed stream for the servers screen by logging the throwable, showing the message
 * CommonUtils returns on the presenter's view, and then running onComplete if one was given.
 */
package app.become.servers.callback

import com.dramerex.android.feature.become.servers.ServersPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ServersFetchErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: ServersPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message =
            CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
