/*
 * An RxJava error handler for the message detail screen: it logs the throwable, shows the
 * resulting text on the presenter's view, then runs the optional callback.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class ErrorLogConsumerThree(private val onErrorCallback: (() -> Unit)?, private val presenter: MessageDetailPresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // logs the failure and returns the message to show
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOfNulls<Any>(0), it, "it", it)
        presenter.view.showMessage(errorMsg)
        onErrorCallback?.invoke()
    }
}
