/*
 * Error consumer for a pet change request. It logs the throwable through CommonUtils, shows the
 * returned message on the presenter's view, and then runs onComplete.
 */
package app.browser.presenter

import app.util.CommonUtils
import com.dramerex.android.feature.browser.BrowserPresenter
import io.reactivex.functions.Consumer

/**
 * Consumer for handling errors of a pet change request
 */
class EditErrorConsumer<T : Any>(
    private val onComplete: (()->Unit)? = null,
    private val presenter: BrowserPresenter
) : Consumer<Any> {
    
    override fun accept(it: Any) {
        val error = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
