/*
 * Turns a failed request into a user message: the value is cast to Throwable, logged through
 * CommonUtils, shown on the presenter's view, and then the optional callback runs.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer

class ErrorHandler<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: TopicDetailPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        // T must be a Throwable at runtime; any other value makes this cast throw
        // ClassCastException.
        val throwable = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            emptyArray<Any?>(),
            throwable,
            "it",
            throwable
        )
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
