/*
 * Reports a request error: it casts the value to Throwable, logs it through CommonUtils, shows the
 * returned text on the presenter's view, then runs onError if one is given.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer

class ErrorLogger<T>(
    private val onError: (() -> Unit)? = null,
    private val presenter: TopicDetailPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            emptyArray<Any?>(),
            throwable,
            "it",
            throwable
        )
        presenter.view.showMessage(message)
        // In TopicDetailCommentListener.onSubmit this is a HideLoadingAction, so a failed reply
        // still ends the loading state.
        onError?.invoke()
    }
}
