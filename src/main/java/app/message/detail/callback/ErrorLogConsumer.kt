/*
 * An error consumer that casts the item to Throwable, logs it and gets a message from CommonUtils,
 * shows that message on the presenter's view, and finally invokes the optional onFailure.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(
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
        onFailure?.invoke()
    }
}
