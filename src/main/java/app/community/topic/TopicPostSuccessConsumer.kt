/*
 * Handles the response to a new topic post. On an OK response, it shows the server message, posts
 * OnTopicAddEvent, opens the detail screen for the returned topic ID, closes the post activity and
 * then runs onComplete. One specific error code shows its message and opens login, and other
 * failures throw ApiException carrying the server message.
 */
package app.community.topic

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicPostSuccessResponse
import com.dramerex.android.event.OnTopicAddEvent
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TopicPostSuccessConsumer<T>(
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
                // A null payload falls back to an instance made by reflection, so message and
                // topicId are read from a non-null object.
                val data = (r.data ?: TopicPostSuccessResponse::class.java.newInstance()) as TopicPostSuccessResponse
                (presenter.view as TopicPostActivity).run {
                    // runOnUiThread posts the toast to the main thread, or runs it at once if
                    // accept is already on that thread.
                    runOnUiThread {
                        showToastIfNotEmpty(data.message)
                    }
                    EventBus.getDefault().post(OnTopicAddEvent())
                    // The detail route starts before finish(), so the detail screen takes the
                    // place of the post screen.
                    ARouter.getInstance()
                        .build("/router/topicDetail")
                        .withInt("topicId", data.topicId.toInt())
                        .navigation()
                    finish()
                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(r.data)
                onComplete?.invoke()
            }
        } else if (r.errorCode == "10050001") {
            // In this branch onComplete runs first, before the toast and the login navigation.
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
