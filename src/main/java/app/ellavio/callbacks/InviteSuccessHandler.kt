/*
 * Handles the response to a host invite request. On success, with onData fixed to null, it shows
 * the invite-success string as a toast, resets the host invite dialog's selected count to 0,
 * dismisses that dialog and runs onComplete. Error code 10050001 runs onComplete, shows errorMsg
 * as a toast and navigates to /router/login. Any other error throws ApiException, because onError
 * is fixed to null.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class InviteSuccessHandler<T>(
    onData: ((data: Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onError: (((errorCode: String, errorMsg: String) -> Unit))?,
    val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    // Never taken from the constructor arguments
    val onData: ((data: Any?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(response: Any) {
        response as Response<Any?>
        if (response.isOk) {
            val result = if (onData == null) {
                val data = response.data ?: Any::class.java.newInstance()
                // The view must be an EllaVioDetailActivity, or the cast throws
                // ClassCastException.
                val context = presenter.view as EllaVioDetailActivity
                context.showToastIfNotEmpty(context.getString(R.string.invite_success_toast))
                val manager = context.roomDialogManager
                // The !! assertions require the invite dialog and its inner dialog to already
                // exist; if either is null, this throws NullPointerException before dismiss.
                manager.roomHostInviteDialog!!.selectedCount = 0
                manager.roomHostInviteDialog!!.dialog!!.dismiss()
                onComplete?.invoke()
            } else {
                onData(response.data)
                onComplete?.invoke()
            }
            result
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            onError?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
            onComplete?.invoke()
        }
    }
}
