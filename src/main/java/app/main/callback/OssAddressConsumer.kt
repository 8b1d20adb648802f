/*
 * Consumer for the OssAddress response. With no onSuccess callback, an OK response copies each of
 * the eight address fields from the payload into OssAddress's shared static fields and appends a
 * trailing slash to each. Error code 10050001 toasts the message and routes to login. Other errors
 * go to onError, or are thrown as ApiException when onError is null.
 */
package app.main.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

internal class OssAddressConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Any?> {
    // The callbacks passed in are kept here.
    val onSuccess: ((data: T?) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(t: Any?) {
        val response = t as Response<T>
        if (response.isOk()) {
            if (onSuccess == null) {
                // A null payload yields a reflectively created OssAddress. If its fields are null,
                // the concatenation stores the text "null/".
                val dto = (response.data ?: OssAddress::class.java.newInstance()) as OssAddress
                OssAddress.egirl=dto._egirl+"/"
                OssAddress.epal_product=dto._epal_product+"/"
                OssAddress.egirl_community=dto._egirl_community+"/"
                OssAddress.egirl_sound=dto._egirl_sound+"/"
                OssAddress.egirl_static=dto._egirl_static+"/"
                OssAddress.egirl_discuss=dto._egirl_discuss+"/"
                OssAddress.egirl_video=dto._egirl_video+"/"
                OssAddress.egirl_im=dto._egirl_im+"/"

                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.apply { showToastIfNotEmpty(response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance,"/router/login","path","/router/login");
        } else if (onError == null) throw ApiException(response.errorMsg)
        else {
            // A null code or message reaches onError as an empty string, and onComplete runs
            // afterwards.
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
