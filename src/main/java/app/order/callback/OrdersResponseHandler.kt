/*
 * Generic reply handler that casts to Response and routes by outcome. On success the raw data,
 * possibly null, goes to the kept success callback and then the finish callback runs; without a
 * success callback the data is cast to OrderFinishPromo and only the finish callback runs. The
 * special error code leads to a toast and the login route, and other failures go to the error
 * callback followed by finish.
 */
package app.order.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrdersResponseHandler
constructor(
    val successCallback: Function1<Any?, Unit>?,
    val finishCallback: Function0<Unit>?,
    errorCallback: Function2<String, String, Unit>?
) : Consumer<Any> {
    // The passed error callback is kept; without one, failed responses are thrown as ApiException
    val errorCallback: Function2<String, String, Unit>? = errorCallback

    override fun accept(response: Any) {
        val responseCasted = response as Response<*>
        if (responseCasted.isOk()) {
            if (successCallback == null) {
                // Null data is replaced by a reflectively created OrderFinishPromo; data of
                // another type throws ClassCastException.
                val data = (responseCasted.data ?: OrderFinishPromo::class.java.newInstance()) as OrderFinishPromo
                finishCallback?.invoke()
            } else {
                successCallback.invoke(responseCasted.data)
                finishCallback?.invoke()
            }
        } else if (responseCasted.errorCode == "10050001") {
            finishCallback?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    responseCasted.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else if (errorCallback == null) {
            // Without an errorCallback, every other failure throws ApiException and
            // skips finishCallback.
            throw ApiException(responseCasted.errorMsg)
        } else {
            // A null code or message reaches the callback as an empty string.
            errorCallback.invoke(
                responseCasted.errorCode ?: "",
                responseCasted.errorMsg ?: ""
            )
            finishCallback?.invoke()
        }
    }
}
