/*
 * Error consumer for the reward request: logs the throwable through CommonUtils, shows the
 * returned text on the presenter's view, then runs onDone.
 */
package app.browser.presenter

import app.util.CommonUtils
import com.dramerex.android.feature.browser.BrowserPresenter
import io.reactivex.functions.Consumer

class BrowserRewardErrorConsumer<T>(private val onDone: (() -> Unit)?, private val presenter: BrowserPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val responseThrowable = t as Throwable
        // If localizedMessage is null, string concatenation inserts the text null.
        CommonUtils.logErrorAndGetMessage("responseAsync error -> " + responseThrowable.localizedMessage, arrayOf<Any>(), responseThrowable, "it", responseThrowable).let {
            presenter.view.showMessage(it)
        }
        onDone?.invoke()
    }

}
