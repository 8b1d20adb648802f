/*
 * Handles the response to adding a promotion link. On success with a null successCallback, it
 * shows a success toast, routes to /router/epalPromotions and finishes the
 * PromotionsLinkEditActivity behind presenter.view, which must be that activity. Code 10050001
 * shows the server message as a toast and routes to login. Other failures go to failCallback or
 * are thrown as ApiException. completeCallback runs on every path that does not throw.
 */
package app.promotion.link.edit

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter
import io.reactivex.functions.Consumer

class PromotionLinkResponseConsumer(
    successCallback: ((String?)->Unit)?,
    val completeCallback: (() -> Unit)?,
    failCallback: ((String, String)->Unit)?, val presenter: PromotionsLinkEditPresenter
) : Consumer<Response<String>> {
    //构造参数 successCallback 与 failCallback 未被保存，始终为 null
    val successCallback: ((String?) -> Unit)? = null
    val failCallback: ((String, String) -> Unit)? = null

    override fun accept(it: Response<String>) {
        it.let { result ->
            if (result.isOk) {
                if (successCallback == null) {
                    val data = result.data ?: String::class.java.newInstance()
                    val activity = presenter.view as PromotionsLinkEditActivity
                    activity.showToast(R.string.add_promotions_successfully)
                    ARouter.getInstance().build("/router/epalPromotions").navigation()
                    activity.finish()
                }
                else {
                    // Receives result.data as it is, which may be null.
                    successCallback.invoke(result.data)
                }

                completeCallback?.invoke()
            } else {
                val errorCode = result.errorCode
                // The check compares strings, so a null errorCode falls through to the
                // failCallback branch.
                if (errorCode == "10050001") {
                    completeCallback?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(
                        result.errorMsg
                    )
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance, "/router/login"
                    )
                } else {
                    // When this field is null, the ApiException carries errorMsg out of accept,
                    // and the completeCallback call below is never reached.
                    if (failCallback == null)
                        throw ApiException(result.errorMsg)
                    else
                        failCallback.invoke(
                            result.errorCode.orEmpty(),
                            result.errorMsg.orEmpty()
                        )
                    completeCallback?.invoke()
                }
            }
        }
    }
}
