/*
 * Handles the server reply to a start action on the order row at the given adapter position. After
 * the cast to Response, success sets the row's order status and a one-day countdown, redraws the
 * list, posts an OnOrderStartEvent on the default EventBus and then runs the finish callback. The
 * special error code leads to a toast and the login route. Other failures throw ApiException
 * because the error callback field is null.
 */
package app.order.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnOrderStartEvent
import com.dramerex.android.feature.order.OrdersFragment
import com.dramerex.android.feature.order.OrdersPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrderStartHandler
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
        val responseCasted = response as Response<*>
        if (responseCasted.isOk()) {
            if (successCallback == null) {
                val data = (responseCasted.data ?: Any::class.java.newInstance())

                (presenter.view as OrdersFragment).also {
                    it.adapter.data[position].orderStatus = 400
                    // one day in milliseconds
                    it.adapter.data[position].countStayCompleteMs = (86400000L)
                    it.adapter.notifyDataSetChanged()
                }

                // The event is posted after the row update and before the finish callback.
                EventBus.getDefault().post(OnOrderStartEvent())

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
            // The finish callback has already run by this point; the toast above is skipped when
            // the application instance is null.
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else if (errorCallback == null) {
            // This throw leaves the finish callback uninvoked.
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
