/*
 * Handles a failed comment-list load. The Throwable is logged to get a message, which is shown
 * both as a view message and through the fragment's showLoadFailed. The optional completion hook
 * then runs. The view must be a TopicCommentFragment or the cast throws.
 */
package app.topic.detail.comment.callback

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter
import io.reactivex.functions.Consumer

class CommentListErrorCallback<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: TopicCommentPresenter
) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(it: Any?) {
        val error = it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + error.localizedMessage, arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(errorMsg)
        (presenter.view as TopicCommentFragment).showLoadFailed(errorMsg)
        onComplete?.invoke()

    }

}
