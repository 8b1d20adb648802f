/*
 * Error consumer for Rx subscriptions. It logs the throwable through CommonUtils, shows the
 * returned message on the presenter's view, and then runs the optional onFinish, so that follow-up
 * step comes after the message.
 */
package app.ui.knight

import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogSubscriber<T> (
    private val onFinish: (() -> Unit)? = null,
    private val presenter: EpalKnightPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}", it
        )
        presenter.view.showMessage(message)
        onFinish?.invoke()
    }
}
