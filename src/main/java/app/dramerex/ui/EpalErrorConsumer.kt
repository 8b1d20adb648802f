/*
 * Shows a stream Throwable as a message on the e-pal presenter's view. CommonUtils logs the error
 * and builds the message. onFinally then runs so the caller's cleanup is not skipped.
 */
package app.dramerex.ui

import app.util.CommonUtils
import com.dramerex.android.feature.epal.EpalPresenter
import io.reactivex.functions.Consumer

class EpalErrorConsumer constructor(private val onFinally: (() -> Unit)?,
                                    private val presenter: EpalPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        (presenter.view).showMessage(message)
        onFinally?.invoke()
    }
}
