/*
 * Turns an error from a reactive stream into a message on the business-assistant presenter's view,
 * then runs the optional onFinally callback.
 */
package app.dramerex.business.ui

import app.util.CommonUtils
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter
import io.reactivex.functions.Consumer

class BusinessErrorConsumer constructor(private val onFinally: (() -> Unit)?,
                                       private val presenter: BusinessAssistantPresenter) : Consumer<Throwable> {
    /**
     * Logs the throwable, shows its message on the view, then runs onFinally.
     */
    override fun accept(it: Throwable) {
        // The view shows the text that logErrorAndGetMessage returns, not the logged prefix.
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        (presenter.view).showMessage(message)
        // Runs only after the message is shown.
        onFinally?.invoke()
    }
}
