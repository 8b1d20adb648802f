/*
 * Handles the Response of an unpin request. An OK response, always handled by the built-in branch
 * since successCallback stays null, clears personalDataStatus on the activity's topic, shows the
 * unpinned toast and posts OnTopicStickChangeEvent on the default EventBus, then runs
 * completeCallback. Code 10050001 leads to the login route; other errors throw ApiException.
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

// Only the completion callback is kept; the other callback fields stay null
class TopicUnstickConsumer(next: ((Any?) -> Unit)?, private val completeCallback: (() -> Unit)?, errorCodeInvoke: ((String, String) -> Unit)?, private val presenter: TopicDetailPresenter) : Consumer<Any> {
    private var successCallback: ((Any?) -> Unit)? = null
    private var errorCallback: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        val it = t as Response<*>
        when {
            // 成功的情况
            it.isOk() -> when {
                successCallback == null -> {
                    val data = it.data ?: Any::class.java.newInstance()
                    // Throws ClassCastException if the view is not a TopicDetailActivity.
                    val activity = presenter.view as TopicDetailActivity
                    // With no topic, no toast or event is sent, but completeCallback below still
                    // runs.
                    activity.topic?.apply {
                        personalDataStatus = ""
                        activity.showToast(R.string.topic_unpinned_success)
                        EventBus.getDefault().post(OnTopicStickChangeEvent())
                    }
                    completeCallback?.invoke()
                }
                else -> {
                    successCallback?.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // token 失效
            it.errorCode == "10050001" -> {
                // Completion runs first, then the server message toast and the login route.
                completeCallback?.invoke()

                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            // 失败的情况
            else -> when {
                // errorCallback stays null, so every non-OK response other than code 10050001
                // throws ApiException with the server message.
                errorCallback == null -> throw ApiException(it.errorMsg)
                else -> {
                    errorCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
