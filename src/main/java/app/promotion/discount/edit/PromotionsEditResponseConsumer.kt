/*
 * Handles an RxJava Response for the promotion edit screen by branching on isOk and then on
 * errorCode. A successful response goes to onSuccess when one is given, and otherwise to the
 * activity's onSaveSuccess. One specific error code shows a toast and routes to login, and other
 * failures go to onFailure or raise ApiException. In each path that does not throw, onComplete
 * runs once.
 */
package app.promotion.discount.edit

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils as Outlines

class PromotionsEditResponseConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    private val presenter: PromotionsEditPresenter
) : Consumer<Response<out Any>> {
    // The passed success and failure callbacks are kept as properties
    private val onSuccess: ((T) -> Unit)? = onSuccess
    private val onFailure: ((String, String) -> Unit)? = onFailure

    override fun accept(response: Response<out Any>) {
        if (response.isOk) {
            if (onSuccess == null) {
                val data = (response.data ?: String::class.java.newInstance()) as String
                (presenter.view as PromotionsEditActivity).onSaveSuccess()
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
                // onFailure returns Unit, so a present callback makes also run onComplete; with no
                // callback the elvis branch throws ApiException carrying errorMsg, and onComplete
                // is skipped.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "")?.also {
                    onComplete?.invoke()
                } ?: run {
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
