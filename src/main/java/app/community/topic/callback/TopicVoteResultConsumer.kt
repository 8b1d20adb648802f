/*
 * Success consumer for reloading one topic vote. An OK response becomes a TopicVote that is passed
 * to the view's updateVote at the stored position, and then onComplete runs. Failed responses take
 * the login redirect or throw ApiException. TopicVoteRequestConsumer subscribes it with a dismiss
 * action as onComplete and a toast consumer as the error path.
 */
package app.community.topic.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class TopicVoteResultConsumer<T>(
    onSuccess: ((T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onError: ((String, String) -> Unit)? = null,
    private val presenter: TopicPresenter,
    private val position: Int
) : Consumer<Any> {
    // The success and error-code callbacks passed in are not kept
    private val onSuccess: ((T?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // An emission that is not a Response makes this cast throw ClassCastException.
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // Null data becomes a TopicVote from its no-arg constructor via reflection, so
                // updateVote still runs. Data of another type makes the cast throw
                // ClassCastException.
                val topicVote = (response.data ?: TopicVote::class.java.newInstance()) as TopicVote
                presenter.view.updateVote(position ,topicVote)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T?)
                onComplete?.invoke()
            }
        } else {
            // Token expired: send the user back to the login screen
            if (response.errorCode == "10050001") {
                // onComplete runs first, so in the vote reload, loading is dismissed before the
                // toast and navigation.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                  if (onError == null) {
                    // RxJava passes this exception to the subscribe call's error consumer. In the
                    // vote reload that is TopicErrorToastConsumer, which shows the message and
                    // dismisses loading, because onComplete here is skipped.
                    throw ApiException(response.errorMsg)
                } else {
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }

}
