/*
 * RxJava error consumer for the verification screen: it logs the throwable with CommonUtils, shows
 * the returned message on the verification view, then runs onComplete when one was supplied.
 */
package app.verification

import app.util.CommonUtils
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer

class VerificationErrorHandler<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: VerificationPresenter,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
