/*
 * Handles an error from a topic edit request. The message that CommonUtils logs and returns is
 * shown through the presenter's view, and then the optional completion callback runs.
 */
package app.community.topic

import app.util.CommonUtils
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import io.reactivex.functions.Consumer

class TopicEditErrorConsumer<T>(
    val onComplete: (() -> Unit)?,
    val presenter: TopicPostPresenter
) : Consumer<T> {

    override fun accept(t: T & Any) {
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }

}
