/*
 * RxJava consumer for the reset-password Response. An OK result posts OnResetPasswordEvent on the
 * default EventBus, finishes the activity and then runs onComplete. For a failure, one error code
 * leads to a toast and the login route, and any other code throws ApiException when the onError
 * field is null.
 */
package app.password.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnResetPasswordEvent
import com.dramerex.android.feature.password.ResetPasswordActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ResetPasswordResponseConsumer<T>(
        onSuccess: ((data: Any?) -> Unit)? = null,
        val onComplete: (() -> Unit)? = null,
        onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        val activity: ResetPasswordActivity
): Consumer<T> {

    // Only onComplete is kept; the success and error callbacks stay null
    val onSuccess: ((data: Any?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(it: T) {
        with(it as Response<*>) {
            if (isOk()) {
                if (onSuccess == null) {
                    val res = (data ?: Any::class.java.newInstance()) as Any
                    // Order on success is event, then finish, then onComplete, so subscribers get
                    // the event before the completion callback runs.
                    EventBus.getDefault().post(OnResetPasswordEvent())
                    activity.finish()
                    onComplete?.invoke()
                } else {
                    onSuccess.invoke(data)
                    onComplete?.invoke()
                }
            } else {
                // For this code onComplete runs before the toast and the login navigation, and
                // nothing is thrown.
                if (errorCode == "10050001") {
                    onComplete?.invoke()
                    EpalApplication.instance?.let { it.showToastIfNotEmpty(errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (onError == null) {
                    // Throwing skips onComplete; the ApiException carries only errorMsg.
                    throw ApiException(errorMsg)
                } else  {
                    onError.invoke(errorCode ?: "", errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }

}
