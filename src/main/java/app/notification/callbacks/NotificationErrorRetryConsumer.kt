/*
 * Error consumer that casts its input to Throwable, logs it through logErrorAndGetMessage and
 * shows the returned message on the presenter's view. It then calls dismiss2 on that view itself
 * rather than relying on a callback.
 */
package app.notification.callbacks

import app.util.CommonUtils.logErrorAndGetMessage
import com.dramerex.android.feature.setting.notification.NotificationPresenter
import io.reactivex.functions.Consumer

class NotificationErrorRetryConsumer<T>(onFinally: (() -> Unit)? = null,
                                        val presenter: NotificationPresenter) :
    Consumer<Any> {

    // the callback passed in is not used
    val onFinally: (() -> Unit)? = null

    override fun accept(it: Any) {
        it as Throwable
        presenter.view.showMessage(logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
        presenter.view.dismiss2()
        onFinally?.invoke()
    }
}
