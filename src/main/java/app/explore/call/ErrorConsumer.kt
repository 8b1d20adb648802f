/*
 * Handles a failed call request: logs the throwable, shows the logged message on the call screen,
 * resets the RTC channel profile, audio profile and client role (role 2), finishes the screen and
 * then runs the optional completion callback.
 */
package app.explore.call

import app.chat.rtm.RtcManager
import app.util.CommonUtils
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.dramerex.android.feature.explore.call.CallVoicePresenter
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val onComplete: (() -> Unit)?, private val presenter: CallVoicePresenter): Consumer<Throwable> {


    override fun accept(t: Throwable) {
        val message = CommonUtils.logError("responseAsync error -> ${t.localizedMessage}", t)
        presenter.view.showMessage(
            message
        )
        presenter.view.run {
            this as CallVoiceActivity
            RtcManager.setChannelProfile(true)
            RtcManager.setAudioProfile(true)
            RtcManager.setClientRole(2)
            this@run.finish()
            onComplete?.invoke()
        }

    }
}
