/*
 * On a subscription error it shows the text CommonUtils.logErrorAndGetMessage produces, calls
 * dismissLoading on the presenter's view, and then invokes completeCallback, which may be left
 * null.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class MessageErrorResetNotifier(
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
