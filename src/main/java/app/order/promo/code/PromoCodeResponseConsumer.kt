/*
 * Handles the response to a promo-code request on PromoCodeActivity. An OK response stores the
 * PromoCode in the activity's intent under "promoCode", sets that intent as the RESULT_OK result,
 * finishes the activity and runs onComplete, so the caller gets the code through its activity
 * result. One specific error code runs onComplete, shows a toast and navigates to /router/login.
 * Other codes throw ApiException.
 */
package app.order.promo.code

import android.app.Activity
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromoCode
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.promo.PromoCodeActivity
import com.dramerex.android.feature.order.promo.PromoCodePresenter
import io.reactivex.functions.Consumer

class PromoCodeResponseConsumer<T>(
    onSuccess: ((it: Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: PromoCodePresenter
) : Consumer<Response<T>> {

    // The success and error callbacks passed in are not kept; both stay null.
    private val onSuccess: ((it: Any?) -> Unit)? =
        null
    private val onError: ((errorCode: String, errorMessage: String) -> Unit)? =
        null

    override fun accept(it: Response<T>) {
        when {
            it.isOk() -> {
                when {
                    onSuccess == null -> {
                        // A null payload becomes a new PromoCode made by Class.newInstance, which
                        // needs an accessible no-argument constructor. The cast below throws
                        // ClassCastException for a payload of another type.
                        val data = it.data ?: PromoCode::class.java.newInstance()

                        with(presenter.view as PromoCodeActivity) {
                            intent.putExtra(
                                "promoCode",
                                data as PromoCode
                            )

                            // setResult must come before finish, or the caller does not receive
                            // the result. The activity's own launch intent is reused as the result
                            // data.
                            setResult(Activity.RESULT_OK, intent)
                            finish()

                            // finish only schedules closing, so onComplete still runs on this
                            // activity afterwards.
                            onComplete?.invoke()
                        }
                    }
                    else -> {
                        onSuccess.invoke(it.data)
                        onComplete?.invoke()
                    }
                }
            }
            it.errorCode == "10050001" -> {
                onComplete?.invoke()

                EpalApplication.instance?.let { app ->
                    showToastIfNotEmpty(context = app, content = it.errorMsg)
                }

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> when {
                onError == null -> throw ApiException(errorMessage = it.errorMsg)
                else -> {
                    onError.invoke(
                        it.errorCode ?: "",
                        it.errorMsg ?: ""
                    )
                    onComplete?.invoke()
                }
            }
        }
    }

}
