/*
 * Handles the promotions list response on the buy-get fragment. An ok response fills the
 * fragment's adapter with the list and runs completeCallback. The special error code runs
 * completeCallback, shows a toast and routes to the login path. Any other error throws
 * ApiException out of accept.
 */
package promotion.buyget

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyPresenter
import io.reactivex.functions.Consumer

class PromotionsListConsumer<T>(

    successCallback: ((T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    errorCodeCallback: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: PromotionsBuyPresenter
) : Consumer<Any?> {
    // Only the complete callback is kept; the success and error-code callbacks always stay null.
    private val successCallback: ((T?) -> Unit)? = null
    private val errorCodeCallback: ((errorCode: String, errorMessage: String) -> Unit)? = null

    override fun accept(it: Any?) {
        val response: Response<T> = it as Response<T>
        if (response.isOk()) {
            // successCallback is null, so the elvis fallback lambda runs. It uses response.data,
            // or a fresh PromotionsListResponse when data is null, and sets its datas on the
            // fragment's adapter.
            successCallback?.invoke(response.data)
                ?: {
                    val data =
                        (response.data ?: PromotionsListResponse::class.java.newInstance()) as PromotionsListResponse
                    val promotions = data.datas
                    (presenter.view as PromotionsBuyFragment).adapter.setList(promotions)
                }()
            completeCallback?.invoke()
        } else if (response.errorCode == "10050001") {
            completeCallback?.invoke()

            EpalApplication.instance?.let { context ->
                showToastIfNotEmpty(context, response.errorMsg)
            }

            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // errorCodeCallback is null, so this throws ApiException carrying errorMsg, and the
            // exception leaves accept.
            errorCodeCallback?.invoke(
                response.errorCode ?: "",
                response.errorMsg ?: ""
            )
                ?: throw ApiException(response.errorMsg)
            completeCallback?.invoke()
        }
    }
}
