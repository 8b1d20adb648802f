/*
 * Error consumer that logs the throwable through CommonUtils.logErrorAndGetMessage, shows the
 * returned message on the presenter's view and then calls dismiss2.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorHandler<T>(
    completeCallback: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
):Consumer<Any>
{
    // The callback passed in is not kept; this always stays unset.
    private val completeCallback: (() -> Unit)? = null

    override fun accept(throwable: Any) {

        // The cast is unchecked, so a value that is not a Throwable fails with ClassCastException
        // before anything is shown.
        throwable as Throwable
        val logMessage = "responseAsync error -> ${throwable.localizedMessage}"
        val message = CommonUtils.logErrorAndGetMessage(logMessage, arrayOf(), throwable, "it", throwable)
        presenter.view.showMessage(message)
        presenter.view.dismiss2()
        completeCallback?.invoke()
    }
}
