/*
 * Consumes a Response from the basic info requests and routes it by outcome. An ok reply goes to
 * onSuccess, or to the view's submitBasicInfo when none is given. One specific error code shows
 * its message and navigates to login, and other errors go to onError.
 */
package app.register.basic

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.register.basic.BasicInfoPresenter
import io.reactivex.functions.Consumer

/**
 * 请求返回处理
 */
class BasicInfoResponseHandler<T> @JvmOverloads constructor(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String?, message: String) -> Unit)? = null,
    private val presenter: BasicInfoPresenter
) : Consumer<Response<T>> {

    override fun accept(response: Response<T>) {
        if (response.isOk) {
            if (onSuccess == null) {
                presenter.view.submitBasicInfo()
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login", "path", "/router/login"
            )
        } else {
            // With no onError, the ApiException is thrown from accept. RxJava routes an exception
            // thrown in the next-consumer to the subscription's error consumer, so in the invite
            // code flow BasicInfoErrorHandler shows it.
            if (onError == null) {
                throw ApiException(response.errorMsg)
            }
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
