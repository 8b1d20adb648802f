/*
 * On a stream error for the servers presenter, it logs the Throwable, shows the message that
 * logErrorAndGetMessage returns on the presenter's view, and finally invokes onComplete when it is
 * non-null.
 */
package app.become.servers.callback

import app.util.CommonUtils
import com.dramerex.android.feature.become.servers.ServersPresenter
import io.reactivex.functions.Consumer

class ServersErrorMessageConsumer <T> (
    private val onComplete: (()->Unit)? = null,
    private val presenter: ServersPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        // The element must be a Throwable, or this cast throws ClassCastException.
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(it as Throwable).localizedMessage}",
            it
        )
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
