/*
 * Turns each response for the promotions list into screen actions. An OK response goes to
 * onSuccess, or else its list fills the fragment's adapter. The login error code toasts and
 * navigates to /router/login. Other errors go to onError, or are thrown as an ApiException when
 * onError is absent. onFinish runs on every path except the throw.
 */
package app.promotion.discount.list

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.discount.PromotionsFragment
import com.dramerex.android.feature.promotion.discount.PromotionsPresenter
import io.reactivex.functions.Consumer

class PromotionsListConsumer<T>(
    onSuccess: ((T?) -> Unit)? = null,
    val onFinish: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val presenter: PromotionsPresenter
) : Consumer<Any> {
    // The success and error callbacks passed in are kept as given.
    val onSuccess: ((T?) -> Unit)? = onSuccess
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(o: Any) {
        // A value that is not a Response fails this cast with a ClassCastException.
        val resp = o as Response<*>

        if (resp.isOk) {
            if (onSuccess == null) {
                // Null data is replaced by a PromotionsListResponse built through its no-argument
                // constructor, so setList is still called. The presenter's view must be a
                // PromotionsFragment.
                val datas = (resp.data ?: PromotionsListResponse::class.java.newInstance()) as PromotionsListResponse
                (presenter.view as PromotionsFragment).adapter.setList(datas.datas)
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
                // Returning here keeps onError and the throw from also running for this code.
                return
            }

            if (onError == null) {
                // With no onError, every other failure is thrown back into the
                // stream.
                throw ApiException(resp.errorMsg)
            } else {
                // Null fields become empty strings, so onError always receives two non-null
                // values.
                onError.invoke(resp.errorCode ?: "", resp.errorMsg ?: "")
                onFinish?.invoke()
            }
        }
    }
}
