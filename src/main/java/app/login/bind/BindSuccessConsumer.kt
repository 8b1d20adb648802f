/*
 * Handles a bind response. An OK response stores its data as the auth token and asks the presenter
 * to load the user with the Bind actions. Error code 10050001 shows a toast and routes to
 * /router/login, and any other failure throws ApiException.
 */
package app.login.bind

import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.login.bind.BindPresenter
import io.reactivex.functions.Consumer

class BindSuccessConsumer(
    onSuccess: ((data: Any?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onFailure: ((code: String, message: String) -> Unit)? = null,
    private val presenter: BindPresenter
) : Consumer<Any> {

    // Callbacks passed to the constructor are ignored; these always stay null.
    private val onSuccess: ((data: Any?) -> Unit)? = null
    private val onComplete: (() -> Unit)? = null
    private val onFailure: ((code: String, message: String) -> Unit)? = null

    override fun accept(value: Any?) {
        // Smart-casts value to Response for the checks below, so a null or non-Response input
        // fails here.
        value as Response<*>
        if (value.isOk()) { //成功
            if (onSuccess == null) {
                // The data must be a String or null. Null falls back to a reflectively created
                // String, and any other type fails the cast.
                AppUtils.saveAuthToken(EpalApplication.instance, (value.data ?: String::class.java.newInstance()) as String)
                // All three actions share this presenter, so the user result, error message and
                // completion are all handled through it.
                presenter.requestUser(BindUserAction(presenter), BindMessageAction(presenter), BindCompleteAction(presenter))
                if (onComplete != null) {
                    onComplete.invoke()
                }
            } else {
                onSuccess.invoke(value.data)
                if (onComplete != null) {
                    onComplete.invoke()
                }
            }
        } else if (value.errorCode == "10050001") {
            // This branch is checked before the generic failure branch, so this error code never
            // throws. The toast is skipped when EpalApplication.instance is null.
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(value.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else { //失败
            // If this consumer is the onNext of an RxJava subscribe, RxJava catches this exception
            // and delivers it to that subscription's onError consumer.
            if (onFailure == null) throw ApiException(value.errorMsg)
            onFailure.invoke(value.errorCode ?: "", value.errorMsg ?: "")
            if (onComplete != null) {
                onComplete.invoke()
            }
        }
    }
}
