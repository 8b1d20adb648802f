/*
 * Generic response consumer that branches on isOk and on one fixed error code. An ok response goes
 * to successCallback with its raw data, followed by completeCallback. The fixed code triggers a
 * toast and the login route. Other errors go to errorCallback or are thrown as ApiException.
 */
package app.creator.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * 接口返回统一处理
 */
class ResponseHandler<T>(val successCallback: ((data: Any?) -> Unit)?,
                         val completeCallback: (() -> Unit)?,
                         errorCallback: ((code: String, message: String) -> Unit)? = null
) : Consumer<Response<T>> {
    // 保存传入的错误回调，可为空
    val errorCallback: ((code: String, message: String) -> Unit)? = errorCallback

    override fun accept(it: Response<T>) {
        when {
            it.isOk -> {
                if (successCallback == null) {
                    (it.data ?: String::class.java.newInstance()) as String
                    completeCallback?.invoke()
                } else {
                    // Data is passed as is, null included, before completeCallback runs.
                    successCallback.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // Here completeCallback runs before the toast and the login navigation, the reverse of
            // the order in the other branches.
            it.errorCode == "10050001" -> {
                //跳转至登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty( it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                // Without an errorCallback, every other failed response throws ApiException
                // carrying errorMsg.
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                } else {
                    // A null code or message becomes an empty string; completeCallback runs only
                    // after the error callback returns.
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
