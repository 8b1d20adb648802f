package app.ellavio.callbacks

import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response

/**
 * All three callbacks are optional.
 */
internal class ResponseConsumer<T>(
    private val nextCallback: ((T?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCodeCallback: ((errCode: String, errMessage: String) -> Unit)?
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(o: Any) {
        // The cast is unchecked, so an object that is not a Response throws ClassCastException
        // here.
        o as Response<T>
        if (o.isOk) {
            if (nextCallback == null) {
                // an empty object stands in for missing data
                val t = o.data ?: Any::class.java.newInstance()
                completeCallback?.invoke()
            } else {
                val t = o.data
                // nextCallback may receive null data, and completeCallback always runs after it.
                nextCallback.invoke(t)
                completeCallback?.invoke()
            }
        } else { // error response after request
            // expired login token
            if (o.errorCode == "10050001") {
                // On this code, completion runs before the toast and the login redirect, and
                // errorCodeCallback is never called.
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, o.errorMsg) }
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else if (errorCodeCallback == null) {
                // Without errorCodeCallback, an error response is thrown as an ApiException and
                // completeCallback does not run.
                throw ApiException(o.errorMsg)
            } else {
                // A null code or message is passed on as an empty string.
                errorCodeCallback.invoke(o.errorCode.orEmpty(), o.errorMsg.orEmpty())
                completeCallback?.invoke()
            }
        }
    }
}
