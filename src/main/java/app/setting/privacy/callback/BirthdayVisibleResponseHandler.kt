/*
 * Applies a server Response to the birthday-visibility setting. An OK response stores enabled on
 * the current user and sets hideBirthdaySwitch in the PrivacyActivity binding. Error code 10050001
 * shows the server message as a toast and navigates to the login route. Any other error throws
 * ApiException with the server message. onComplete runs after the OK update and before the toast,
 * but not on the throw path.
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

class BirthdayVisibleResponseHandler<T>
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
            // onSuccess is always null here, so every OK response takes this branch.
            if (onSuccess == null)
            {
                if (response.data == null) Any::class.java.newInstance()

                (AppUtils.currentUser!!).birthdayVisibleEnabled = enabled

                val privacyActivity: PrivacyActivity = presenter.view as PrivacyActivity
                // The switch is the inverse of the flag, so enabled true leaves it unchecked and
                // enabled false checks it. The !! above throws if there is no current user, and
                // the cast on the line before throws if presenter.view is not a PrivacyActivity.
                privacyActivity.binding.hideBirthdaySwitch.isChecked = !(AppUtils.currentUser!!).birthdayVisibleEnabled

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
            // onFailure is always null, so an error code other than 10050001 always ends here with
            // the exception leaving accept.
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
