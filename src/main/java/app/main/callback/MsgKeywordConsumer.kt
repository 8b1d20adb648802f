/*
 * Consumer for the message-keyword request. An OK response stores its payload, cast to
 * ArrayList<MsgKeyword>, in the shared MsgKeyword.MsgKeywordDict, so every reader of that field
 * sees the latest list; a null payload stores an empty list. Error code 10050001 toasts the
 * message and routes to login. Because onError is null, any other error is thrown as ApiException.
 */
package app.main.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MsgKeyword
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

internal class MsgKeywordConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Any?> {
    // The callbacks passed in are not kept; these always stay null.
    val onSuccess: ((data: T?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: Any?) {
        val response = t as Response<T>
        if (response.isOk()) {
            if (onSuccess == null) {
                @Suppress("UNCHECKED_CAST")
                MsgKeyword.MsgKeywordDict =(response.data ?: ArrayList<MsgKeyword>()) as ArrayList<MsgKeyword>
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
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
