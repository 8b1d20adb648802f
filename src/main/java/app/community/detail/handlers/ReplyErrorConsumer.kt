/*
 * Handles a failed reply request: it casts the value to Throwable, logs it with a label, shows the
 * returned message, then runs finallyCallback.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.TopicCommentReplyListPresenter
import io.reactivex.functions.Consumer

internal class ReplyErrorConsumer(
    private val finallyCallback: (() -> Unit)?,
    private val presenter: TopicCommentReplyListPresenter
) : Consumer<Any> {
    override fun accept(t: Any) {
        CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(t as Throwable).localizedMessage}",
            arrayOf(), t, "it", t
        ).run(presenter.view::showMessage)
        finallyCallback?.invoke()
    }

}
