/*
 * Handles the response of sending a reply on the comment reply list screen, branching like the
 * topic comment consumer. On success with no custom callback, it empties the reply input, clears
 * the reply bar's drafts, leaves reply mode and posts an OnAddTopicComment event with the new
 * comment. A given success callback receives the data instead. One specific error code shows the
 * message and routes to login; other failures go to the failure callback or throw ApiException.
 */
package app.community.detail.handlers

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.event.OnAddTopicComment
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity
import com.dramerex.android.feature.community.detail.TopicCommentReplyListPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal class ReplyCommentResponseConsumer<T>(
    private val successCallback: ((data: Any?) -> Unit)? = null,
    private val finallyCallback: (() -> Unit)?,
    private val failureCallback: ((errorCode: String?, errorMsg: String?) -> Unit)? = null,
    private val presenter: TopicCommentReplyListPresenter
) : Consumer<Any> {
    override fun accept(response: Any) {
        val response = response as Response<*>
        if (response.isOk) {
            // A null data field becomes a reflectively created TopicComment, so the input is still
            // reset and the event still fires.
            if (successCallback == null) {
                (response.data ?: TopicComment::class.java.newInstance() as T).let { v ->
                    (v as TopicComment).let {
                        (presenter.view as TopicCommentReplyListActivity).run {
                            binding.replyBar.replyInput.setText("")
                            binding.replyBar.drafts.clear()
                            binding.replyBar.hideReplyMode()
                            EventBus.getDefault().post(OnAddTopicComment(it))
                        }
                    }
                }
                finallyCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                finallyCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token expired: notify and go back to login
            finallyCallback?.invoke()
            // The toast is skipped when the application instance is null, but navigation still
            // runs.
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Throwing here means finallyCallback is never called, so loading stays shown unless
            // the stream's error path dismisses it.
            if (failureCallback == null) throw ApiException(response.errorMsg)
            failureCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            finallyCallback?.invoke()
        }
    }

}
