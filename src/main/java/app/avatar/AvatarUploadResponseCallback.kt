/*
 * Handles the server response to an avatar upload. A successful response stores avatarUrl on the
 * current user, posts OnUserInfoChanged on the default EventBus and refreshes the avatar screen.
 * One error code sends the user to the login route, and any other error throws ApiException.
 */
package app.avatar

import android.view.View
import app.ext.loadImageWithTransform
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnUserInfoChanged
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.feature.avatar.AvatarPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class AvatarUploadResponseCallback(dataCallback: ((Any?) -> Unit)?,
                                   private val onFinally: (() -> Unit)?,
                                   onError: ((code: String, msg: String) -> Unit)?,
                                   private val avatarUrl: String, private val presenter: AvatarPresenter
): Consumer<Response<Any>> {

    // The passed callbacks are not kept: success always updates the avatar screen
    // and an API error always throws.
    private val dataCallback: ((Any?) -> Unit)? = null
    private val onError: ((code: String, msg: String) -> Unit)? = null

    /**
     * The response must be non-null because of the !! operator; isOk is tested first, so the
     * error-code branches run only for responses that are not OK.
     */
    override fun accept(response: Response<Any>?) {
        when {
            response!!.isOk -> when (dataCallback) {
                null -> {
                    val data = response.data ?: Any::class.java.newInstance()
                    // The cached user is updated before the event is posted, so subscribers
                    // reading currentUser see the new URL.
                    AppUtils.currentUser.headImg = avatarUrl
                    EventBus.getDefault().post(OnUserInfoChanged())
                    (presenter.view as AvatarActivity).apply {
                        binding.avatarImg.loadImageWithTransform(avatarUrl, 4, placeholder = R.mipmap.ic_default_cover_square)
                        binding.avatarUploadFail.visibility = View.GONE
                        binding.avatarUploadFailIcon.visibility = View.GONE
                        binding.avatarSubmit.text = getString(R.string.change_avatar)
                        EventBus.getDefault().post(OnUserInfoChanged())
                        showToastIfNotEmpty(getString(R.string.upload_avatar_success))
                        onFinally?.invoke()
                    }
                }
                else -> {
                    dataCallback.invoke(response.data)
                    onFinally?.invoke()
                }
            }
            // For this code, onFinally runs first, then the server's message is toasted from the
            // application and navigation to /router/login starts.
            response.errorCode == "10050001" -> {
                onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> when {
                // No onFinally call happens on this path; the exception leaves accept and goes to
                // whoever invoked the consumer.
                onError == null -> throw ApiException(response.errorMsg)
                else -> {
                    onError.invoke(
                        response.errorCode ?: "", response.errorMsg
                            ?: ""
                    )
                    onFinally?.invoke()
                }
            }
        }
    }
}
