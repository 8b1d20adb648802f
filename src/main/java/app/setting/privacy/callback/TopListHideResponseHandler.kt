/*
 * Applies a server Response to the user's topListHideEnabled flag. On OK it sets the flag and sets
 * rankingSwitch to enabled. On error code 10050001 it runs onComplete, shows the server message as
 * a toast and opens the login route. Any other error throws ApiException, because the failure
 * callback is never stored and onComplete is not called on that path.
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

class TopListHideResponseHandler<T>
constructor(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val enabled: Boolean,
    val presenter: PrivacyPresenter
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
            // onSuccess is fixed to null, so each OK response is handled here.
            if (onSuccess == null)
            {

                if (response.data == null) Any::class.java.newInstance()
                (AppUtils.currentUser!!).topListHideEnabled = enabled

                val privacyActivity: PrivacyActivity = presenter.view as PrivacyActivity
                // Driven directly by enabled, so enabled true checks rankingSwitch. The !! above
                // throws if there is no current user, and the cast on the previous line throws if
                // presenter.view is not a PrivacyActivity.
                privacyActivity.binding.rankingSwitch.isChecked = enabled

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
            CommonUtils.navigateAfterInit(
                EpalApplication.instance, "/router/login",
                "path", "/router/login"
            )
        }
        else
        {
            if (onFailure == null)
            {
                throw ApiException(response.errorMsg)
            }
            else
            {
                onFailure.invoke(
                    response.errorCode ?: "",
                    response.errorMsg ?: ""
                )
                if (onComplete != null)
                {
                    onComplete.invoke()
                }
            }
        }
    }
}
