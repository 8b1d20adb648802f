/*
 * Consumes a Response<String> from a user-info request. On success it hands the data to a supplied
 * success callback. With no success callback, it stores the data as the presenter's contactId and
 * has the activity show user info from contactId, the presenter's avatarUrl and the given user's
 * online status. Code 10050001 toasts and navigates to login. Other failures go to the error
 * callback or are thrown.
 */
package app.message.detail.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

/**
 * 用户信息响应处理
 * @param presenter MessageDetailPresenter
 * @param user User
 */
class UserInfoResponseConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: MessageDetailPresenter,
    private val user: User
) :
    Consumer<Response<String>> {

    /**
     * The unchecked cast means callers must pass a success callback that accepts String, since
     * nothing checks T here.
     */
    @Suppress("UNCHECKED_CAST")
    private val successCallback: ((String) -> Unit)? = onSuccess as ((String) -> Unit)?
    private val errorCallback: ((String, String) -> Unit)? = onError

    override fun accept(it: Response<String>) {
        when {
            it.isOk -> {
                successCallback?.let { function ->
                    function(it.data)
                    completeCallback?.invoke()
                } ?: kotlin.run {
                    // Null data becomes an empty contactId, which is then passed to showUserInfo.
                    presenter.contactId = it.data ?: ""
                    presenter.view.let { view ->
                        (view as MessageDetailActivity).showUserInfo(
                            presenter.contactId,
                            presenter.avatarUrl,
                            user.onlineStatus
                        )
                    }
                    completeCallback?.invoke()
                }
            }
            it.errorCode == "10050001" -> {
                completeCallback?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(it.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            }
            else -> {
                // Throwing skips the completion callback.
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                }
                errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
