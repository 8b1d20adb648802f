/*
 * Handles the Response of an image check. On OK it stores topicName as a path in
 * presenter.imageUrls, with a leading slash ensured, and passes it to
 * TopicDetailActivity.saveContent. Code 10050001 shows the server message and opens the login
 * route; every other error throws ApiException, because the callback fields are never assigned.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter

import io.reactivex.functions.Consumer

// The callback parameters are not kept; the callback fields below stay null
class TopicTagAddConsumer(next: ((Any?) -> Unit)?, complete: (() -> Unit)?, errorCodeInvoke: ((String, String) -> Unit)?, private val topicName: String, private val presenter: TopicDetailPresenter) : Consumer<Any> {
    private var successCallback: ((Any?) -> Unit)? = null
    private var completeCallback: (() -> Unit)? = null
    private var errorCodeCallback: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // A non-Response item throws ClassCastException.
        val it = t as Response<*>
        when {
            // 成功的情况
            it.isOk() -> when {
                // Always taken on OK, since successCallback stays null; presenter.view must be a
                // TopicDetailActivity or the cast below throws.
                successCallback == null -> {
                    val data = it.data ?: Any::class.java.newInstance()
                    // Stored paths always start with a slash: "data/a.jpg" is added as
                    // "/data/a.jpg" and "/data/a.jpg" as is, while saveContent receives topicName
                    // unchanged.
                    if (topicName.startsWith("/")) {
                        presenter.imageUrls.add(topicName)
                    } else {
                        presenter.imageUrls.add("/$topicName")
                    }
                    (presenter.view as TopicDetailActivity).saveContent(topicName)
                    completeCallback?.invoke()
                }
                else -> {
                    successCallback?.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // token 失效
            it.errorCode == "10050001" -> {
                // Runs completeCallback, which stays null here, before the toast and the login
                // navigation.
                completeCallback?.invoke()

                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            // 失败的情况
            else -> when {
                errorCodeCallback == null -> throw ApiException(it.errorMsg)
                else -> {
                    errorCodeCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
