/*
 * Handles the response to a pet change request for BrowserActivity. An OK response refreshes the
 * pet through petNeedUpgrade, dismisses the tip and rename dialogs, and toasts a saved message.
 * Error code 10050001 runs onComplete, toasts the server message and routes to the login path. Any
 * other failure throws ApiException, which RxJava hands to the paired error consumer.
 */
package app.browser.presenter

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.PetNeedUpgradeEvent
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.browser.BrowserPresenter
import io.reactivex.functions.Consumer

/**
 * Consumer for handling a pet change response: refreshes the pet, closes its dialogs
 * and confirms the saved changes.
 */
class EditNextConsumer<T : Any>(
    onSuccess: ((Any?) -> Unit)? = null,
    private val onComplete: (()->Unit)? = null,
    onError: ((String, String) -> Unit)? = null,
    private val presenter: BrowserPresenter
) : Consumer<Any> {

    // The success and error handlers are never taken from the caller
    private val onSuccess: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null
    
    override fun accept(t: Any) {
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                val data = if (response.data == null)  Any::class.java.newInstance() else response.data as Any
                // The cast assumes the presenter's view is a BrowserActivity. Any other view
                // throws ClassCastException.
                val activity = (presenter.view as BrowserActivity)
                activity.petNeedUpgrade(PetNeedUpgradeEvent())
                activity.orderTipDialog.dismiss()
                activity.changeNameBinding?.dismiss()
                showToastIfNotEmpty(activity, activity.getString(R.string.changes_saved))
                onComplete?.invoke()
            } else {
                onSuccess!!(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // Here onComplete runs before the toast and navigation, whereas on success it runs
            // after the dialogs close.
            onComplete?.invoke()
            EpalApplication.instance?.let { app ->
                showToastIfNotEmpty(app, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Since onError is always null, every other failure ends in this throw and leaves
            // onComplete to the error consumer.
            if (onError == null) throw ApiException(response.errorMsg)
            onError(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
