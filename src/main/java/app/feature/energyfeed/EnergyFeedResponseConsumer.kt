/*
 * Handles the reply to a feed action on one Energy item. An OK response calls onFeedSuccess on the
 * EnergyFeedActivity with that item, then onFinally. Error code 10050001 runs onFinally, toasts
 * the server message and navigates to /router/login. Other codes go to onError, or raise
 * ApiException when onError is null.
 */
package app.feature.energyfeed

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Energy
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.energy.EnergyFeedActivity
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter
import io.reactivex.functions.Consumer

class EnergyFeedResponseConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    val onFinally: (() -> Unit)?,
    val onError: ((String, String) -> Unit)?,
    val presenter: EnergyFeedPresenter,
    val energy: Energy
) :
    Consumer<Response<T>> {

    // The onSuccess argument is ignored; the built-in success handling always runs.
    val onSuccess: ((T?) -> Unit)? = null

    override fun accept(response: Response<T>) {
        if (response.isOk()) {
            if (onSuccess == null) {
                val data =
                    response.data ?: Any::class.java.newInstance()
                (presenter.view as EnergyFeedActivity).onFeedSuccess(
                    energy
                )
                onFinally?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinally?.invoke()
            }
        } else {
            when (response.errorCode) {
                "10050001" -> {
                    // onFinally is called before the toast and the login navigation, so it still
                    // runs on this path.
                    onFinally?.invoke()
                    val app = EpalApplication.instance
                    if (app != null) {
                        showToastIfNotEmpty(app, response.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }

                else -> {
                    if (onError == null) {
                        // Without an onError handler, the failure leaves accept as an ApiException
                        // and onFinally is not called.
                        throw ApiException(
                            (response.errorMsg)
                        )
                    } else {
                        // A null errorCode or errorMsg is passed as an empty string, so a (String,
                        // String) handler such as EnergyFeedResultHandler never receives null.
                        onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                        onFinally?.invoke()
                    }
                }
            }
        }
    }

}
