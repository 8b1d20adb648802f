/*
 * Reacts to the reply of a blacklist removal request. A successful reply shows the
 * remove_blocked_success toast and asks the presenter to load data again. Code 10050001 runs
 * onComplete and routes to login, and any other failure throws ApiException.
 */
package app.model.user

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.blacklist.BlackListActivity
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter
import io.reactivex.functions.Consumer

class BlackListRemoveConsumer<T>(
    onDataLoaded: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: BlackListPresenter,
    private val enabled: String
) : Consumer<Response<Any>> {

    // The data and failure callbacks given to the constructor are not kept; both stay null.
    private val onDataLoaded: ((data: T?) -> Unit)? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Response<Any>) {
        // Because onDataLoaded is null, a successful reply takes the else branch below.
        if (it.isOk) {
            if (onDataLoaded != null) {
                onDataLoaded.invoke(it.data as T?)
                onComplete?.invoke()
            } else {
                val result = it.data ?: Any::class.java.newInstance()
                // The presenter's view must be a BlackListActivity, or this cast throws
                // ClassCastException.
                val view = presenter.view as BlackListActivity
                view.showToastIfNotEmpty(view.getString(R.string.remove_blocked_success))
                // The list reload is requested through the activity's own presenter field, after
                // the toast.
                view.presenter.loadData(true)
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            // This error code sends the user back to the login screen
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onFailure != null) {
                onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                // With onFailure null, every failure other than 10050001 ends here, and onComplete
                // is not run on this path.
                throw ApiException(it.errorMsg)
            }
        }
    }
}
