/*
 * Applies a server Response to the buyerGuardianEnabled flag. An OK response stores enabled on the
 * current user and updates knightSwitch in the PrivacyActivity binding. Error code 10050001 runs
 * onComplete, toasts the server message and routes to the login path. Any other error throws
 * ApiException because no failure callback is kept.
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

class BuyerGuardianResponseHandler<T>
constructor(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val enabled: Boolean, val presenter: PrivacyPresenter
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
            // onSuccess is always null, so this branch handles every OK response.
            if (onSuccess == null)
            {
                if (response.data == null) Any::class.java.newInstance()
                (AppUtils.currentUser!!).buyerGuardianEnabled = enabled

                val privacyActivity : PrivacyActivity = presenter.view as PrivacyActivity
                // The checked state is read back from the stored buyerGuardianEnabled rather than
                // from enabled. After the assignment above the two agree, so enabled true checks
                // knightSwitch. The !! throws without a current user, and the cast above throws if
                // presenter.view is not a PrivacyActivity.
                privacyActivity.binding.knightSwitch.isChecked = (AppUtils.currentUser != null && (AppUtils.currentUser?.buyerGuardianEnabled == true))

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
