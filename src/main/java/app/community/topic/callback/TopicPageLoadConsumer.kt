/*
 * Success consumer for a paged topic request. It casts each emission to Response, and when the
 * response is OK it hands the page's topics to the view and runs onComplete. A failed response
 * takes one of three paths: a login redirect for the expired-token code, a call to onError, or a
 * thrown ApiException.
 */
package app.community.topic.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.topic.TopicPresenter
import io.reactivex.functions.Consumer

class TopicPageLoadConsumer<T>(
    onSuccess: ((T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onError: ((String, String) -> Unit)? = null,
    private val presenter: TopicPresenter
) :
    Consumer<Any> {
    // The success and error-code callbacks passed in are not kept
    private val onSuccess: ((T?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // Any emission that is not a Response makes this cast throw ClassCastException.
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // Null data is replaced by a Pageable created reflectively, which needs a no-arg
                // constructor. The cast to Pageable<Topic> is unchecked, so a wrong element type
                // fails only once the list's items are read.
                val pageable =
                    (response.data ?: Pageable::class.java.newInstance()) as Pageable<com.dramerex.android.entity.response.Topic>
                presenter.view.showTopics(pageable.datas)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T?)
                onComplete?.invoke()
            }
        } else {
            // Token expired: send the user back to the login screen
            if (response.errorCode == "10050001") {
                // onComplete runs before the toast and the navigation call, so the caller's
                // completion still happens on this path.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                  if (onError == null) {
                    // When this is the onNext consumer of a subscribe call that has an error
                    // consumer, RxJava hands the thrown ApiException to that consumer. onComplete
                    // is not run on this path.
                    throw ApiException(response.errorMsg)
                } else {
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
