/*
 * Logs a failed topic load's Throwable, passes the message returned by CommonUtils to the view's
 * showError, and then invokes onComplete when one was given.
 */
package app.community.topic.callback

import app.util.CommonUtils
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.functions.Consumer

class TopicLoadErrorReporter<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: TopicPresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", t)
        presenter.view.showError(errorMsg)
        onComplete?.invoke()
    }

}
