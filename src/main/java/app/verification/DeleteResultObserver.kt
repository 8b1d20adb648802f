/*
 * Handles an API Response and, on success, starts a second request by sending a DeleteDTO built
 * from dtoKey and dtoValue through presenter.userService.deleteUser. That request runs on the io
 * scheduler and delivers on the Android main thread. SessionRefreshObserver handles its Response
 * and ErrorMessageObserver its error. A failed first response follows the same path as the other
 * Response observers: one error code leads to a toast and /router/login, and any other throws
 * ApiException.
 */
package app.verification

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.DeleteDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.CommonUtils
import app.util2.toast

class DeleteResultObserver<T>(
    onNext: ((T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onErrorCode: ((code: String, message: String) -> Unit)? = null,
    val dtoKey: String,
    val dtoValue: String,
    val presenter: VerificationPresenter
) : Consumer<Any> {
    // The callbacks passed to the constructor are not kept; these stay unset.
    val onNext: ((T?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onErrorCode: ((code: String, message: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        val apiResponse = value as Response<T>
        if (apiResponse.isOk) {
            if (onNext == null) {
                val result = apiResponse.data ?: Any::class.java.newInstance()
                // Send the delete request and keep its subscription with the presenter
                var deleteDTO = DeleteDTO(dtoKey, dtoValue)
                // Because results are observed on the main thread, the dismiss2, onSuccess and
                // showError calls in both consumers run on the UI thread. If
                // SessionRefreshObserver throws ApiException, RxJava hands it to
                // ErrorMessageObserver, which shows its message.
                val disposable = presenter.userService.deleteUser(deleteDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SessionRefreshObserver<Any>(
                            presenter = presenter
                        ),
                        ErrorMessageObserver<Any>(presenter = presenter)
                    )
                presenter.addDisposable(disposable)
                onComplete?.invoke()
            } else {
                onNext.invoke(apiResponse.data)
                onComplete?.invoke()
            }
        } else if (apiResponse.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.toast(apiResponse.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else if (onErrorCode == null) {
            // onErrorCode is always null, so any other failed response throws here, and RxJava
            // passes the exception to the subscription's error consumer.
            throw ApiException(apiResponse.errorMsg)
        } else {
            onErrorCode.invoke(apiResponse.errorCode ?: "", apiResponse.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
