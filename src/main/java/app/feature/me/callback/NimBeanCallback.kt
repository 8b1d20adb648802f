/*
 * Handles a Response carrying NimBean data. Without a success callback, it records on NimBean
 * whether a customer-service account id is present. Otherwise it passes the data to that callback.
 * Failures follow the same split as the other Response callbacks here: login navigation, a thrown
 * ApiException or the error callback.
 */
package app.feature.me.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.NimBean
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class NimBeanCallback<T>(
        successCallback: ((T?) -> Unit)?,
        completeCallback: (() -> Unit)?,
        errorCallback: ((String, String) -> Unit)?
) : Consumer<Any> {

    // The callbacks passed to the constructor are stored here.
    val successCallback: ((T?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(result: Any) {
        val response = result as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                // Null data is replaced with a NimBean built by reflection through its no-argument
                // constructor.
                val data = (response.data ?: NimBean::class.java.newInstance()) as NimBean
                // A null, empty or whitespace-only id such as "  " passes false; any other text
                // passes true.
                NimBean.couldCustomerService(!data.customerServiceAccId.isNullOrBlank())
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCallback == null) {
                // ApiException is thrown here without running completeCallback.
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
