/*
 * Error consumer for topic requests that logs the Throwable, shows the resulting message with
 * showMessage and then runs the optional onComplete callback.
 */
package app.community.topic.callback

import app.util.CommonUtils
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.functions.Consumer

class TopicErrorToastConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: TopicPresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", t)
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()
    }

}
