/*
 * Reports a stream error to the privacy view. CommonUtils.logErrorAndGetMessage logs the throwable
 * and returns the text that presenter.view.showMessage displays, and onComplete, when not null,
 * runs after the message.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class LiveSyncErrorHandler<T>
constructor(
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
        onComplete?.invoke()
    }
}
