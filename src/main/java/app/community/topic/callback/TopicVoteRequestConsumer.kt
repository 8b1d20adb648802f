/*
 * Success consumer for a topic vote request at a given position. On an OK response with no
 * onSuccess, it starts a second request, fetchTopicVoteList, for that position. The result goes to
 * TopicVoteResultConsumer and any failure goes to TopicErrorToastConsumer, and both share one
 * TopicLoadingDismissAction. A failed response follows the login-redirect, onError or ApiException
 * path.
 */
package app.community.topic.callback

import app.ext.fetchTopicVoteList
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.TopicVoteDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicVoteRequestConsumer<T>(
    onSuccess: ((T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((String, String) -> Unit)? = null,
    private val presenter: TopicPresenter,
    private val position: Int
) : Consumer<Any> {
    // The callbacks passed in are kept
    private val onSuccess: ((T?) -> Unit)? = onSuccess
    private val onComplete: (() -> Unit)? = onComplete
    private val onError: ((String, String) -> Unit)? = onError

    override fun accept(t: Any) {
        // An emission that is not a Response makes this cast throw ClassCastException.
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                val voteResult = response.data ?: Any::class.java.newInstance()
                // Reload the vote for this position once the request succeeded
                val dismissAction = TopicLoadingDismissAction(presenter)
                // The DTO is built from position alone. The request runs on the io scheduler and
                // delivers results on the Android main thread, where the consumers call the view.
                presenter.service.fetchTopicVoteList(TopicVoteDTO(position))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        TopicVoteResultConsumer<TopicVote>(
                            onComplete = dismissAction,
                            presenter = presenter,
                            position = position
                        ),
                        TopicErrorToastConsumer<Any>(
                            onComplete = dismissAction,
                            presenter = presenter
                        )
                    ).run { presenter.addDisposable(this) }
                // onComplete is the caller's own completion. Loading is dismissed by
                // dismissAction.
                onComplete?.invoke()
            } else {
                // When onSuccess is given, no reload is started: the raw data goes to onSuccess
                // and the view is not updated here.
                onSuccess.invoke(response.data as T?)
                onComplete?.invoke()
            }
        } else {
            // Token expired: send the user back to the login screen
            if (response.errorCode == "10050001") {
                // onComplete runs before the toast and the login navigation.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                  if (onError == null) {
                    // Without onError, RxJava passes this exception to the subscribe call's error
                    // consumer, and onComplete does not run.
                    throw ApiException(response.errorMsg)
                } else {
                    // A null code or message becomes an empty string, so onError gets two non-null
                    // strings, and onComplete runs after it.
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }

}
