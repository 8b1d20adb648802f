/*
 * An error consumer that logs the Throwable and shows the resulting message on the view. It also
 * opens the greeting dialog with that same message.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class ErrorToastConsumer<T>(
    private val onFailure: (() -> Unit)? = null,
    private val activityPresenter: MessageDetailPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        it as Throwable
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> " + it.localizedMessage,
            arrayOf<Any>(),
            it,
            "it",
            it
        )
        activityPresenter.view.showMessage(message)
        val a = activityPresenter.view as MessageDetailActivity
        // runOnUiThread runs the dialog at once when called on the main thread but posts it from
        // any other thread, so onFailure may run before the dialog appears.
        a.runOnUiThread {
            MessageDetailActivity.showHiDialog(message, a)
        }
        onFailure?.invoke()
    }
}
