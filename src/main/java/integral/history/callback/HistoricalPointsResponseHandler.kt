/*
 * Handles each HistoricalPoints response by branching on isOk. On success, the data fills the
 * pointsAdapter of the HistoricalPointsActivity behind presenter.view, and then onComplete runs.
 * For errorCode 10050001 it shows errorMsg as a toast and routes to /router/login. Any other error
 * goes to onError or is thrown.
 */
package integral.history.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter
import io.reactivex.functions.Consumer

class HistoricalPointsResponseHandler<T>(
    successHandler: ((Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: HistoricalPointsPresenter
) : Consumer<T> {

    // The success and error callbacks are not kept; both always stay null
    private val successHandler: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(response: T) {
        val res = response as Response<*>
        if (res.isOk()) {
            if (successHandler == null) {
                // A null payload becomes an empty list, so setList still receives a list.
                val data = res.data ?: emptyList<Nothing>()
                val pointsAdapter =
                    (presenter.view as HistoricalPointsActivity).pointsAdapter
                pointsAdapter.setList(data as List<Nothing>)
                onComplete?.invoke()
            } else {
                successHandler.invoke(res.data)
                onComplete?.invoke()
            }
        } else {
            if (res.errorCode == "10050001") {
                // onComplete runs first, before the toast and the move to the login route.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else {
                // onError is always null in this class, so any other error code throws
                // ApiException with errorMsg out of accept.
                onError?.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                    ?: throw ApiException(res.errorMsg)
                onComplete?.invoke()
            }
        }
    }
}
