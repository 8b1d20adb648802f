/*
 * Error consumer for the message detail presenter: it logs the throwable, shows the returned
 * message on the view, calls dismiss2 and then runs the optional completion callback.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class ErrorLogDismissLoadingConsumer(
    private val completeAction: (() -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(it as Throwable).localizedMessage}", arrayOf<Any>(), it, "it", it
        )
        presenter.view.showMessage(msg)
        presenter.view.dismiss2()
        completeAction?.invoke()
    }
}
