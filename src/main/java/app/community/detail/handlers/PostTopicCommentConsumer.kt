/*
 * Handles the response of posting a comment from the topic detail screen. On success with no
 * custom callback, it clears and hides the comment input and posts an OnAddTopicComment event with
 * the new comment. A given success callback receives the data instead. One specific error code
 * shows the server message and routes to login; other failures go to the failure callback, or
 * throw ApiException when there is none.
 */
package app.community.detail.handlers

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.event.OnAddTopicComment
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Consumer with default Exception handling and Response validity checking
 */
internal class PostTopicCommentConsumer<T>(
    private val successCallback: ((data: Any?) -> Unit)? = null,
    private val finallyCallback: (() -> Unit)?,
    private val failureCallback: ((errorCode: String?, errorMsg: String?) -> Unit)? = null,

    private val presenter: TopicDetailPresenter
) : Consumer<Any> {
    override fun accept(response: Any) {
        val response = response as Response<*>
        if (response.isOk) {
            // When data is null, a TopicComment created by reflection takes its place, so the
            // event still posts; this needs a no-argument constructor.
            if (successCallback == null) {
                (response.data ?: TopicComment::class.java.newInstance() as T).let { v ->
                    (v as TopicComment).let {
                        (presenter.view as TopicDetailActivity).run {
                            binding.commentWidget.clearInput()
                            binding.commentWidget.hideInput()
                            // The second event argument is true here, while the reply-list
                            // consumer posts the comment alone.
                            EventBus.getDefault().post(OnAddTopicComment(it, true))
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
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Throwing leaves accept before finallyCallback runs.
            if (failureCallback == null) throw ApiException(response.errorMsg)
            // A null code or message is passed on as an empty string.
            failureCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")

            finallyCallback?.invoke()
        }
    }
}
