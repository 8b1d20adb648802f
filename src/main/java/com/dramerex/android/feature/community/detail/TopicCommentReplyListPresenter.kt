/*
 * Sends like and unlike requests for a topic comment and applies the result to the reply-list
 * screen. likeComment runs the call on the IO scheduler and hands the response and any error to
 * ResponseConsumer and ErrorConsumer on the main thread. It tracks the subscription through
 * addDisposable. On success, the response consumer flips the activity's topicComment liked flag
 * and count, refreshes the reply bar and posts OnLikeTopicComment. view and service are lateinit
 * and must be assigned before likeComment runs.
 */
package com.dramerex.android.feature.community.detail

import app.model.user.AppUtils as LoginManager
import app.account.TopicApi
import app.community.detail.handlers.TopicDetailCallback
import app.util2.showToastIfNotEmpty
import app.ext.transform
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnLikeTopicComment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import app.ext.toggleLike
import timber.log.Timber

class TopicCommentReplyListPresenter : AbsPresenter() {

    lateinit var view: TopicDetailCallback
    lateinit var service: TopicApi

    /**
     * status "LIKED" counts as a like, and any other value is applied as an unlike. index is sent
     * in the DTO and also passed to the consumer as position.
     */
    fun likeComment(status:String, commentId: Int, index: Int, commentType: Int) {
        val dto = TopicAndCommentLikeDTO("COMMENT", status, commentId, index, commentType)
        val subscribe = service.toggleLike(
            dto = dto
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            ResponseConsumer<Any>(presenter = this, position = index, status = status),
            ErrorConsumer<Any>(presenter = this)
        )
        addDisposable(subscribe)
    }

    /**
     * likeComment passes no next, complete or errorCodeInvoke, so its successes take the branch
     * that updates the activity directly.
     */
    class ResponseConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: TopicCommentReplyListPresenter,
        private val position: Int,
        private val status: String,

        ) : Consumer<Any> {
        override fun accept(any: Any) {
            val res = any as Response<T>
            if (res.isOk) {
                if (next != null) {
                    next.invoke(res.data)
                    complete?.invoke()
                } else {
                    val data = res.data ?: Any::class.java.newInstance()
                    (presenter.view as TopicCommentReplyListActivity).apply {
                        // The cast requires view to be a TopicCommentReplyListActivity, and a
                        // ClassCastException thrown here reaches ErrorConsumer through RxJava.
                        val comment = topicComment
                        val newStatus = this@ResponseConsumer.status
                        val finalCount: Int
                        val finalIsFirstComment: Boolean
                        // With no topicComment loaded, nothing is updated or posted.
                        if (comment != null) {
                            // The count changes locally rather than coming from the response, e.g.
                            // 5 becomes 6 for "LIKED" and 4 otherwise.
                            if (newStatus == "LIKED") {
                                comment.liked = true
                                comment.likeCount++
                            } else {
                                comment.liked = false
                                comment.likeCount--
                            }
                            finalCount = comment.likeCount
                            finalIsFirstComment = comment.liked

                            binding.replyBar.updateLikeState(finalIsFirstComment, finalCount)

                            // Subscribers to OnLikeTopicComment receive the mutated comment
                            // itself.
                            EventBus.getDefault().post(OnLikeTopicComment(comment))
                        }
                    }

                    complete?.invoke()
                }
            } else {
                // For this error code, complete runs first, then the message toast, the logout and
                // navigation to the login route replace any error callback.
                if (res.errorCode == "10050001"){
                    complete?.invoke()
                    EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                    LoginManager.logout(EpalApplication.instance)
                    ARouter.getInstance().build("/router/login").navigation()
                } else if (errorCodeInvoke == null) {
                    // Throwing inside accept sends the ApiException to ErrorConsumer, so
                    // likeComment's failed responses end as a message on the view.
                    throw ApiException(res.errorMsg)
                } else {
                    // A null code or message becomes an empty string, so the callback always gets
                    // non-null values.
                    errorCodeInvoke.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * Receives both request failures and exceptions thrown by ResponseConsumer. It logs them with
     * Timber and shows the transformed message on the view.
     */
    class ErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicCommentReplyListPresenter
    ) : Consumer<Any> {
        override fun accept(any: Any) {
            val throwable = any as Throwable
            val apiErrorMessage = "responseAsync error -> ${throwable.localizedMessage}"
            Timber.e(apiErrorMessage)
            val toastMsg = throwable.transform()
            presenter.view.showMessage(toastMsg)
            complete?.invoke()
        }
    }
}
