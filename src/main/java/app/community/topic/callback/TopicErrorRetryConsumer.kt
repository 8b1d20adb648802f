/*
 * Error consumer for topic requests: it logs the Throwable through CommonUtils, shows the returned
 * message on the presenter's view, then calls dismiss2 on that view.
 */
package app.community.topic.callback

import app.util.CommonUtils
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.functions.Consumer

class TopicErrorRetryConsumer<T>(
    onComplete: (() -> Unit)? = null,
    private val presenter: TopicPresenter
) : Consumer<Any> {
    // The completion callback passed in is not kept
    private val onComplete: (() -> Unit)? = null

    override fun accept(t: Any) {
        // t must be a Throwable; any other value makes this cast throw ClassCastException before
        // anything is logged or shown.
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", t)
        presenter.view.showMessage(errorMsg)
        presenter.view.dismiss2()
        onComplete?.invoke()
    }

}
