/*
 * Handles a Response<String?> from an Rx chain in one of three ways. An ok response finishes the
 * buy screen through PromotionsBuyEditActivity.finishBuy. Error code 10050001 shows the server
 * message as a toast and routes to the login path. Any other failure throws ApiException with the
 * server message. onComplete runs on the first two paths but not when the method throws.
 */
package app.promotion.buyget.edit.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter
import io.reactivex.functions.Consumer

/**
 *  responseAsync 后的回调
 *
 */
class ActivityResponseConsumer<T>(
    onSuccess: ((any: Any?) -> Unit)? = null,
    val onComplete: (() -> Unit)? = null,
    onFailure: ((errCode: String, errMsg: String) -> Unit)? = null,
    val presenter: PromotionsBuyEditPresenter
) :
    Consumer<Any> {
    // The passed-in callbacks are not kept; the default handling always applies
    val onSuccess: ((any: Any?) -> Unit)? = null
    val onFailure: ((errCode: String, errMsg: String) -> Unit)? = null

    override fun accept(any: Any) {
        val rp = any as Response<String?>
        // An ok response takes the default branch, which casts the presenter's view to
        // PromotionsBuyEditActivity; any other view type throws ClassCastException here.
        if (rp.isOk) {
            if (null == onSuccess) {
                val data = rp.data ?: ""
                presenter.view.let {
                    (it as PromotionsBuyEditActivity).finishBuy()
                }
                onComplete?.invoke()
                return
            }
            onSuccess.invoke(rp.data)
            onComplete?.invoke()
            return
        } else if ("10050001" == rp.errorCode) {
            // onComplete runs before the toast and navigation, so callers are told the request
            // ended before the screen changes.
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(rp.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
            return
        }
        // With onFailure null this throws, and the onComplete call below is never reached on this
        // path.
        if (null == onFailure) throw ApiException(rp.errorMsg)
        onFailure.invoke(rp.errorCode.orEmpty(), rp.errorMsg.orEmpty())
        onComplete?.invoke()
        return
    }
}
