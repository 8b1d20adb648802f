/*
 * Error consumer that shows the message CommonUtils.logErrorAndGetMessage returns for the
 * Throwable, then calls dismissLoading on the presenter's view, then runs completeCallback, which
 * defaults to null.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class MessageErrorLoggerAndReset(
        private val completeCallback: (() -> Unit)? = null,
        private val presenter: MessageDetailPresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        it as Throwable
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf(), it, "it", it).let { presenter.view.showMessage(it) }
        presenter.view.dismissLoading()
        completeCallback?.invoke()
    }
}
