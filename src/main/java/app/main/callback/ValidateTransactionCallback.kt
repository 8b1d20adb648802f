/*
 * Handles the Response of a transaction validation. Without a success callback, a successful reply
 * removes transactionDto from FailedChargeCache, using the MainActivity behind the presenter. With
 * a success callback, the data is handed to it and the cache is left alone. Failures go to login
 * navigation, a thrown ApiException or the error callback.
 */
package app.main.callback

import app.helper.FailedChargeCache
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer

class ValidateTransactionCallback<T>(
        successCallback: ((T?) -> Unit)?,
        completeCallback: (() -> Unit)?,
        errorCallback: ((String, String) -> Unit)?,
        val presenter: MainPresenter,
        val transactionDto: ValidateTransactionDTO
) : Consumer<Any> {

    // The callbacks passed to the constructor are stored here.
    val successCallback: ((T?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(result: Any) {
        val response = result as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                val data = (response.data ?: String::class.java.newInstance()) as String
                // presenter.view must be a MainActivity, or this cast throws ClassCastException
                // before the entry is removed.
                FailedChargeCache.removeFailedCharge(presenter.view as MainActivity, transactionDto)
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // Code 10050001 runs completeCallback, shows errorMsg as a toast, then navigates to
            // the login route.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCallback == null) {
                // No completeCallback runs when this exception is thrown.
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
