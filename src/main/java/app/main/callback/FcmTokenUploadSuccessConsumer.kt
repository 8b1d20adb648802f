/*
 * Consumer for the FCM token upload response, cast from the untyped value to Response. Because the
 * callback fields are null, an OK response only logs the token at info level. Error code 10050001
 * toasts the server message through the application instance and then navigates to the login
 * route. Any other error throws ApiException carrying the message.
 */
package app.main.callback

import app.log.AppLogger
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.FCMTokenDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

internal class FcmTokenUploadSuccessConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val token:FCMTokenDTO
) : Consumer<Any?> {
    // The callbacks passed in are not kept; these always stay null.
    val onSuccess: ((data: T?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: Any?) {
        val response = t as Response<T>
        if (response.isOk()) {
            if (onSuccess == null) {
                response.data ?: Any::class.java.newInstance()
                AppLogger.info("上传推送终端成功 FCMTokenDTO : "+token)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.apply { showToastIfNotEmpty(response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance,"/router/login","path", "/router/login");
        } else if (onError == null) throw ApiException(response.errorMsg)
        else {
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }

}
