/*
 * Applies a server Response to sellerGuardianEnabled. An OK response stores enabled on the current
 * user and syncs epalKnightSwitch in the PrivacyActivity binding. Error code 10050001 runs
 * onComplete, toasts the server message and navigates to the login route. Any other error code
 * throws ApiException with errorMsg.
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

class SellerGuardianResponseHandler<T>
constructor(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val enabled: Boolean,
    val presenter: PrivacyPresenter
) : Consumer<Response<T>> {
    // the success and failure callbacks passed in are not kept
    val onSuccess: ((T) -> Unit)? = null
    val onComplete: (() -> Unit)? = onComplete
    val onFailure: ((String, String) -> Unit)? = null

    @Throws(Exception::class)
    override fun accept(response: Response<T>) {
        if (response.isOk()) {
            // onSuccess is always null, so this is the OK path in every case.
            if (onSuccess == null) {
                if (response.data == null) Any::class.java.newInstance()
                (AppUtils.currentUser!!).sellerGuardianEnabled = enabled

                val privacyActivity : PrivacyActivity = presenter.view as PrivacyActivity
                // The switch reads the stored sellerGuardianEnabled back, which equals enabled
                // after the assignment above, so enabled true checks it. The !! above throws if
                // there is no current user, and the cast throws if presenter.view is not a
                // PrivacyActivity.
                privacyActivity.binding.epalKnightSwitch.isChecked = (AppUtils.currentUser != null && (AppUtils.currentUser?.sellerGuardianEnabled == true))

                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    response.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onFailure == null) {
                throw ApiException(response.errorMsg)
            } else {
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                if (onComplete != null) {
                    onComplete.invoke()
                }
            }
        }
    }
}
