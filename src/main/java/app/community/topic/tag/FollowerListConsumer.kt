/*
 * Handles a follower list result for the tag choosing screen according to the response status.
 * With no success callback, a successful page of followers goes straight to the presenter's view;
 * otherwise the data goes to the callback. Error code 10050001 toasts the server message and opens
 * the login route. Other errors go to the error callback or are thrown as ApiException. The
 * optional completion callback runs after each branch that does not throw.
 */
package app.community.topic.tag

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.edit.tag.TopicTagChoosePresenter
import io.reactivex.functions.Consumer

class FollowerListConsumer<T>(
        onSuccess: ((T) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((code: String, errorMsg: String) -> Unit)?,
        val presenter: TopicTagChoosePresenter
) : Consumer<Any?> {
    val onSuccess: ((T) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    val onError: ((code: String, errorMsg: String) -> Unit)? = onError

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun accept(o: Any?) {
        val response = o as Response<T>
        when {
            response.isOk -> {
                val onSuccessMethod = onSuccess
                if (onSuccessMethod == null) {
                    // A null payload is replaced by an empty Pageable built by reflection through
                    // its no-argument constructor, which is why accept declares the two reflection
                    // exceptions.
                    val obj = response.data ?: Pageable::class.java.newInstance()
                    // This is an unchecked cast, so the default path expects T to be
                    // Pageable<Follower>.
                    val pageable = obj as Pageable<Follower>
                    presenter.view.showFollowers(pageable)
                    onComplete?.also {
                        it()
                    }
                } else {
                    // The callback receives the data as sent, which may be null.
                    onSuccessMethod(response.data)

                    onComplete?.also {
                        it()
                    }
                }
            }

            // this error code leads back to the login screen
            response.errorCode == "10050001" -> {
                onComplete?.also {
                    it()
                }

                EpalApplication.instance?.let {
                    showToastIfNotEmpty(it, response.errorMsg)
                }

                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login", "path", "/router/login"
                )
            }

            else -> {
                val errorMethod = onError ?: throw ApiException(response.errorMsg)
                errorMethod(response.errorCode ?: "", response.errorMsg ?: "")

                onComplete?.also {
                    it()
                }
            }
        }
    }

}
