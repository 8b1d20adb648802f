/*
 * Consumes a Response from the share call and, unlike the cat callbacks, keeps the onSuccess,
 * onFinally and onFailure it is given. Success calls onSuccess then onFinally, or only logs when
 * onSuccess is null. On failure, the login error code shows a toast and opens the login route;
 * other codes call onFailure then onFinally, or throw ApiException when onFailure is absent.
 */
package app.main.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import timber.log.Timber

class ShareCallCallback<T>(
    onSuccess: ((T?) -> Unit)?,
    onFinally: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?
) : Consumer<Response<T?>> {

    // 构造参数中的回调保存在这里
    val onSuccess: ((T?) -> Unit)? = onSuccess
    val onFinally: (() -> Unit)? = onFinally
    val onFailure: ((String, String) -> Unit)? = onFailure
    
    override fun accept(response: Response<T?>) {
        if (response.isOk) {
            if (this.onSuccess == null) {
                val obj: Any = response.data ?: Any::class.java.newInstance()
                Timber.d("点击分享调用接口成功")
                this.onFinally?.invoke()
                
            } else {
                this.onSuccess.invoke(response.data)
                this.onFinally?.invoke()
            }
            
        } else {
            if (response.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                val onFailure = this.onFailure
                if (onFailure == null) {
                    // onFinally is not called on this path.
                    throw ApiException(response.errorMsg)
                }
                // A null error code or message reaches onFailure as an empty string.
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}
