/*
 * Handles the response of a request made from the promotion link detail screen. On success it
 * calls onSuccess, or closes the detail activity when no onSuccess was given. On failure it
 * follows the same re-login, onErrorCode or ApiException split as the list consumer, and runs
 * onComplete on every path that does not throw.
 */
package app.promotion.link.detail

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailActivity
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailPresenter
import io.reactivex.functions.Consumer

class PromotionsLinkDetailConsumer<T> constructor(
    private val onSuccess: ((body: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((code: String, message: String) -> Unit)? = null,
    private val presenter: PromotionsLinkDetailPresenter
) : Consumer<Response<out T?>> {

    override fun accept(t: Response<out T?>) {
        if (t.isOk) {
            onSuccess?.invoke(t.data) ?: run {
                val body = (t.data ?: String::class.java.newInstance()) as String
                with(presenter.view as PromotionsLinkDetailActivity) { finish() }
            }
            onComplete?.invoke()
        } else {
            // Expired token: notify the user and go back to the login screen
            if (t.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                (onErrorCode ?: throw ApiException(t.errorMsg))
                    .invoke(t.errorCode.orEmpty(), t.errorMsg.orEmpty())
                // When onErrorCode is null, the ApiException leaves accept before this line, so
                // onComplete is skipped in that case.
                onComplete?.invoke()
            }
        }
    }

}
