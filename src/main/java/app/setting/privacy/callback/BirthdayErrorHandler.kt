/*
 * Turns a stream error into feedback on the privacy screen. It logs the throwable and gets display
 * text from CommonUtils.logErrorAndGetMessage, shows that text through presenter.view.showMessage,
 * then runs onComplete.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class BirthdayErrorHandler<T>(
    val onComplete: (() -> Unit)?,
    val presenter: PrivacyPresenter
) : Consumer<Throwable>
{

    @Throws(Exception::class)
    override fun accept(
        it: Throwable
    )
    {
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + it.localizedMessage,
                arrayOfNulls<Any>(0), it, "it", it
            )
        )
        // Skipped when null, and the type parameter T is not used anywhere in this handler.
        onComplete?.invoke()
    }
}
