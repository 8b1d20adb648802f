/*
 * Handles a failed comment request. The value is cast to Throwable and turned into a logged
 * display message with CommonUtils. The message is shown on the comment presenter's view, and then
 * the optional completion hook runs.
 */
package app.topic.detail.comment.callback

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter
import io.reactivex.functions.Consumer

class CommentErrorCallback<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: TopicCommentPresenter
) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(it: Any?) {
        val error = it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + error.localizedMessage, arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()

    }

}
