/*
 * Turns each response for the promotion detail screen into screen actions. An OK response finishes
 * the detail activity, and the login error code shows the server message and navigates to
 * /router/login. Any other error is thrown as an ApiException. onFinish, when supplied, runs after
 * the finish or before the toast, but never on the throwing path.
 */
package app.promotion.discount.detail

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailPresenter
import io.reactivex.functions.Consumer

class PromotionDetailConsumer<T>(
    onSuccess: ((T?) -> Unit)? = null,
    val onFinish: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val presenter: PromotionsDetailPresenter
) : Consumer<Any> {
    // The success and error callbacks passed in are not used; both stay null.
    val onSuccess: ((T?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(o: Any) {
        // accept expects a Response; any other value fails this cast with a ClassCastException.
        val resp = o as Response<*>

        if (resp.isOk) {
            // Taken on every OK response; the presenter's view must be a PromotionsDetailActivity
            // for the cast below to succeed.
            if (onSuccess == null) {
                val error = (resp.data ?: String::class.java.newInstance()) as String
                (presenter.view as PromotionsDetailActivity).finish()
                onFinish?.invoke()
            } else {
                onSuccess.invoke(resp.data as? T)
                onFinish?.invoke()
            }
        } else {
            // This error code sends the user to the login screen
            if (resp.errorCode == "10050001") {
                onFinish?.invoke()
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(app, resp.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                // Returning here keeps this error code from reaching the ApiException below.
                return
            }

            if (onError == null) {
                throw ApiException(resp.errorMsg)
            } else {
                onError.invoke(resp.errorCode ?: "", resp.errorMsg ?: "")
                onFinish?.invoke()
            }
        }
    }
}
