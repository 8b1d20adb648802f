/*
 * Error consumer that casts the received value to Throwable, logs it via logErrorAndGetMessage,
 * shows the returned message on the presenter's view and then runs onFinally.
 */
package app.notification.callbacks

import app.util.CommonUtils.logErrorAndGetMessage
import com.dramerex.android.feature.setting.notification.NotificationPresenter
import io.reactivex.functions.Consumer

class NotificationErrorConsumer<T>(val onFinally: (() -> Unit)? = null,
                                   val presenter: NotificationPresenter) :
    Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        presenter.view.showMessage(logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
        onFinally?.invoke()
    }
}
