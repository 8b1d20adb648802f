/*
 * Handles the response of a detail screen request. On an ok response it closes the detail activity
 * and runs completeCallback. The special error code runs completeCallback, shows a toast and
 * routes to login. Any other error throws ApiException.
 */
package promotion.buyget.detail

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class DetailSuccessConsumer<T>(

    successCallback: ((T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    errorCodeCallback: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: PromotionsBuyDetailPresenter
) : Consumer<Any?> {
    // Only the complete callback is kept; the success and error-code callbacks always stay null.
    private val successCallback: ((T?) -> Unit)? = null
    private val errorCodeCallback: ((errorCode: String, errorMessage: String) -> Unit)? = null

    override fun accept(it: Any?) {
        val response: Response<T> = it as Response<T>
        if (response.isOk()) {
            // With successCallback null the fallback lambda runs, casts the presenter's view to
            // PromotionsBuyDetailActivity and finishes it. A view of another type throws
            // ClassCastException.
            successCallback?.invoke(response.data)
                ?: {
                    val data =
                        (response.data ?: String::class.java.newInstance()) as String
                    (presenter.view as PromotionsBuyDetailActivity).finish()
                }()
            completeCallback?.invoke()
        } else if (response.errorCode == "10050001") {
            // The complete callback runs before the toast of errorMsg and before navigation to
            // "/router/login", so loading is dismissed even though the screen is left.
            completeCallback?.invoke()

            EpalApplication.instance?.let { context ->
                showToastIfNotEmpty(context, response.errorMsg)
            }

            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // errorCodeCallback is null, so an error response throws ApiException with errorMsg
            // out of accept.
            errorCodeCallback?.invoke(
                response.errorCode ?: "",
                response.errorMsg ?: ""
            )
                ?: throw ApiException(response.errorMsg)
            completeCallback?.invoke()
        }
    }
}
