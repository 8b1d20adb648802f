/*
 * Applies a server Response to the user's liveIsSync flag. It is the only handler here that also
 * persists the user, through AppUtils.saveUser. On OK the flag is set and saved and liveSyncSwitch
 * follows enabled. Error code 10050001 toasts the server message and routes to login after
 * onComplete. Other errors throw ApiException.
 */
package app.setting.privacy.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.privacy.PrivacyActivity
import com.dramerex.android.feature.setting.privacy.PrivacyPresenter
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class LiveSyncResponseHandler<T>
/**
 * Unlike the sibling handlers, presenter comes before enabled in this constructor, so positional
 * call sites must use this order.
 */
constructor(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val presenter: PrivacyPresenter,
    val enabled: Boolean
) : Consumer<Response<T>>
{
    // the success and failure callbacks passed in are not kept
    val onSuccess: ((T) -> Unit)? = null
    val onComplete: (() -> Unit)? = onComplete
    val onFailure: ((String, String) -> Unit)? = null

    @Throws(Exception::class)
    override fun accept(response: Response<T>)
    {
        if (response.isOk())
        {
            // onSuccess is always null, so every OK response lands here.
            if (onSuccess == null)
            {
                if (response.data == null) Any::class.java.newInstance()
                // With no current user, the flag update and the save are both skipped without
                // error. The switch below is still set from enabled.
                AppUtils.currentUser?.let {
                    it.liveIsSync = enabled
                    AppUtils.saveUser(
                        EpalApplication.instance, it
                    )
                }

                val privacyActivity: PrivacyActivity = presenter.view as PrivacyActivity
                privacyActivity.binding.liveSyncSwitch.isChecked = enabled

                onComplete?.invoke()
            }
            else
            {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        }
        else if (response.errorCode == "10050001")
        {
            onComplete?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    response.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else
        {
            if (onFailure == null)
            {
                throw ApiException(response.errorMsg)
            }
            else
            {
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                if (onComplete != null)
                {
                    onComplete.invoke()
                }
            }
        }
    }
}
