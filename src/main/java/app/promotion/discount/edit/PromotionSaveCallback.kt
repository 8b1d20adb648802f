/*
 * Consumes the response of a promotion save. On success without onSuccess, it calls onSaveSuccess
 * on the screen; with onSuccess, it passes the payload on. In both cases onComplete runs
 * afterwards. Error responses either send the user to the login route or go to onError, and they
 * throw ApiException when onError is absent.
 */
package app.promotion.discount.edit

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter
import io.reactivex.functions.Consumer

class PromotionSaveCallback<T>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((String, String) -> Unit)? = null,
    private val presenter: PromotionsEditPresenter,

    ) : Consumer<Response<out T>> {

    override fun accept(data: Response<out T>) {
                if (data.isOk()) {
                    // Without onSuccess, this assumes the presenter's view is a
                    // PromotionsEditActivity, since the cast fails for any other view.
                    if (onSuccess == null) {
                        val result = (data.data ?: String::class.java.newInstance()) as String

                        (presenter.view as PromotionsEditActivity).onSaveSuccess()
                        onComplete?.invoke()
                    } else {
                        onSuccess.invoke(data.data)
                        onComplete?.invoke()
                    }
                } else {
                    when (data.errorCode) {
                        "10050001" -> {
                            // For error code 10050001, onComplete runs first so loading is
                            // dismissed. The server message is then toasted and the app navigates
                            // to /router/login.
                            onComplete?.invoke()
                            EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                            app.util.CommonUtils.navigateAfterInit(
                                EpalApplication.instance,
                                "/router/login",
                                "path",
                                "/router/login"
                            )
                        }
                        else -> {
                            // Any other code throws ApiException with the server message when no
                            // onError was given. Otherwise onError gets the code and message, with
                            // empty strings in place of nulls, and then onComplete runs.
                            if (onError == null) throw ApiException(data.errorMsg)
                            onError?.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                            onComplete?.invoke()
                        }
                    }
                }


    }
}
