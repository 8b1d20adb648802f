/*
 * Handles one API Response from an Rx stream. An ok response goes to successAction, or is ignored
 * when there is none. One specific error code shows the error message as a toast and opens the
 * login route. Any other error goes to errorAction or, without one, is thrown as ApiException.
 * completeAction runs on every branch except the thrown one.
 */
package app.message.chat2

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class ApiResponseConsumer(
    val successAction: ((Any?) -> Unit)? = null,
    val completeAction: (() -> Unit)? = null,
    val errorAction: ((String, String) -> Unit)? = null
) :
    Consumer<Response<*>> {

    override fun accept(response: Response<*>) {
        // isOk is compared with true, so a null isOk is handled as an error.
        if (response.isOk == true) {
            if (successAction == null) {
                response.data ?: response.data ?: Any()
                completeAction?.invoke()
            } else {
                successAction!!.invoke(response.data)
                completeAction?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // auth failed: show the message and open the login page
            completeAction?.invoke()
            EpalApplication.instance?.apply {
                showToastIfNotEmpty(response.errorMsg)
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (errorAction != null) {
                // A null code or message is passed on as an empty string.
                errorAction?.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeAction?.invoke()
            } else {
                throw ApiException(response.errorMsg)
            }
        }
    }

}
