/*
 * Takes an RxJava result for the topic post screen, casts it to Response<T> and handles it by
 * status. A success either tells TopicPostActivity the post worked, passing topicId and topicName
 * with a leading slash, or hands the data to the success callback. Error code 10050001 shows the
 * server message and routes to login. Any other failure goes to the error callback or is thrown.
 * The completion callback runs in every branch that does not throw.
 */
package app.community.topic

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import io.reactivex.functions.Consumer

class TopicPostResponseConsumer<T>(
        onSuccess: ((T) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((code: String, errorMsg: String) -> Unit)?,
        val presenter: TopicPostPresenter,
        val topicId :String,
        val topicName :String
): Consumer<Any?>{
    val onSuccess: ((T) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onError: ((code: String, errorMsg: String) -> Unit)? = null


    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun accept(o: Any?) {
        // A null or non-Response argument fails this cast with an exception before any callback
        // runs.
        val response = o as Response<T>
        when {
            response.isOk -> {
                val onSuccessMethod = onSuccess
                if (onSuccessMethod == null) {
                    val obj = response.data ?: Any::class.java.newInstance()
                    (presenter.view as TopicPostActivity).onPostSuccess("$topicId", "/$topicName")

                    onComplete?.also {
                        it()
                    }
                } else {
                    onSuccessMethod(response.data)

                    onComplete?.also {
                        it()
                    }
                }
            }

            // this error code leads back to the login screen
            response.errorCode == "10050001"  -> {
                // Completion runs before the toast and navigation, so it still happens if either
                // of those fails.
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
                // Without an error callback the server message is thrown as ApiException, and
                // completion does not run.
                val errorMethod = onError ?: throw ApiException(response.errorMsg)
                // A missing code or message becomes an empty string, so the callback always
                // receives non-null values.
                errorMethod(response.errorCode ?: "", response.errorMsg ?: "")

                onComplete?.also {
                    it()
                }
            }
        }
    }



}
