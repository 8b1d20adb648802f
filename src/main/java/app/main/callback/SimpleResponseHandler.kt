/*
 * Rx Consumer that turns a Response into callbacks. On success it passes data to onEntity when
 * that is set. Error code 10050001 triggers a toast of errorMsg and a route to login, and other
 * errors go to onFailure. onDone runs last on success and on handled failure, but first in the
 * login case.
 */
package app.main.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * http 回调统一处理
 */
class SimpleResponseHandler<T>(
  onEntity: ((Any?) -> Unit)? = null,
  onDone: (() -> Unit)? = null,
  onFailure: ((String, String) -> Unit)? = null
):Consumer<T>{
    // the callbacks passed to the constructor are kept here
    private val onEntity: ((Any?) -> Unit)? = onEntity
    private val onDone: (() -> Unit)? = onDone
    private val onFailure: ((String, String) -> Unit)? = onFailure

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            // Without onEntity, a success only runs onDone.
            if(onEntity == null) {
                val data = response.data ?: Any::class.java.newInstance()
                onDone?.invoke()
            }else {
                onEntity.invoke(response.data)
                onDone?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            //统一处理
            onDone?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else {
            // Without onFailure, the error surfaces as an ApiException carrying errorMsg, and
            // onDone is skipped.
            if (onFailure == null) {
                throw ApiException(response.errorMsg)
            }
            onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onDone?.invoke()
        }
    }

}
