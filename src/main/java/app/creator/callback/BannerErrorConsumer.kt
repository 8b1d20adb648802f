/*
 * Error handler for creator-screen Rx calls: it turns a Throwable into a message shown on the
 * presenter's view, then runs the optional follow-up callback.
 */
package app.creator.callback

import app.util.CommonUtils
import com.dramerex.android.feature.creator.CreatorPresenter
import io.reactivex.functions.Consumer

class BannerErrorConsumer(successCallback: (() -> Unit)?, val presenter: CreatorPresenter) : Consumer<Throwable> {
    val successCallback: (() -> Unit)? = successCallback
    /**
     * Logs and shows the error message, then runs successCallback, if any.
     */
    override fun accept(it: Throwable) {
        // The text returned by logErrorAndGetMessage becomes this inside run.
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {
            presenter.view.showMessage(this)
            successCallback?.invoke()
        }
    }
}
