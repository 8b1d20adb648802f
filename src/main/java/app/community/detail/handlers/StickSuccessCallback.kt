/*
 * Consumes a pin response and branches on its outcome. On success with no success listener, the
 * activity's topic is marked personally pinned, a toast is shown and OnTopicStickChangeEvent is
 * posted; when a listener is given, the payload goes to it instead. Error code 10050001 shows the
 * server message and navigates to the login route. Any other failure goes to the error callback,
 * or is thrown as ApiException when there is none. onComplete runs on every branch except the
 * thrown one.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnTopicStickChangeEvent
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class StickSuccessCallback<T>(
    successListener: ((serverData: T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    errorCallback: ((status:String, message: String) -> Unit)?,
    private val presenter: TopicDetailPresenter
) : Consumer<Any> {

    // The success and error handlers passed to the constructor are kept here.
    private val successListener: ((serverData: T?) -> Unit)? = successListener
    private val errorCallback: ((status: String, message: String) -> Unit)? = errorCallback

    override fun accept(response: Any?) {
        // This unchecked cast throws ClassCastException if the stream emits anything other than a
        // Response.
        val baseResponse = response as Response<T>

        if (baseResponse.isOk) {
            if (successListener == null) {
                val data = baseResponse.data ?: Any::class.java.newInstance()
                val ac = presenter.view as TopicDetailActivity
                // If the activity has no topic, the status change, toast and event are all
                // skipped, but onComplete still runs below.
                ac.topic?.run {
                    personalDataStatus = "PERSONAL_STICK"
                    ac.showToast(R.string.topic_pinned_success)
                    EventBus.getDefault().post(OnTopicStickChangeEvent())
                }
                onComplete?.invoke()

            } else {
                successListener.invoke(baseResponse.data)
                onComplete?.invoke()
            }
        } else if(baseResponse.errorCode == "10050001") {
            // Completion runs before the toast and the login navigation, not after them.
            onComplete?.invoke()
            EpalApplication.instance?.run {
                showToastIfNotEmpty(this, baseResponse.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else
        {
            if (errorCallback == null) {
                throw ApiException(baseResponse.errorMsg)
            } else {
                errorCallback.invoke(baseResponse?.errorCode ?: "" , baseResponse?.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
