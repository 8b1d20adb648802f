/*
 * Routes a call API response to its callbacks. An OK response goes to the success callback and
 * then completion; with no success callback, the RTC settings are reset, the call screen finishes
 * and completion runs. Error code 10050001 runs completion, toasts the error message and navigates
 * to the login route; any other error goes to the error callback, or is thrown as ApiException
 * when none was given.
 */
package app.explore.call

import app.chat.rtm.RtcManager
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.dramerex.android.feature.explore.call.CallVoicePresenter
import io.reactivex.functions.Consumer

class ResponseConsumer<T>(successCallback: ((T) -> Unit)?, private val completeCallback: (() -> Unit)?, errorCallback: ((String, String) -> Unit)?, private val presenter: CallVoicePresenter): Consumer<Response<T>> {
    private val onSuccess: ((T) -> Unit)? = successCallback
    private val onComplete: (() -> Unit)? = completeCallback
    private val onError: ((String, String) -> Unit)? = errorCallback
    override fun accept(t: Response<T>) {
        if (t.isOk) {
            val success = onSuccess
            if (success != null) {
                success(t.data)
                onComplete?.invoke()
            } else {
                val data = t.data ?: Any::class.java.newInstance()
                presenter.view.run {
                    this as CallVoiceActivity
                    RtcManager.setChannelProfile(true)
                    RtcManager.setAudioProfile(true)
                    RtcManager.setClientRole(2)
                    this@run.finish()
                    onComplete?.invoke()
                }

            }
        } else if (t.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    t.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")

        } else {
            val error = onError
            // With no error callback the failure is thrown as ApiException, and completion is not
            // run.
            if (error == null) {
                throw ApiException(t.errorMsg)
            } else {
                // A null code or message is passed on as an empty string.
                error(t.errorCode ?: "", t.errorMsg ?: "")
                onComplete?.invoke()
            }

        }
    }
}
