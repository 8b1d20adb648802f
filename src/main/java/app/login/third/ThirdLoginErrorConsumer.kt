/*
 * Handles a third-party login error from an RxJava stream. It logs the throwable, dismisses the
 * view before showing the returned message, then runs the optional completion callback.
 */
package app.login.third

import app.util.CommonUtils
import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter
import io.reactivex.functions.Consumer

class ThirdLoginErrorConsumer(onComplete: (() -> Unit)? = null, private val presenter: ThirdLoginBindPresenter) : Consumer<Any?> {

    // Holds the callback passed to the constructor.
    private val onComplete: (() -> Unit)? = onComplete

    override fun accept(value: Any?) {
        // A null value or any non-Throwable value fails this cast.
        value as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${value.localizedMessage}", value)
        presenter.view.dismiss2()
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }

}
