/*
 * Passes a Response<OrderFinishPromo> to the caller's callbacks. On success the data goes to
 * successCallback; with none given, only completeCallback runs. One error code shows a toast and
 * routes to login. Other errors go to errorCallback, or are thrown as ApiException when there is
 * no error callback.
 */
package app.message.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class OrderFinishPromoResponseConsumer(
    private val successCallback: ((data: OrderFinishPromo?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?
) : Consumer<Response<OrderFinishPromo>> {

    override fun accept(it: Response<OrderFinishPromo>) {
        if (it.isOk) {
            if (successCallback == null) {
                // default instance when the response carries no data
                it.data ?: OrderFinishPromo::class.java.newInstance()
                completeCallback?.invoke()
            } else {
                successCallback.invoke(it.data)
                completeCallback?.invoke()
            }
        } else {
            // For this code completeCallback runs first, before the toast and the login
            // navigation.
            if (it.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCallback == null) {
                    // The exception leaves accept carrying the server message, and
                    // completeCallback is not called.
                    throw ApiException(it.errorMsg)
                } else {
                    // A null code or message is passed on as an empty string.
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
