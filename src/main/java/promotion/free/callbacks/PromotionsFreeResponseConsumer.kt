/*
 * Handles an RxJava Response for the free-promotions list by branching on isOk and then on
 * errorCode. A successful response fills the fragment's adapter and then runs onComplete. One
 * specific error code runs onComplete, shows a toast and routes to login, and any other failure
 * throws ApiException.
 */
package promotion.free.callbacks

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment
import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils as Outlines

class PromotionsFreeResponseConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    private val presenter: PromotionsFreePresenter
) : Consumer<Response<out Any>> {
    // The passed success and failure callbacks are not kept; both stay null
    private val onSuccess: ((T) -> Unit)? = null
    private val onFailure: ((String, String) -> Unit)? = null

    override fun accept(response: Response<out Any>) {
        if (response.isOk) {
            if (onSuccess == null) {
                // Null data falls back to a new PromotionsListResponse from its no-argument
                // constructor, so the adapter receives that object's datas instead of null;
                // non-null data that is not a PromotionsListResponse makes the cast throw.
                val data = (response.data ?: PromotionsListResponse::class.java.newInstance()) as PromotionsListResponse
                (presenter.view as PromotionsFreeFragment).run {
                    this.adapter.setList(data.datas)
                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                Outlines.navigate(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else {
                // onFailure is always null here, so the safe call yields null and the elvis branch
                // throws ApiException with errorMsg, without running onComplete.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "")?.also {
                    onComplete?.invoke()
                } ?: run {
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
