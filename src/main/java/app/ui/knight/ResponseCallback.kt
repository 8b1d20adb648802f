/*
 * Consumes an API Response and branches on its status. When isOk is true and there is no
 * onSuccess, it treats the call as a points top-up on the knight fragment: it shows a success
 * message, closes the charge dialog and re-requests knight lists 1 and 2. When onSuccess is
 * supplied, the data goes to it instead. On failure, one error code leads to login; any other code
 * goes to onError, or is thrown as ApiException when onError is null.
 */
package app.ui.knight

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class ResponseCallback<T>(
    private val presenter: EpalKnightPresenter,
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onFinish: (() -> Unit)? = null,
    private val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Response<T>> {

    override fun accept(t: Response<T>) {
        if (t.isOk) {
            if (onSuccess == null) {
                (t.data ?: Any::class.java.newInstance()).let { data ->
                    val fragment = presenter.view as EpalKnightFragment
                    fragment.showMessage(fragment.getString(R.string.tip_success_add_points))
                    fragment.chargeDialog.dismiss()
                    // The same user's list is requested twice, first with type 1 and then with
                    // type 2.
                    fragment.presenter.requestKnightList(true, fragment.userId, 1)
                    fragment.presenter.requestKnightList(true, fragment.userId, 2)
                    onFinish?.invoke()
                }
            } else {
                onSuccess.invoke(t.data)
                onFinish?.invoke()
            }
        } else {
            // Session expired: show the message and go to login
            if (t.errorCode == "10050001") {
                // In this branch onFinish runs first, while in every other branch it runs last.
                onFinish?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (onError == null) {
                    // A throw inside an Rx onNext consumer is routed to the subscription's error
                    // consumer, not to the caller of accept.
                    throw ApiException(t.errorMsg)
                } else {
                    // A null code or message becomes an empty string, so onError always receives
                    // non-null values.
                    onError.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    onFinish?.invoke()
                }
            }
        }
    }
}
