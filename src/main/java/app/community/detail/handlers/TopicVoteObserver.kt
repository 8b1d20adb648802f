/*
 * Consumes the response to a vote request. A successful response starts a getTopicVote request for
 * voteTargetId, whose result goes to VoteSuccessCallback and whose errors go to VoteErrorCallback.
 * Error code 10050001 shows the server message and opens the login route. Any other failure throws
 * ApiException from accept, and onFinally runs in every branch except that one.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.TopicVoteDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicVoteObserver<T>(
    onSuccess: ((data: Any?) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    onFailure: ((errorCode: String, msg: String) -> Unit)? = null,
    private val presenter: TopicDetailPresenter,
    private val voteTargetId: Int
) : Consumer<T> {
    // The passed success and error-code callbacks are not kept; both are always null
    private val onSuccess: ((data: Any?) -> Unit)? = null
    private val onFailure: ((errorCode: String, msg: String) -> Unit)? = null

    override fun accept(response: T) {
        val response = response as Response<*>
        if (response.isOk) {
            // Because onSuccess is always null, every OK response takes this branch.
            if (onSuccess == null) {
                val data = response.data ?: Any::class.java.newInstance()
                val topicVoteRequest = TopicVoteDTO(voteTargetId)
                // voteTargetId also becomes the position for the success callback, and the request
                // is registered with the presenter so it is disposed with it.
                val disposable = presenter.service.getTopicVote(dto = topicVoteRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        VoteSuccessCallback<TopicVote>(
                            successListener = null,
                            onComplete = NoOpAction,
                            errorCallback = null,
                            presenter = presenter,
                            position = voteTargetId
                        ),
                        VoteErrorCallback<Any>(
                            onComplete = NoOpAction,
                            presenter = presenter
                        )
                    )
                presenter.addDisposable(disposable)
                // onFinally runs as soon as the follow-up request is subscribed, before its result
                // arrives.
                onFinally?.invoke()
            } else {
                onSuccess?.invoke(response.data)
                onFinally?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // Here onFinally runs before the toast and the navigation to the login route.
            onFinally?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(it, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onFailure == null) {
                // Because onFailure is always null, every other failure ends here, and onFinally
                // is skipped.
                throw ApiException(response.errorMsg)
            }
            val errorCode = response.errorCode.orEmpty()
            val errorMsg = response.errorMsg.orEmpty()
            onFailure.invoke(errorCode, errorMsg)
            onFinally?.invoke()
        }
    }
}
