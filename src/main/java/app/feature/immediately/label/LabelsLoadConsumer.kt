/*
 * Rx success consumer for the tag list request. Because successCallback is always null, an ok
 * response marks the new tags that match the current selection, replaces the adapter's list in
 * place, refreshes it and runs the complete callback. Error code 10050001 runs the complete
 * callback, shows the message as a toast when the application instance exists, and then navigates
 * to the login route. Any other failure throws ApiException out of accept without running the
 * complete callback, since errorCallback is always null.
 */
package app.feature.immediately.label

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ImmediatelyTag
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelPresenter
import io.reactivex.functions.Consumer

/**
 * Handles the tag list response: marks tags that are already chosen and refreshes the adapter.
 */
class LabelsLoadConsumer<T>(
    successCallback: ((Any?) -> Unit)?,
    completeCallback: (() -> Unit)?,
    errorCallback: ((String, String) -> Unit)?,
    presenter: ImmediatelyLabelPresenter
) : Consumer<Any> {

    // Only the complete callback is kept; the success and error callbacks stay unset
    private val successCallback: ((Any?) -> Unit)? = null
    private val completeCallback: (() -> Unit)?
    private val errorCallback: ((String, String) -> Unit)? = null
    private val presenter: ImmediatelyLabelPresenter;

    init {
        this.completeCallback = completeCallback
        this.presenter = presenter
    }

    override fun accept(it: Any) {
        // Unchecked cast: the item must be a Response, and its list type is not checked at
        // runtime.
        val response = it as Response<List<ImmediatelyTag>>
        if (response.isOk) {
            if (null == successCallback) {
                val data: List<ImmediatelyTag> =
                    response.data ?: emptyList()
                // The presenter's view must be an ImmediatelyLabelActivity, or this cast throws
                // ClassCastException.
                val activity = presenter.view as ImmediatelyLabelActivity
                // Example: with chosen ids {2, 5} and incoming tags 1 to 5, only tags 2 and 5 get
                // checked set to true.
                for (tag in data) {
                    if (activity.choosedLabels.isNotEmpty()) {
                        for (selectTag in activity.choosedLabels) {
                            if (selectTag.id == tag.id) {
                                tag.checked = true
                            }
                        }
                    }
                }
                // Clearing and refilling, rather than assigning a new list, keeps the same
                // instance the base TagAdapter was built on.
                activity.getAdapter().tags.clear()
                activity.getAdapter().tags.addAll(data)
                activity.getAdapter().notifyDataChanged()
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else if ("10050001" == response.errorCode) {
            completeCallback?.invoke()
            // Error code 10050001: show the message and open the login page
            val app: EpalApplication? = EpalApplication.instance
            if (null != app) showToastIfNotEmpty(
                app,
                response.errorMsg
            )
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (null == errorCallback) throw ApiException(
                response.errorMsg
            ) else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
