/*
 * Handles the server reply to an apply action on one order row, found by its position in the
 * orders fragment's adapter. accept casts the reply to Response. On success it rewrites that row's
 * status fields and countdown in place, redraws the list and then runs the finish callback. The
 * special error code sends the user to the login route, and every other failure throws
 * ApiException because the error callback field is null.
 */
package app.order.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.OrdersFragment
import com.dramerex.android.feature.order.OrdersPresenter
import io.reactivex.functions.Consumer

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrderApplyHandler
constructor(
    successCallback: Function1<Any?, Unit>?,
    val finishCallback: Function0<Unit>?,
    errorCallback: Function2<String, String, Unit>?,
    val presenter: OrdersPresenter,
    val position: Int
) : Consumer<Any> {
    // The passed success and error callbacks are not kept
    val successCallback: Function1<Any?, Unit>? = null
    val errorCallback: Function2<String, String, Unit>? = null

    override fun accept(response: Any) {
        // Any reply that is not a Response throws ClassCastException here; position must also be a
        // valid adapter index.
        val responseCasted = response as Response<*>
        if (responseCasted.isOk()) {
            if (successCallback == null) {
                val data = (responseCasted.data ?: Any::class.java.newInstance())

                (presenter.view as OrdersFragment).also {
                    it.adapter.data[position].orderStatus = 500
                    it.adapter.data[position].applyStatus = 10
                    // remaining time of the three days (in ms) after the order was received
                    it.adapter.data[position].countApplyMs = it.adapter.data[position].receiveTime + 259200000L - System.currentTimeMillis()
                    it.adapter.notifyDataSetChanged()
                }

                finishCallback?.invoke()
            } else {
                successCallback.invoke(responseCasted.data)
                finishCallback?.invoke()
            }
        } else if (responseCasted.errorCode == "10050001") {
            // For this code the finish callback runs first, the toast appears only when the
            // application instance is non-null, and login navigation follows in every case.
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
            throw ApiException(responseCasted.errorMsg)
        } else {
            errorCallback.invoke(
                responseCasted.errorCode ?: "",
                responseCasted.errorMsg ?: ""
            )
            finishCallback?.invoke()
        }
    }
}
