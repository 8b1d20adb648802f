/*
 * Handles a Response carrying the time zone list. On success, it marks the entry whose id matches
 * the activity's gmtId and hands the list to the activity's adapter. On one specific error code,
 * it toasts the message and routes to login. Other errors are thrown as ApiException. The finally
 * callback runs after the list is set and before the toast.
 */
package app.personal.info.gmt

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Gmt
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.personal.gmt.GmtActivity
import com.dramerex.android.feature.personal.gmt.GmtPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class GmtResponseHandler<T>(
    successCallback: ((data: Any?) -> Unit)?,
    private val finallyCallback: (() -> Unit)?,
    errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
    private val presenter: GmtPresenter
) : Consumer<T> {

    // Only the finally callback is kept; the success and error callbacks are not.
    private val successCallback: ((data: Any?) -> Unit)? = null
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(it: T) {
        val response = it as Response<*>
        if (response.isOk) {
            if (successCallback != null) {
                successCallback(response.data)
                finallyCallback?.invoke()
            } else {
                // Null data becomes an empty ArrayList created by reflection, so the loop does
                // nothing and the adapter receives an empty list.
                val gmtList = response.data ?: ArrayList::class.java.newInstance()
                for (gmt in gmtList as List<Gmt>) {
                    // The presenter's view must be a GmtActivity, or this cast throws.
                    if (gmt.id == (presenter.view as GmtActivity).gmtId) {
                        gmt.select = true
                        // Only the first match is marked: with ids [1, 2, 3] and gmtId 2, only the
                        // second entry gets select = true, and the others keep their current
                        // value.
                        break
                    }
                }
                (presenter.view as GmtActivity).adapter.setList(gmtList)
                finallyCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            finallyCallback?.invoke()
            EpalApplication.instance?.let {
                response.errorMsg.showToastIfNotEmpty(it)
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance, "/router/login"
            )
        } else {
            if (errorCallback != null) {
                errorCallback(response.errorCode ?: "", response.errorMsg ?: "")
                finallyCallback?.invoke()
            } else {
                // The finally callback is not run before this throw.
                throw ApiException(response.errorMsg)
            }
        }
    }
}
