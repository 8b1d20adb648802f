/*
 * Consumes a Response emitted by an Rx stream and routes it by outcome. On success, control goes
 * to the activity and then to the optional finish callback. The login error code leads to a toast
 * and navigation, and every other error is thrown as ApiException.
 */
package app.become.gsetting

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

/**
 * Response handler whose success path calls finishWithResult on the activity.
 * Error code 10050001 sends the user to the login screen.
 */
internal class ApiResponseHandler<T>(
    successCallback: ((Any?) -> Unit)?,
    private val onFinish: (() -> Unit)?,
    errorCallback: ((String, String) -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Any> {
    // Both callbacks are always null here; the constructor arguments are not used
    private val onSuccess: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // Any value passed in must be a Response, or this cast throws ClassCastException.
        val response = t as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                val data: Any = response.data ?: Any::class.java.newInstance()
                (presenter.view as GameSettingActivity).finishWithResult()
                // Runs only after the activity has handled the result, so the finish step never
                // comes before it.
                onFinish?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinish?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // The finish callback runs before the toast and the navigation in this branch.
            onFinish?.invoke()
            val app = EpalApplication.instance
            // The toast is skipped when the application instance is null.
            if (app != null) app.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login",
                "path", "/router/login")
        } else if (onError == null) {
            // Because onError is the null field, every failure other than the login code ends
            // here, with the server's message in the exception.
            throw ApiException(response.errorMsg)
        } else {
            onError.invoke(response.errorCode ?: "",
                response.errorMsg ?: "")
            onFinish?.invoke()
        }
    }
}
