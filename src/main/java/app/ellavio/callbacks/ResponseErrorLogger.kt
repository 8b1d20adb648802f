/*
 * Error consumer that logs the throwable, shows the message from CommonUtils.logErrorAndGetMessage
 * on the presenter's view and calls the given completeCallback. It never calls dismiss2.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorLogger<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
):Consumer<Any> {
    override fun accept(throwable: Any) {
        throwable as Throwable
        val logMessage = "responseAsync error -> ${throwable.localizedMessage}"
        val message = CommonUtils.logErrorAndGetMessage(logMessage, arrayOf(), throwable, "it", throwable)
        presenter.view.showMessage(message)
        // The callback runs after the message is shown, and when it is null nothing else happens.
        completeCallback?.invoke()
    }
}
