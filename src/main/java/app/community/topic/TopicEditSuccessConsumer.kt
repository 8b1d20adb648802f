/*
 * Handles the response to a topic edit request. On an OK response, it posts OnTopicEditUpdateEvent
 * with the edited topic's ID, closes the edit activity and then runs onComplete. One specific
 * error code shows its message and opens the login route, and other failures throw ApiException
 * carrying the server message.
 */
package app.community.topic

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicPostSuccessResponse
import com.dramerex.android.event.OnTopicEditUpdateEvent
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TopicEditSuccessConsumer<T>(
    onSuccess: ((data: Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onError: ((code: String, message: String) -> Unit)?,
    val presenter: TopicPostPresenter
) : Consumer<T> {
    // the passed success and error callbacks are not kept
    val onSuccess: ((data: Any?) -> Unit)? = null
    val onError: ((code: String, message: String) -> Unit)? = null

    override fun accept(t: T & Any) {
        val r = t as Response<*>
        if (r.isOk) {
            if (onSuccess == null) {
                // A null payload is replaced by an instance made by reflection, so the cast never
                // meets null. A non-null payload of another type throws ClassCastException.
                val data = r.data ?: TopicPostSuccessResponse::class.java.newInstance()
                data as TopicPostSuccessResponse
                val activity = presenter.view as TopicPostActivity
                // The event is posted before finish(), with the ID taken from the activity's
                // topicInfo.
                EventBus.getDefault().post(OnTopicEditUpdateEvent(activity.topicInfo.id))
                activity.finish()
                onComplete?.invoke()
            } else {
                onSuccess.invoke(r.data)
                onComplete?.invoke()
            }
        } else if (r.errorCode == "10050001") {
            // In this branch onComplete runs first, before the toast and the login navigation,
            // while the other branches run it last.
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(r.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onError == null) throw ApiException(r.errorMsg)
            onError!!(r.errorCode ?: "", r.errorMsg ?: "")
            onComplete?.invoke()
        }
    }

}
