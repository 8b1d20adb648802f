/*
 * Error consumer for an RxJava subscription: it casts the value to Throwable, shows the string
 * that CommonUtils.logErrorAndGetMessage returns for it through the presenter's view, then runs
 * completeCallback if one was given.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class MessageErrorForwarder(
        private val completeCallback: (() -> Unit)?,
        private val presenter: MessageDetailPresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        it as Throwable
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf(), it, "it", it).let { presenter.view.showMessage(it) }
        completeCallback?.invoke()
    }
}
