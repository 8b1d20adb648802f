/*
 * Handles a binding error from an RxJava stream. It logs the throwable, shows the returned message
 * on the presenter's view, then dismisses that view.
 */
package app.login.bind

import app.util.CommonUtils
import com.dramerex.android.feature.login.bind.BindPresenter
import io.reactivex.functions.Consumer

class BindErrorConsumer(onComplete: (() -> Unit)? = null, private val presenter: BindPresenter) : Consumer<Any?> {

    // The callback passed to the constructor is ignored; this always stays null.
    private val onComplete: (() -> Unit)? = null

    override fun accept(value: Any?) {
        // Any value that is not a Throwable, including null, fails this cast.
        value as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${value.localizedMessage}", value)
        presenter.view.showMessage(message)
        presenter.view.dismiss2()
        onComplete?.invoke()
    }

}
